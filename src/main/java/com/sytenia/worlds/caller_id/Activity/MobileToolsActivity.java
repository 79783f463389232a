/*
 * Mobile tools menu: sets the screen title, loads an interstitial and a native ad through
 * AdManager, and sends taps on its two rows to the device info and system info click listeners,
 * each built with code 0 and this activity. The action bar's home arrow runs onBackPressed.
 */
package com.sytenia.worlds.caller_id.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sytenia.worlds.caller_id.R;

import ads.AdManager;

import app.dialog.DeviceInfoClickListener;
import app.dialog.SystemInfoClickListener;

import androidx.appcompat.app.AppCompatActivity;

public class MobileToolsActivity extends AppCompatActivity {
    public LinearLayout systemLayout,deviceLayout;
    public AdManager adHelper;
    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        setContentView(R.layout.activity_mobile_tools);
        adHelper = new AdManager(this);
        AdManager.styleDialogTitle(this, getSupportActionBar(), "Mobile Tools");


        // THIRD Interstitial and Native Ad
        adHelper.loadInterstitialWithIds("third_a_interstitial", "third_interstitial");

        // Both native ad id fields are set before loadNativeAd is called with the id looked up for
        // the fallback key.
        adHelper.nativeFallbackId = "third_a_native";
        adHelper.nativeAdId = "third_native";
        FrameLayout nativeAdLayout = findViewById(R.id.google_native_lay1);
        String nativeAdId = adHelper.getAdId("third_a_native");
        adHelper.loadNativeAd(nativeAdLayout, nativeAdId);

        systemLayout = findViewById(R.id.lin_system);
        deviceLayout = findViewById(R.id.lin_device);

        deviceLayout.setOnClickListener(new DeviceInfoClickListener(0, MobileToolsActivity.this));
        systemLayout.setOnClickListener(new SystemInfoClickListener(0, MobileToolsActivity.this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
