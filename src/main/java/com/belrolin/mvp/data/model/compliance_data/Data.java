/*
 * Wraps two week lists taken from the JSON keys cur_week_data and prev_week_data, typed as
 * CurWeekDatum and PrevWeekDatum.
 */
package com.belrolin.mvp.data.model.compliance_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Data {
    /**
     * Both lists are null rather than empty when their key is absent, since the initializer sets
     * null and Gson leaves unmatched fields alone.
     */
    @SerializedName("cur_week_data")
    @Expose
    private ArrayList<CurWeekDatum> curWeekData = null;
    @SerializedName("prev_week_data")
    @Expose
    private ArrayList<PrevWeekDatum> prevWeekData = null;

    public ArrayList<CurWeekDatum> getCurWeekData() {
        return curWeekData;
    }

    public void setCurWeekData(ArrayList<CurWeekDatum> curWeekData) {
        this.curWeekData = curWeekData;
    }

    public ArrayList<PrevWeekDatum> getPrevWeekData() {
        return prevWeekData;
    }

    public void setPrevWeekData(ArrayList<PrevWeekDatum> prevWeekData) {
        this.prevWeekData = prevWeekData;
    }

}
