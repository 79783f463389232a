/*
 * Empty completion callback passed to the Mobile Ads initialization call.
 */
package app.dialog;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * The Mobile Ads initialization listener of MyApp and SplashActivity. Nothing waits for the
 * initialization, so its completion needs no follow-up.
 */
public final class MediationStatusListener implements OnInitializationCompleteListener {

    /**
     * Both arguments are ignored, and the per-adapter status in the result is never read.
     */
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
