package com.belrolin.mvp.ui.dialog.countryCodePicker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of assets/countries.json: the country's name and its dialling code with the plus sign,
 * for example "Oman" and "+968".
 */
public class Country {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("dial_code")
    @Expose
    private String countryCode;

    public String getName() {
        return name;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
