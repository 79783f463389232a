/*
 * Checks how SplashActivity's launch depends on connectivity. When online, two virtual seconds are
 * enough for the splash to start StartActivity. When every network info is cleared, it shows a No
 * Internet dialog and starts nothing. Once the mobile network is active again and the registered
 * network callbacks hear that it is available, the dialog closes and the splash finishes and
 * restarts itself.
 */
package com.sytenia.worlds.caller_id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytenia.worlds.caller_id.Activity.SplashActivity;
import com.sytenia.worlds.caller_id.Activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric's runner provides the Android framework on the JVM, so activities and the looper run
 * without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void onlineLaunchReachesStartActivity() {
        AppTestSupport.startProcess();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Runs everything posted to the main looper within two virtual seconds; the splash must
        // have started its next activity by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void offlineLaunchShowsNoInternetDialogAndRestartsWhenConnectionReturns() {
        AppTestSupport.startProcess();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadowCm = shadowOf(cm);
        // Both network types and the active network are cleared, so every connectivity query the
        // app makes sees no connection.
        shadowCm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowCm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowCm.setActiveNetworkInfo(null);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The dialog texts below are matched exactly, so any wording change in the layout breaks
        // this test.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> texts = new ArrayList<>();
        collectTexts(dialog.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("No Internet"));
        assertTrue(texts.toString(), texts.contains("No internet connection. Check your connection and try again."));
        assertTrue(texts.toString(), texts.contains("Wi-Fi"));
        assertTrue(texts.toString(), texts.contains("Mobile data"));
        // No started activity shows that the splash stops at the dialog instead of moving on.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        // The connection comes back: the splash starts again with its own intent.
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        // The same connected NetworkInfo becomes both the mobile entry and the active one, so
        // either kind of query sees a connection.
        shadowCm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowCm.setActiveNetworkInfo(mobile);
        // The callbacks are copied first so that one which unregisters itself during the loop does
        // not disturb the iteration.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowCm.getNetworkCallbacks())) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        // Idling lets any work the callbacks posted to the main thread run before the dialog and
        // finish state are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(splash.isFinishing());
        Intent again = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(again.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    /**
     * Collects visible TextView texts depth-first; unlike AppStart.print, a hidden parent does not
     * hide its visible children, and empty texts are kept.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
