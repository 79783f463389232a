package ads;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Each dismissal loads the next interstitial from the fallback key. The other overrides do nothing.
 */
public final class InterstitialCallback extends FullScreenContentCallback {
    public final AdManager callback;

    public InterstitialCallback(AdManager callback) {
        super();
        this.callback = callback;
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
        callback.loadInterstitialAd(callback.getAdId(callback.interstitialFallbackId));
    }
}
