/*
 * Home screen that shows a two-colour action bar title, loads an interstitial and a native ad
 * through AdManager, and gives each menu row its own click listener. If the GPS provider is off
 * when the activity is created, showGpsDisabledDialog puts up a dialog that can be left only
 * through its buttons. The row layouts are looked up once in onCreate and kept in fields, and
 * DEFAULT_CODE is the code handed to most of the listeners.
 */
package com.sytenia.worlds.caller_id.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sytenia.worlds.caller_id.R;

import androidx.core.content.ContextCompat;

import ads.AdManager;

import app.dialog.CallAnnouncerClickListener;
import app.dialog.CodesMenuClickListener;
import app.dialog.GpsCheckClickListener;
import app.dialog.MainClickListener;
import app.dialog.MainLocationSettingsListener;
import app.dialog.StartCancelListener;
import app.dialog.STDClickListener;
import app.dialog.SettingsOptionClickListener;
import app.dialog.SpeechOptionClickListener;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    public static final int DEFAULT_CODE = 0;
    public LinearLayout numberDetailsLayout;
    public LinearLayout locationDetailsLayout, savedLocationLayout, callerAnnounceLayout, codesLayout, mobileToolsLayout, nearbyLayout;
    public LocationManager locationManager;
    public AdManager adHelper;
    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        setContentView(R.layout.activity_main);
        // The title is built from two spans: "  Mobile Number " (16 characters, leading and
        // trailing spaces included) in colorAccent and "Location" in white. Each span covers its
        // whole string, from 0 to its length.
        Spannable wordtoSpan = new SpannableString("  Mobile Number ");

        Spannable secondPart = new SpannableString("Location");

        wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent)), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        secondPart.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.white)), 0, secondPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // TextUtils.concat keeps both spans, so the joined title shows in two colours.
        getSupportActionBar().setTitle(TextUtils.concat(wordtoSpan, secondPart));
        adHelper = new AdManager(this);

        // Define Second Interstitial and Native Ad IDs
        adHelper.loadInterstitialWithIds("second_a_interstitial", "second_interstitial");

        // Both native ad id fields are set before loadNativeAd, which gets the id looked up for
        // the fallback key.
        adHelper.nativeFallbackId = "second_a_native";
        adHelper.nativeAdId = "second_native";
        FrameLayout nativeAdLayout = findViewById(R.id.google_native_lay1);
        String nativeAdId = adHelper.getAdId("second_a_native");
        adHelper.loadNativeAd(nativeAdLayout, nativeAdId);


        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        numberDetailsLayout = findViewById(R.id.lin_number_details);
        savedLocationLayout = findViewById(R.id.lin_saved_location);
        locationDetailsLayout = findViewById(R.id.lin_location_details);
        callerAnnounceLayout = findViewById(R.id.lin_caller_announce);
        codesLayout = findViewById(R.id.lin_codes);
        nearbyLayout = findViewById(R.id.lin_near_by);
        mobileToolsLayout = findViewById(R.id.lin_mobile_tools);

        // GPS is checked only in onCreate, so switching it off later does not bring the dialog
        // back while this activity instance lives.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGpsDisabledDialog();
        }
        numberDetailsLayout.setOnClickListener(new MainClickListener(DEFAULT_CODE, MainActivity.this));
        locationDetailsLayout.setOnClickListener(new STDClickListener(DEFAULT_CODE, MainActivity.this));
        savedLocationLayout.setOnClickListener(new GpsCheckClickListener(this));
        callerAnnounceLayout.setOnClickListener(new CallAnnouncerClickListener(DEFAULT_CODE, MainActivity.this));
        codesLayout.setOnClickListener(new CodesMenuClickListener(this, DEFAULT_CODE));
        mobileToolsLayout.setOnClickListener(new SettingsOptionClickListener(this, DEFAULT_CODE));
        nearbyLayout.setOnClickListener(new SpeechOptionClickListener(DEFAULT_CODE, MainActivity.this));
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Builds a dialog with the no_gps message, an enable button handled by
     * MainLocationSettingsListener and a cancel button handled by StartCancelListener.
     * setCancelable(false) is applied before create(), so Back and outside taps do not dismiss it.
     */
    public final void showGpsDisabledDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.MyDialog);

        builder.setMessage(getResources().getString(R.string.no_gps))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.enable_gps), new MainLocationSettingsListener(this));
        builder.setNegativeButton(getResources().getString(R.string.compass_cancel), new StartCancelListener());
        AlertDialog alert = builder.create();
        builder.setCancelable(false);
        alert.show();
    }
}
