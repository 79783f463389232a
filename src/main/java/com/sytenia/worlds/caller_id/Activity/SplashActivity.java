/*
 * Runs the splash step: it sets the navigation bar colour, starts the Mobile Ads SDK and creates
 * an AdManager, then branches on network availability. When online, it sets Firebase Remote
 * Config's minimum fetch interval to zero, calls fetchAndActivate, and hands completion to a
 * RemoteConfigFetchListener built from this activity. When offline, it shows a non-cancelable
 * no-internet dialog with resource texts and a SplashRestartListener as its connection callback.
 * Where the app goes next is left to those listeners, and the back button closes the task instead
 * of navigating.
 */
package com.sytenia.worlds.caller_id.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;

import com.sytenia.worlds.caller_id.R;


import app.dialog.MediationStatusListener;
import app.dialog.RemoteConfigFetchListener;
import app.dialog.SplashRestartListener;

import ads.AdManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;


import org.imaginativeworld.oopsnointernet.dialogs.signal.DialogPropertiesSignal;
import org.imaginativeworld.oopsnointernet.dialogs.signal.NoInternetDialogSignal;



@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {

    /**
     * Assigned only in the online branch, so it stays null when the device has no network.
     */
    public FirebaseRemoteConfig remoteConfig;
    public AdManager adHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        setContentView(R.layout.activity_splash);

        // Called before the network check, so the ads SDK is initialised on both branches.
        MobileAds.initialize(SplashActivity.this, new MediationStatusListener());

        adHelper = new AdManager(SplashActivity.this);

        if (AdManager.isNetworkAvailable(this)) {
            remoteConfig = FirebaseRemoteConfig.getInstance();

            // Apply the config settings
            FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
            // Only the minimum fetch interval is changed from the builder's defaults before the settings are built.
            settingsBuilder.setMinimumFetchIntervalInSeconds(0L);
            FirebaseRemoteConfigSettings configSettings = settingsBuilder.build();
            FirebaseRemoteConfig settingsConfig = remoteConfig;
            // The returned task is not awaited, so the fetch below starts right after this call is
            // made.
            settingsConfig.setConfigSettingsAsync(configSettings);

            // Fetch using the stored minimum fetch interval, then report to the listener
            FirebaseRemoteConfig fetchConfig = remoteConfig;
            // Registering the listener with the activity as scope ties it to this activity's
            // lifecycle, so it is removed if the activity stops before the fetch completes.
            fetchConfig.fetchAndActivate()
                    .addOnCompleteListener(this, new RemoteConfigFetchListener(SplashActivity.this));
        } else {
            // No connection: show the no-internet dialog
            androidx.lifecycle.Lifecycle lifecycle = getLifecycle();
            // The builder takes the activity's lifecycle together with the activity; its
            // properties object is changed in place before build().
            NoInternetDialogSignal.Builder builder = new NoInternetDialogSignal.Builder(SplashActivity.this, lifecycle);
            DialogPropertiesSignal dialogProperties = builder.getDialogProperties();
            dialogProperties.setCancelable(false);
            dialogProperties.setConnectionCallback(null);
            dialogProperties.setNoInternetConnectionTitle(getString(R.string.default_title));
            dialogProperties.setNoInternetConnectionMessage(getString(R.string.default_message));
            dialogProperties.setShowInternetOnButtons(true);
            dialogProperties.setPleaseTurnOnText(getString(R.string.please_turn_on));
            dialogProperties.setWifiOnButtonText(getString(R.string.wifi));
            dialogProperties.setMobileDataOnButtonText(getString(R.string.mobile_data));
            dialogProperties.setOnAirplaneModeTitle(getString(R.string.default_title));
            dialogProperties.setOnAirplaneModeMessage(getString(R.string.default_airplane_mode_message));
            dialogProperties.setPleaseTurnOffText(getString(R.string.please_turn_off));
            dialogProperties.setAirplaneModeOffButtonText(getString(R.string.airplane_mode));
            dialogProperties.setShowAirplaneModeOffButtons(true);
            // This setter runs after the earlier null assignment, so the SplashRestartListener is
            // the callback the dialog is built with.
            dialogProperties.setConnectionCallback(new SplashRestartListener(this));
            dialogProperties.setCancelable(false);
            builder.build().show();
        }

    }



    @Override
    public final void onBackPressed() {
        // finishAffinity closes this activity and those beneath it with the same affinity, so back
        // leaves the app rather than returning to an earlier screen.
        this.finishAffinity();
    }
}
