/*
 * Screen for picking a country to see its ISD code. onCreate reads the bundled "isdcodes.json"
 * asset into a string, maps it with Gson to a CountryCodeList, and copies each country's name into
 * countryNames, which feeds a searchable dialog titled "Select Country". The selector row and the
 * search card forward taps to their own listeners built with this activity, and the dialog reports
 * a picked item through CountryCodeSelectListener. Interstitial and native ads are loaded while
 * the screen is created.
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

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.PrivacyClickListener;
import app.dialog.FormClickListener;
import app.dialog.CountryCodeSelectListener;

import app.lookup.SearchableDialog;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import model.CountryCode;
import model.CountryCodeList;

import ads.AdManager;

public class ISDActivity extends AppCompatActivity {


    public RelativeLayout countrySelector;
    public CardView searchCard;
    public TextView countryNameView;

    public String selectedCountryName,selectedCountryCode;

    public SearchableDialog countryPicker;
    public List<CountryCode> countries;
    /**
     * Holds the names in the same order as countries, since it is filled by walking that list by
     * index.
     */
    public ArrayList countryNames;

    public AdManager adHelper;


    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_isd);

        adHelper = new AdManager(this);

        //For setting action bar
        AdManager.styleDialogTitle(this,getSupportActionBar(),"ISD Codes");    // Method for setting action bar

        adHelper.loadInterstitialWithIds("third_a_interstitial","third_interstitial");

        // The fallback and primary native ids are set before loadNativeAd, which starts with the
        // id looked up under the fallback key.
        adHelper.nativeFallbackId = "third_a_native";
        adHelper.nativeAdId = "third_native";
        adHelper.loadNativeAd((FrameLayout) findViewById(R.id.google_native_lay1),adHelper.getAdId("third_a_native"));

        countryNameView = findViewById(R.id.countryName);

        countryNames = new ArrayList();
        countrySelector = findViewById(R.id.rel_select_country);
        searchCard = findViewById(R.id.cv_search);

        String mJSONString = null;
        try {

            // The buffer is sized from available() and filled with one read, then decoded as
            // UTF-8.
            InputStream is = getAssets().open("isdcodes.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            mJSONString = new String(buffer, StandardCharsets.UTF_8);

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Gson fills CountryCodeList from the JSON text, and its countries field becomes the
        // source list for the picker.
        CountryCodeList jsonToJava = (CountryCodeList) new Gson().fromJson(mJSONString, CountryCodeList.class);
        countries = jsonToJava.countries;

        for (int i = 0 ; i< countries.size(); i++){
            countryNames.add(countries.get(i).name);
        }

        // The dialog is built from the name list just filled, so it must come after the loop.
        countryPicker = new SearchableDialog(this, countryNames, "Select Country");

        countrySelector.setOnClickListener(new PrivacyClickListener(2, this));
        // The dialog passes a selection to this listener, which is given this activity.
        countryPicker.listener = new CountryCodeSelectListener(this);
        searchCard.setOnClickListener(new FormClickListener(2, this));


    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Method for back button press
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
