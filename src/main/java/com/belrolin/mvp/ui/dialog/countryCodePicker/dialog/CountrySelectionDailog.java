/*
 * Builds a title-less Dialog whose RecyclerView lists the countries parsed from a JSON asset,
 * wiring the caller's listener into CountryPickerAdapter. getInstance returns the dialog without
 * showing it, so the caller calls show() and later dismiss().
 */
package com.belrolin.mvp.ui.dialog.countryCodePicker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.mvp.R;
import com.belrolin.mvp.ui.dialog.countryCodePicker.adapter.CountryPickerAdapter;
import com.belrolin.mvp.ui.dialog.countryCodePicker.model.Country;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

/**
 * Country code picker: a dialog listing the countries of assets/countries.json. The caller
 * dismisses it from its OnCountrySelectedListener.
 */
public class CountrySelectionDailog {

    private static final String COUNTRIES_FILE = "countries.json";

    private CountrySelectionDailog() {
    }

    public static Dialog getInstance(Context context, CountryPickerAdapter.OnCountrySelectedListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_country_selection);

        CountryPickerAdapter adapter = new CountryPickerAdapter(getCountries(context), listener);
        RecyclerView rvCountry = dialog.findViewById(R.id.rvCountry);
        rvCountry.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvCountry.setAdapter(adapter);
        return dialog;
    }

    /**
     * Parses the asset as a JSON array of Country with Gson, reading it as UTF-8;
     * try-with-resources closes the reader on both paths.
     */
    private static ArrayList<Country> getCountries(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(COUNTRIES_FILE), "UTF-8")) {
            // The anonymous TypeToken subclass keeps the generic ArrayList<Country> type that Gson
            // needs to build Country objects rather than maps.
            return new Gson().fromJson(reader, new TypeToken<ArrayList<Country>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
            // On an I/O error the picker still opens, just with no rows.
            return new ArrayList<>();
        }
    }
}
