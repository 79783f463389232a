/*
 * Shows a full-screen app-open ad from the mobile ads library when the app comes to the
 * foreground, and then moves the user on to a target screen. The constructor stores the splash
 * activity and target intent and registers this object as an observer of the process lifecycle, so
 * onStart runs each time the app comes to the foreground and calls showAdIfAvailable. The activity
 * callbacks keep currentActivity pointing at the activity on screen, which is the one used to load
 * ads, show them and start the target intent. The fields appOpenAd, loadTime, singleAdShown and
 * isFirstLoad carry state between loads and shows. After an ad is dismissed or fails to load, a
 * set AdManager.interstitialShown flag is cleared and targetIntent is started.
 */
package com.sytenia.worlds.caller_id.Utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.sytenia.worlds.caller_id.Activity.SplashActivity;

import java.util.Date;

import ads.AdManager;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.appopen.AppOpenAd;

import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Static and shared by every instance; it must be assigned before loadAd runs, because it is
     * passed directly to AppOpenAd.load.
     */
    public static String adUnitId;
    public Activity currentActivity;
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * While true, showAdIfAvailable shows nothing. It is set when an ad appears and re-read from a
     * preference when that ad is dismissed.
     */
    public boolean singleAdShown = false;
    /**
     * Time of the last successful load, in milliseconds since the epoch; it stays 0 until an ad
     * has loaded.
     */
    public long loadTime = 0;
    /**
     * Only the first successful load shows its ad at once; later loads just keep the ad until the
     * next foreground start.
     */
    public boolean isFirstLoad = true;

    public AdManager adHelper;
    public Intent targetIntent;

    /**
     * AdManager is built on the splash activity, and the lifecycle observer is added last so
     * onStart can reach fields that are already set.
     */
    public AppOpenManager(SplashActivity splashActivity,Intent targetIntent) {
        this.currentActivity = splashActivity;
        this.targetIntent = targetIntent;
        adHelper = new AdManager(splashActivity);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Clears the reference when any activity is destroyed, whichever one it was; the next
        // start or resume sets it again.
        currentActivity = null;
    }

    /**
     * Returns early while a fresh ad is held, so a second request is not sent on top of a usable
     * ad.
     */
    public final void loadAd() {
        if (isAdAvailable()) {
            return;
        }

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd loadedAd) {
                appOpenAd = loadedAd;
                loadTime = (new Date()).getTime();
                // The ad is shown before the flag is cleared, so this first load is the only one
                // that shows from inside the callback.
                if (isFirstLoad) {
                    showAdIfAvailable();
                    isFirstLoad = false;
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // With no ad to show, the pending move to the target screen happens here instead
                // of after dismissal.
                if (AdManager.interstitialShown) {
                    AdManager.interstitialShown = false;
                    currentActivity.startActivity(targetIntent);
                }
            }

        };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(currentActivity, adUnitId, request, loadCallback);
        Log.v("App_______", adUnitId + "");
    }

    /**
     * Example: an ad loaded 3 hours ago gives 10,800,000 ms, which is below 14,400,000, so it is
     * available; at 5 hours (18,000,000 ms) it is not, and the next show attempt starts a fresh
     * load.
     */
    public final boolean isAdAvailable() {
        // A loaded ad is only used within four hours of loading
        return appOpenAd != null && (new Date()).getTime() - this.loadTime < 14400000L;
    }

    /**
     * When showing is skipped, loadAd still runs, but it returns at once if the held ad is still
     * fresh, such as when singleAdShown is the only reason for skipping.
     */
    public final void showAdIfAvailable() {
        // onAdShowedFullScreenContent sets singleAdShown. onAdDismissedFullScreenContent resets it from the "app_o_single" preference
        // (default false), so later ads show unless that preference is true.
        if (!singleAdShown && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");
            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {

                @Override
                public void onAdDismissedFullScreenContent() {
                    // The shown ad is dropped so isAdAvailable becomes false and the loadAd call
                    // below requests a new one.
                    appOpenAd = null;
                    singleAdShown = adHelper.activity.getSharedPreferences("ad_id", Context.MODE_PRIVATE).getBoolean("app_o_single", false);
                    loadAd();
                    if (AdManager.interstitialShown) {
                        AdManager.interstitialShown = false;
                        currentActivity.startActivity(targetIntent);
                    }
                }

                @Override
                public void onAdImpression() {
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    singleAdShown = true;
                }
            };

            // The callback is attached before show so the shown and dismissed events reach it.
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);

        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
        }
    }

    /**
     * Process-level ON_START fires when the app as a whole moves to the foreground, not for every
     * activity switch.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
         Log.d("AppOpenManager", "onStart");
    }
}
