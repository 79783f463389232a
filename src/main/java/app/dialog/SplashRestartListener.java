/*
 * Connection callback for SplashActivity. When it reports an active connection, it restarts the
 * splash screen by finishing it and starting a new one with the same Intent. A report of no
 * connection does nothing.
 */
package app.dialog;

import android.content.Intent;

import org.imaginativeworld.oopsnointernet.callbacks.ConnectionCallback;

import com.sytenia.worlds.caller_id.Activity.SplashActivity;

public final class SplashRestartListener implements ConnectionCallback {
    public final SplashActivity activity;

    public SplashRestartListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // ConnectionCallback
    public final void hasActiveConnection(boolean z) {
        SplashActivity splashActivity = this.activity;
        if (z) {
            // The Intent is read before finish so that the new instance gets the same action and
            // extras.
            Intent intent = splashActivity.getIntent();
            splashActivity.finish();
            splashActivity.startActivity(intent);
        }
    }
}
