package com.belrolin.mvp.data.model.faq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * FAQ screen data: one entry per section.
 */
public class FaqData {

    @SerializedName("faq")
    @Expose
    private ArrayList<Faq> faq;

    public ArrayList<Faq> getFaq() {
        return faq;
    }
}
