package ads;

/**
 * Each j() call loads the next interstitial from the fallback key. The other overrides do nothing.
 */
public final class InterstitialCallback extends a1.a_2 {
    public final AdManager callback;

    public InterstitialCallback(AdManager callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void o() {

    }

    @Override
    public final void m() {

    }

    @Override
    public final void l() {
    }

    @Override
    public final void j() {
        callback.loadInterstitialAd(callback.getAdId(callback.interstitialFallbackId));
    }
}
