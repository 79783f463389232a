/*
 * Lets the user pick a city whose STD code is looked up. The city list is parsed with Gson from
 * the bundled asset "india.json", and the country label is set to "India". loadCities fills cities
 * and cityNames; cityNames is the list that the SearchableDialog city picker was built with.
 * Clicks on the city row, the country row and the search card are passed to listener objects that
 * get this activity. A choice made in the picker goes to SearchSelectionListener.
 */
package com.sytenia.worlds.caller_id.codes;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.sytenia.worlds.caller_id.R;

import ads.AdManager;

import app.lookup.SearchSelectionListener;
import app.lookup.SearchableDialog;
import app.lookup.CountryPickerClickListener;
import app.lookup.CityPickerClickListener;
import app.dialog.STDClickListener;

import com.google.gson.Gson;

import model.City;
import model.CityList;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class STDActivity extends AppCompatActivity {
    public TextView cityNameView, countryNameView;
    public RelativeLayout selectCityView, selectCountryView;
    public CardView searchCardView;
    public SearchableDialog cityPicker;
    /**
     * A raw list of the city names, in the same order as cities, that the city picker was built
     * with.
     */
    public ArrayList cityNames;
    public List<City> cities;
    public AdManager adHelper;
    public String selectedCity;
    public static final int ZERO = 0;
    public String selectedCityCode;

    @Override
    @SuppressLint("SetTextI18n")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_std);

        adHelper = new AdManager(this);
        AdManager.styleDialogTitle(this, getSupportActionBar(), "STD Codes");
        adHelper.loadInterstitialWithIds("third_a_interstitial", "third_interstitial");
        adHelper.nativeFallbackId = "third_a_native";
        adHelper.nativeAdId = "third_native";
        adHelper.loadNativeAd((FrameLayout) findViewById(R.id.google_native_lay1), adHelper.getAdId("third_a_native"));

        cityNameView = (TextView) findViewById(R.id.cityName);
        countryNameView = (TextView) findViewById(R.id.countryName);
        cityNames = new ArrayList();
        selectCityView = (RelativeLayout) findViewById(R.id.rel_select_city);
        selectCountryView = (RelativeLayout) findViewById(R.id.rel_select_country);
        searchCardView = (CardView) findViewById(R.id.cv_search);

        cities = new ArrayList();
        // The picker is built with cityNames while that list is still empty; loadCities fills it
        // in afterwards.
        cityPicker = new SearchableDialog(this, cityNames, "Select City");

        selectCityView.setOnClickListener(new CityPickerClickListener(this));
        loadCities("india.json");
        countryNameView.setText("India");
        selectCountryView.setOnClickListener(new CountryPickerClickListener(this));

        cityPicker.listener = new SearchSelectionListener(this);
        searchCardView.setOnClickListener(new STDClickListener(2, this));
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reads the whole asset into a byte array sized by available() and decodes it as UTF-8. Gson
     * then maps it to a CityList, and its cities list replaces the field. cityNames is appended to
     * and never cleared here, so each call adds the new file's names after any already there.
     */
    public final void loadCities(String filename) {
        String json = null;
        // Clears the old list before loading. The field is then set to the parsed list in any
        // case.
        if (cities.size() > 0)
            cities.clear();
        try {
            InputStream is = getAssets().open(filename);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        Gson gson = new Gson();

        // Expects JSON whose shape matches CityList, with a cities array of City objects that each
        // have a city name.
        CityList cityData = (CityList) gson.fromJson(json, CityList.class);
        cities = cityData.cities;

        for (int i = 0; i < cities.size(); i++) {
            cityNames.add(cities.get(i).city);
        }
    }
}
