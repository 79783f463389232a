/*
 * Renders a native ad built entirely in code, with no layout file. Once the ad loads, it creates a
 * vertical stack of headline, body and button inside a NativeAdView. It then registers those views
 * as the ad's assets and swaps the ad view into the given container. All views use the activity
 * held by adManager as their context.
 */
package ads;

import android.app.Activity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Shows a loaded native ad in the container: its headline, body and call-to-action in a
 * NativeAdView that replaces what the container held.
 */
public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdManager adManager;
    public final FrameLayout container;

    public NativeAdLoadedListener(AdManager adManager, FrameLayout container) {
        this.adManager = adManager;
        this.container = container;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        Activity activity = adManager.activity;
        NativeAdView adView = new NativeAdView(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView headline = new TextView(activity);
        headline.setText(nativeAd.getHeadline());
        TextView body = new TextView(activity);
        body.setText(nativeAd.getBody());
        Button callToAction = new Button(activity);
        callToAction.setText(nativeAd.getCallToAction());

        layout.addView(headline);
        layout.addView(body);
        layout.addView(callToAction);
        adView.addView(layout);
        // Each view is registered as its matching asset, and the ad itself is attached last, once
        // all assets are in place.
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        adView.setNativeAd(nativeAd);

        // Clearing the container first means a second loaded ad replaces the first instead of
        // stacking beside it.
        container.removeAllViews();
        container.addView(adView);
    }
}
