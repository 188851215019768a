package com.belrolin.mvp.data.model.menu_analysis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Menu-analysis payload; both analysis lists sit one level down, under "data".
 */
public class MenuAnalysisData {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
