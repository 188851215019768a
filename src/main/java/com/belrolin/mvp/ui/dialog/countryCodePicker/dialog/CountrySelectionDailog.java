package com.belrolin.mvp.ui.dialog.countryCodePicker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.widget.EditText;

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
 * Country code picker: a dialog listing the countries of assets/countries.json, with a search
 * box. The caller dismisses it from its OnCountrySelectedListener.
 */
public class CountrySelectionDailog {

    private static final String COUNTRIES_FILE = "countries.json";

    private CountrySelectionDailog() {
    }

    public static Dialog getInstance(Context context, CountryPickerAdapter.OnCountrySelectedListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_country_selection);

        final ArrayList<Country> countries = getCountries(context);
        final ArrayList<Country> shownCountries = new ArrayList<>(countries);
        final CountryPickerAdapter adapter = new CountryPickerAdapter(shownCountries, listener);
        RecyclerView rvCountry = dialog.findViewById(R.id.rvCountry);
        rvCountry.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvCountry.setAdapter(adapter);

        // Typing narrows the list to countries whose name or code contains the text.
        EditText etSearchCountry = dialog.findViewById(R.id.etSearchCountry);
        etSearchCountry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String query = editable.toString().trim().toLowerCase();
                shownCountries.clear();
                for (Country country : countries) {
                    if (country.getName().toLowerCase().contains(query) || country.getCountryCode().contains(query)) {
                        shownCountries.add(country);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        return dialog;
    }

    private static ArrayList<Country> getCountries(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(COUNTRIES_FILE), "UTF-8")) {
            return new Gson().fromJson(reader, new TypeToken<ArrayList<Country>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
