// Stand-in for Google Mobile Ads' com.google.android.gms.ads.FullScreenContentCallback (not served
// here). No full-screen ad is ever shown by the stand-in, so nothing calls these.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
