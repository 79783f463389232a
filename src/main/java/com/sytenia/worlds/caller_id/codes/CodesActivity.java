/*
 * Menu screen with three rows, one each for STD, ISD and PIN codes; each row hands its tap to its
 * own listener built with this activity. While the screen is created it styles the action bar,
 * loads an interstitial and fills a native ad slot through AdManager. The up arrow in the action
 * bar acts as the back button.
 */
package com.sytenia.worlds.caller_id.codes;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sytenia.worlds.caller_id.R;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.SwitchClickListener;

import app.speech.NavigationClickListener;

import app.lookup.StdLaunchClickListener;

import ads.AdManager;

public class CodesActivity extends AppCompatActivity {


    public LinearLayout stdCodesLayout,isdCodesLayout,pinCodesLayout;

    public AdManager adHelper;

    @Override
    public final void onBackPressed() {
        // Method for back button
        super.onBackPressed();

    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));

        setContentView(R.layout.activity_codes);

        adHelper = new AdManager(this);


        //For setting action bar
        AdManager.styleDialogTitle(this,getSupportActionBar(),"STD/ISD/PIN Codes");    // Method for setting action bar

        // Loads an interstitial using these two ad id keys, so later screens can show it.
        adHelper.loadInterstitialWithIds("third_a_interstitial","third_interstitial");

        // The fallback and primary native ids must be set before loadNativeAd, which starts with
        // the id looked up under the fallback key.
        adHelper.nativeFallbackId = "third_a_native";
        adHelper.nativeAdId = "third_native";
        adHelper.loadNativeAd((FrameLayout) findViewById(R.id.google_native_lay1),adHelper.getAdId("third_a_native"));

        stdCodesLayout = findViewById(R.id.lin_std_codes);

        isdCodesLayout = findViewById(R.id.lin_isd_codes);

        pinCodesLayout = findViewById(R.id.lin_pin_codes);

        // Each row has its own listener class; the numbers passed to two of them are handed on to
        // those listeners unchanged.
        stdCodesLayout.setOnClickListener(new StdLaunchClickListener(this));
        isdCodesLayout.setOnClickListener(new NavigationClickListener(this, 1));
        pinCodesLayout.setOnClickListener(new SwitchClickListener(2, this));
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Method for back button press
        if (item.getItemId() == android.R.id.home) {
            // Returning true marks the up-arrow tap as handled so the superclass does not act on
            // it too.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
