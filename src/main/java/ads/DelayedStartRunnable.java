/*
 * Runs after the delay posted by showInterstitialThenLaunch: it starts the target activity, shows
 * the interstitial if one has loaded, then dismisses the progress dialog.
 */
package ads;

import android.content.Intent;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class DelayedStartRunnable implements Runnable {

    public final Intent intent;

    public final AdManager adManager;


    @Override
    public final void run() {
        AdManager adManager = this.adManager;
        Intent intent = this.intent;

        adManager.activity.startActivity(intent);

        InterstitialAd interstitialAd = adManager.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.show(adManager.activity);
        }

        // Relies on showInterstitialThenLaunch creating progressDialog before posting this
        // runnable.
        if (adManager.progressDialog.isShowing()) {
            adManager.progressDialog.dismiss();
        }
    }

    public DelayedStartRunnable(AdManager adManager, Intent intent) {
        this.adManager = adManager;
        this.intent = intent;
    }

}
