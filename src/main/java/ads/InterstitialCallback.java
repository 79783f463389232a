package ads;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Each dismissal loads the next interstitial from the fallback key. The other overrides do nothing.
 */
public final class InterstitialCallback extends FullScreenContentCallback {
    public final AdManager adManager;

    public InterstitialCallback(AdManager adManager) {
        super();
        this.adManager = adManager;
    }

    @Override
    public final void onAdShowedFullScreenContent() {

    }

    @Override
    public final void onAdImpression() {

    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        adManager.loadInterstitialAd(adManager.getAdId(adManager.interstitialFallbackId));
    }
}
