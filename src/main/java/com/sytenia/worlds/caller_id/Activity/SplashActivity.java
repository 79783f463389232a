package com.sytenia.worlds.caller_id.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.lifecycle.h0_2;

import b6.d_2;

import com.sytenia.worlds.caller_id.R;

import e.h_2;

import app.dialog.MediationStatusListener;
import app.dialog.RemoteConfigFetchListener;
import app.dialog.SplashRestartListener;

import ads.AdManager;

import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.concurrent.Executor;

import o4.l_2;

import org.imaginativeworld.oopsnointernet.dialogs.signal.NoInternetDialogSignal;

import s6.e_2;
import s6.j_2;
import s6.n;

import t6.g_2;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends h_2 {

    public static final int DEFAULT_FLAG = 0;
    public e_2 remoteConfig;
    public AdManager adHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        setContentView(R.layout.activity_splash);

        h0_2.b(SplashActivity.this, new MediationStatusListener());

        adHelper = new AdManager(SplashActivity.this);

        // Remote config is set up and fetched only when a network is available; on the offline
        // path remoteConfig stays unassigned and the no-internet dialog is shown instead.
        if (AdManager.isNetworkAvailable(this)) {
            d_2 firebaseApp = d_2.b();
            firebaseApp.a();
            remoteConfig = ((n) firebaseApp.d.a(n.class)).c();

            // Apply the config settings on the remote config executor
            j_2.a_2 settingsBuilder = new j_2.a_2();
            // Only field a is changed from the builder's defaults before the settings are built.
            settingsBuilder.a = 0L;
            j_2 configSettings = new j_2(settingsBuilder);
            e_2 settingsConfig = remoteConfig;
            Executor settingsExecutor = settingsConfig.b;
            // Settings are applied on the remote config's executor b, the same executor the fetch
            // result is handed to below.
            l_2.c(new s6.a_2(settingsConfig, configSettings), settingsExecutor);

            // Fetch using the stored minimum fetch interval, then report to the listener
            e_2 fetchConfig = remoteConfig;
            ConfigFetchHandler fetchHandler = fetchConfig.e;
            // The stored minimum fetch interval is read from preferences; when none is stored,
            // ConfigFetchHandler.i_3 is used.
            long minimumFetchInterval = fetchHandler.g.a.getLong("minimum_fetch_interval_in_seconds",
                    ConfigFetchHandler.i_3);
            fetchHandler.e.b()
                    .h(fetchHandler.c, new g_2(fetchHandler, minimumFetchInterval))
                    .o(new q.b_2())
                    .n(fetchConfig.b, new s6.b_2(fetchConfig))
                    .b(this, new RemoteConfigFetchListener(SplashActivity.this));
        } else {
            // No connection: show the no-internet dialog
            androidx.lifecycle.l_2 lifecycle = this.s;
            p8.a_2 dialogProperties = new p8.a_2();
            dialogProperties.a = false;
            dialogProperties.b = null;
            dialogProperties.c = getString(R.string.default_title);
            dialogProperties.d = getString(R.string.default_message);
            dialogProperties.e = true;
            dialogProperties.f = getString(R.string.please_turn_on);
            dialogProperties.g = getString(R.string.wifi);
            dialogProperties.h = getString(R.string.mobile_data);
            dialogProperties.i = getString(R.string.default_title);
            dialogProperties.j = getString(R.string.default_airplane_mode_message);
            dialogProperties.k = getString(R.string.please_turn_off);
            dialogProperties.l = getString(R.string.airplane_mode);
            dialogProperties.m = true;
            dialogProperties.b = new SplashRestartListener(this);
            dialogProperties.a = false;
            new NoInternetDialogSignal(SplashActivity.this, lifecycle, dialogProperties).show();
        }

    }



    /**
     * finishAffinity closes this activity and those below it in the task with the same affinity,
     * so back from the splash leaves the app instead of returning to an earlier screen.
     */
    @Override
    public final void onBackPressed() {
        this.finishAffinity();
    }
}
