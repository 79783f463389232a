/*
 * Robolectric checks of how the screens act on ad state kept in SharedPreferences. The click file
 * sets where the tap counter starts. The ad_id file holds a pair of ad unit ids for each format:
 * second_a_* is loaded first and second_* on the retry. Each test writes these values before
 * building an activity, then moves the main looper clock forward and reads the views, dialogs,
 * stored count or the looper queue.
 */
package com.sytenia.worlds.caller_id.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.sytenia.worlds.caller_id.Activity.DeviceInfoActivity;
import com.sytenia.worlds.caller_id.Activity.EnterNumberActivity;
import com.sytenia.worlds.caller_id.Activity.MainActivity;
import com.sytenia.worlds.caller_id.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.dialog.RemoteConfigFetchListener;

/** AdManager's click counting and its one fallback retry, through the screens that use them. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * These ids are only compared for equality: FALLBACK is stored under the second_a_* keys and
     * PRIMARY under the second_* keys.
     */
    private static final String FALLBACK = "ca-app-pub-3940256099942544/1000000001";
    private static final String PRIMARY = "ca-app-pub-3940256099942544/1000000002";

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * True while some task is still scheduled on the main looper; a zero next-task time means the
     * queue is empty.
     */
    private static boolean loadPending() {
        return !shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero();
    }

    @Test
    public void everyNthClickWaitsForTheAdOthersOpenAtOnce() {
        // With click preset to 3, the first two taps open the number screen at once and the third
        // shows the wait dialog; afterwards the count file holds 4.
        prefs("click").edit().putInt("click", 3).commit();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is on, so MainActivity creates no GPS dialog, and getLatestDialog stays null until
        // the ad wait dialog appears.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        for (int click = 1; click <= 2; click++) {
            main.findViewById(R.id.lin_number_details).performClick();
            assertEquals(EnterNumberActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertNull(ShadowDialog.getLatestDialog());
        }
        main.findViewById(R.id.lin_number_details).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ProgressDialog && wait.isShowing());
        // The wait dialog cannot be cancelled, and the screen opens only after 1500 ms on the
        // looper clock.
        assertFalse(shadowOf(wait).isCancelable());
        assertNull(shadowOf(main).getNextStartedActivity());
        idle(1500);
        assertEquals(EnterNumberActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(wait.isShowing());
        assertEquals(4, prefs("count").getInt("count", 0));
    }

    @Test
    public void failedBannerLoadRetriesOnceWithThePrimaryId() {
        prefs("ad_id").edit().putString("second_a_banner", FALLBACK).putString("second_banner", PRIMARY).commit();
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        ViewGroup container = info.findViewById(R.id.adView);
        // Ten seconds lets the failed first load, its retry and any later scheduled step all run.
        idle(10_000);
        // There are two AdViews, the first with the second_a_banner id and the retry with
        // second_banner; nothing is left pending afterwards, so there is no third try.
        assertEquals(2, container.getChildCount());
        assertEquals(FALLBACK, ((AdView) container.getChildAt(0)).getAdUnitId());
        assertEquals(PRIMARY, ((AdView) container.getChildAt(1)).getAdUnitId());
        assertFalse(loadPending());
    }

    @Test
    public void failedNativeAndInterstitialLoadsRetryOnce() {
        prefs("ad_id").edit().putString("second_a_native", FALLBACK).putString("second_native", PRIMARY)
                .putString("second_a_interstitial", FALLBACK).putString("second_interstitial", PRIMARY).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        // After 1500 ms the retries are still queued; 1000 ms later the queue is empty, so each
        // format retried only once.
        idle(1500);
        assertTrue("the retries are under way", loadPending());
        idle(1000);
        assertFalse("the retries failed too: nothing more is loaded", loadPending());
    }

    @Test
    public void failedLoadsStopWhenBothKeysHoldTheSameId() {
        // What the splash stores when remote config has no values: the same (empty) id under every key.
        SharedPreferences.Editor editor = prefs("ad_id").edit();
        // Every key gets one and the same value, so the fallback and primary ids match; the
        // screens must then stop after one banner AdView, with no task left queued.
        for (String key : RemoteConfigFetchListener.AD_ID_KEYS) {
            editor.putString(key, "");
        }
        editor.commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        idle(10_000);
        assertFalse("ad loads go on failing and retrying forever", loadPending());
        assertEquals(1, ((ViewGroup) info.findViewById(R.id.adView)).getChildCount());
    }
}
