package com.belrolin.mvp.data.model.faq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One FAQ section: its title and its questions with answers.
 */
public class Faq {

    @SerializedName("lable_name")
    @Expose
    private String lableName;

    @SerializedName("value")
    @Expose
    private ArrayList<Value> value;

    public String getLableName() {
        return lableName;
    }

    public ArrayList<Value> getValue() {
        return value;
    }
}
