package com.belrolin.mvp.data.model.compliance_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Compliance payload; the two weekly lists sit one level down, under "data".
 */
public class ComplianceData {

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
