/*
 * Menu screen with two rows: one opens the screen that saves the current location, and the other
 * opens the list of saved locations. Each row uses a listener that receives this activity.
 * onCreate also styles the title and starts the interstitial and native ad loads.
 */
package com.sytenia.worlds.caller_id.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ads.AdManager;

import app.dialog.OpenSaveLocationListener;
import app.dialog.OpenSavedLocationListener;

import com.sytenia.worlds.caller_id.R;

import androidx.appcompat.app.AppCompatActivity;

public class SaveLocationMainActivity extends AppCompatActivity {
    public LinearLayout llSaveLocation, llSavedLocation;
    public AdManager adManager;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_save_location_main);
        adManager = new AdManager(this);
        AdManager.styleDialogTitle(this,this.getSupportActionBar(),"Save Your Location");
        adManager.loadInterstitialWithIds("third_a_interstitial","third_interstitial");
        // The native ID fields are assigned before loadNativeAd is called, which receives
        // getAdId("third_a_native").
        adManager.nativeFallbackId="third_a_native";
        adManager.nativeAdId="third_native";
        adManager.loadNativeAd((FrameLayout) findViewById(R.id.google_native_lay1),adManager.getAdId("third_a_native"));
        this.llSaveLocation = this.findViewById(R.id.lin_save_location);
        this.llSavedLocation = this.findViewById(R.id.lin_saved_location);
        this.llSaveLocation.setOnClickListener(new OpenSaveLocationListener(this));
        this.llSavedLocation.setOnClickListener(new OpenSavedLocationListener(this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back; other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
