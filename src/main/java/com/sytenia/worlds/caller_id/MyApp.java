package com.sytenia.worlds.caller_id;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.google.android.gms.ads.MobileAds;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.dialog.MediationStatusListener;

public class MyApp extends Application {
    public static final int DEFAULT_VALUE = 0;

    // MultiDex install: patches the class loader with the secondary dex files
    // unless the VM already supports multidex.
    @Override
    public final void attachBaseContext(Context base) {
        // The base context must be attached first, because MultiDex.install goes through it.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        MediationStatusListener factory = new MediationStatusListener();
        MobileAds.initialize(this, factory);
        // Notification channels exist only from API 26, so this step is skipped on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("Caller_Name_Speaker", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // getSystemService can return null, and channel creation is then skipped.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
        // Called only to initialize analytics at startup; the instance is not kept.
        FirebaseAnalytics.getInstance(this);
    }
}
