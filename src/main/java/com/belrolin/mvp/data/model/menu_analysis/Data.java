/*
 * Wraps the two lists of a menu analysis response: item rows under item_analysis_data and category
 * rows under category_analysis_data, both mapped by Gson.
 */
package com.belrolin.mvp.data.model.menu_analysis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Data {

    /**
     * Starts null and stays null if the key is absent, so callers must check before iterating.
     */
    @SerializedName("item_analysis_data")
    @Expose
    private ArrayList<ItemAnalysisDatum> itemAnalysisData = null;
    @SerializedName("category_analysis_data")
    @Expose
    private ArrayList<CategoryAnalysisDatum> categoryAnalysisData = null;

    public ArrayList<ItemAnalysisDatum> getItemAnalysisData() {
        return itemAnalysisData;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through the
     * getter.
     */
    public void setItemAnalysisData(ArrayList<ItemAnalysisDatum> itemAnalysisData) {
        this.itemAnalysisData = itemAnalysisData;
    }

    public ArrayList<CategoryAnalysisDatum> getCategoryAnalysisData() {
        return categoryAnalysisData;
    }

    public void setCategoryAnalysisData(ArrayList<CategoryAnalysisDatum> categoryAnalysisData) {
        this.categoryAnalysisData = categoryAnalysisData;
    }

}
