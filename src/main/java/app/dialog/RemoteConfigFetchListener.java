/*
 * Connects the splash screen's remote config fetch to ad start-up. It copies every ad unit id from
 * the splash screen's remoteConfig into adHelper storage and sets the app-open ad unit. It then
 * hands control to an AppOpenManager that ends on StartActivity. The activity's remoteConfig and
 * adHelper must be set before the fetch completes.
 */
package app.dialog;

import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.sytenia.worlds.caller_id.Activity.SplashActivity;
import com.sytenia.worlds.caller_id.Activity.StartActivity;
import com.sytenia.worlds.caller_id.Utils.AppOpenManager;

import ads.AdManager;

/**
 * Answers the splash's remote config fetch. The fetched ad ids are stored under the keys the
 * screens read, then AppOpenManager tries the app-open ad. interstitialShown is set so that the
 * ad's failure or dismissal opens StartActivity.
 */
public final class RemoteConfigFetchListener implements OnCompleteListener<Boolean> {
    /** Banner, native and interstitial ids of the first, second and third screens. */
    public static final String[] AD_ID_KEYS = {
            "first_a_banner", "first_banner", "first_a_native", "first_native",
            "first_a_interstitial", "first_interstitial",
            "second_a_banner", "second_banner", "second_a_native", "second_native",
            "second_a_interstitial", "second_interstitial",
            "third_a_banner", "third_banner", "third_a_native", "third_native",
            "third_a_interstitial", "third_interstitial"};

    public final SplashActivity activity;

    public RemoteConfigFetchListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        SplashActivity splashActivity = this.activity;
        FirebaseRemoteConfig remoteConfig = splashActivity.remoteConfig;
        // All eighteen keys are copied on every completion, each stored under the same name it has
        // in remote config.
        for (String key : AD_ID_KEYS) {
            splashActivity.adHelper.saveAdId(key, remoteConfig.getString(key));
        }
        // The static unit id is assigned before the manager below is constructed and registered.
        AppOpenManager.adUnitId = remoteConfig.getString("app_open");

        AdManager.interstitialShown = true;
        AppOpenManager appOpenManager = new AppOpenManager(splashActivity,
                new Intent(splashActivity, StartActivity.class));
        // Registering with the Application lets the manager receive lifecycle callbacks for every
        // activity in the app, not just the splash screen.
        splashActivity.getApplication().registerActivityLifecycleCallbacks(appOpenManager);
    }
}
