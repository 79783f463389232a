package com.sytenia.worlds.caller_id;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import androidx.lifecycle.h0_2;

import multidex.MultiDexInstaller;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.HashSet;

import viewmodel.AppViewModelFactory;

public class MyApp extends Application {
    public static final int DEFAULT_VALUE = 0;

    // Inlined MultiDex install: patches the class loader with the secondary dex files
    // unless the VM already supports multidex.
    @Override
    public final void attachBaseContext(Context base) {
        // The base context must be attached first, because getApplicationInfo below goes through
        // it.
        super.attachBaseContext(base);
        HashSet installedApks = MultiDexInstaller.installedApks;
        Log.i("MultiDex", "Installing application");
        String message;
        // When the VM loads secondary dex files itself, nothing is patched and only this message
        // is logged.
        if (MultiDexInstaller.vmMultidexCapable) {
            message = "VM has multidex support, MultiDex support library is disabled.";
        } else {
            try {
                ApplicationInfo applicationInfo;
                try {
                    applicationInfo = getApplicationInfo();
                } catch (RuntimeException e) {
                    Log.w("MultiDex",
                            "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                            e);
                    applicationInfo = null;
                }
                if (applicationInfo == null) {
                    Log.i("MultiDex",
                            "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                    // Returns before the final log, so the message above is the only one logged on
                    // this path.
                    return;
                }
                // sourceDir is the installed APK, and dataDir is the app's private data directory.
                MultiDexInstaller.installSecondaryDexes(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir));
                message = "install done";
            } catch (Exception e) {
                // Any install failure aborts startup with a message like "MultiDex installation
                // failed (some message)."
                Log.e("MultiDex", "MultiDex installation failure", e);
                throw new RuntimeException(androidx.activity.result.a_2.a("MultiDex installation failed (")
                        .append(e.getMessage()).append(").").toString());
            }
        }
        Log.i("MultiDex", message);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        AppViewModelFactory factory = new AppViewModelFactory();
        h0_2.b(this, factory);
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
