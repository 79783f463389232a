/*
 * Collects a phone number with a country picker and offers carrier lookups from bundled JSON
 * assets. onCreate sets up ads and a progress dialog. It passes this activity to the
 * country-change and search-click listeners, so they can reach its public fields and lookup
 * methods. Each lookup method reads and parses its asset on every call and scans the entries in
 * order. It returns the first prefix match, or a fixed fallback string when nothing matches or
 * reading fails.
 */
package com.sytenia.worlds.caller_id.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import ads.AdManager;

import app.dialog.CountryCodeSelectListener;
import app.dialog.FormClickListener;

import androidx.appcompat.app.AppCompatActivity;

import com.sytenia.worlds.caller_id.R;
import com.hbb20.CountryCodePicker;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import model.IndianNetworkData;
import model.IndianNetworkEntry;
import model.PakNetworkData;
import model.PakNetworkEntry;

public class EnterNumberActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public CountryCodePicker countryCodePicker;
    public EditText numberInput;
    public CardView searchCard;
    public AdManager adManager;
    public String countryCode;
    public ProgressDialog progressDialog;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        setContentView(R.layout.activity_enter_number);

        adManager = new AdManager(this);
        AdManager.styleDialogTitle(this, getSupportActionBar(), "Enter Details");

        adManager.loadInterstitialWithIds("third_a_interstitial", "third_interstitial");
        // The interstitial and the banner each get their own pair of id keys. The banner ids are
        // stored before loadBannerAd starts.
        adManager.bannerFallbackId = "first_a_banner";
        adManager.bannerAdId = "first_banner";
        adManager.loadBannerAd((RelativeLayout) findViewById(R.id.adView), adManager.getAdId("first_a_banner"));

        progressDialog = new ProgressDialog(this, R.style.MyDialog);
        progressDialog.setMessage("Please Wait...");
        // The dialog is non-cancelable, so back or an outside touch cannot dismiss it; it must be
        // dismissed in code.
        progressDialog.setCancelable(false);

        countryCodePicker = findViewById(R.id.ccpPicker);
        numberInput = findViewById(R.id.number);
        searchCard = findViewById(R.id.cv_search);

        // Links the input to the picker so the picker can read the typed number together with the
        // chosen country code. This must run after both views are found.
        countryCodePicker.registerCarrierNumberEditText(numberInput);

        countryCodePicker.setOnCountryChangeListener(new CountryCodeSelectListener(this));
        searchCard.setOnClickListener(new FormClickListener(DEFAULT_VALUE, this));
    }


    /**
     * Looks up a Pakistani carrier from the first three digits of a number written without its
     * leading zero. Numbers shorter than three characters return "Carrier unavailable." without
     * opening the asset. No match, or a read failure, returns "Carrier Unknown".
     */
    public final String getPakistanCarrier(String phone) {
        if (phone.length() < 3) {
            return "Carrier unavailable.";
        }

        try {
            InputStream inputStream = getAssets().open("paknetwork.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            Gson g = new Gson();
            PakNetworkData data = (PakNetworkData) g.fromJson(new String(buffer, StandardCharsets.UTF_8), PakNetworkData.class);

            List<PakNetworkEntry> carriersList = data.entries;
            String carrierId = TextUtils.substring(phone, 0, 3);

            for (int i = 0; i < carriersList.size(); i++) {
                Log.v("lll", carriersList.get(i).prefix);
                // A "0" is prepended before comparing, so "3001234567" gives "300" and matches
                // only an entry whose prefix is "0300". The first equal entry wins.
                if (carriersList.get(i).prefix.equals("0" + carrierId)) {
                    return carriersList.get(i).carrier;
                }
            }


        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return "Carrier Unknown";
    }

    /**
     * Returns "circle+operator" for an Indian number, converting the matching entry's codes to
     * names through AdManager. With no match or a read failure, the result is "Unknown+Unknown",
     * which keeps the same two-part shape.
     */
    public final String getIndianNetworkInfo(String phone) {
        try {
            InputStream inputStream = getAssets().open("indiannetworkinfo.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            Gson g = new Gson();
            IndianNetworkData data = (IndianNetworkData) g.fromJson(new String(buffer, StandardCharsets.UTF_8), IndianNetworkData.class);

            List<IndianNetworkEntry> carriersList = data.entries;
            String operatorCode;
            // The key is the first four characters, so "9876543210" gives "9876". Numbers of four
            // or fewer characters get an empty key instead.
            if(phone.length()>4){
                operatorCode = TextUtils.substring(phone, 0, 4);
            }else {
                operatorCode = "";
            }

            for (int i = 0; i < carriersList.size(); i++) {
                Log.v("lll", carriersList.get(i).prefix);
                if (carriersList.get(i).prefix.equals(operatorCode)) {
                    String circle = AdManager.getCircleName(carriersList.get(i).circleCode);
                    String operator = AdManager.getOperatorName(carriersList.get(i).operatorCode);
                    return circle + "+" + operator;
                }
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return "Unknown+Unknown";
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

    @Override
    public final void onStart() {
        super.onStart();
    }
}
