/*
 * Drives CallerAnnouncerActivity under Robolectric and checks each switch row against two things:
 * the value stored in the "SpeakCallerName" preferences and the drawable resource its ImageView
 * shows. setUp builds a fresh, fully set-up activity for every test, so each test starts from the
 * defaults. The image() and tap() helpers are shared by all tests. The SMS tests cover both paths
 * through notification-listener access: asking in a dialog, opening the access settings for a
 * result, receiving that result and starting ServiceNotificationForSMS. The last test follows the
 * options menu to CallerSettingActivity.
 */
package com.sytenia.worlds.caller_id.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;

import com.sytenia.worlds.caller_id.AppTestSupport;
import com.sytenia.worlds.caller_id.Call_Announcer.CallerAnnouncerActivity;
import com.sytenia.worlds.caller_id.Call_Announcer.CallerSettingActivity;
import com.sytenia.worlds.caller_id.Call_Announcer.ServiceFolder.ServiceNotificationForSMS;
import com.sytenia.worlds.caller_id.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** CallerAnnouncerActivity's nine switch rows, the SMS access dialog and the menu. */
@RunWith(RobolectricTestRunner.class)
public class CallerAnnouncerActivityTest {

    /**
     * Kept as well as the activity, so a test can drive the lifecycle by hand, as the not-granted
     * SMS test does around the settings round trip.
     */
    private ActivityController<CallerAnnouncerActivity> controller;
    private CallerAnnouncerActivity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        AppTestSupport.startProcess();
        controller = Robolectric.buildActivity(CallerAnnouncerActivity.class).setup();
        activity = controller.get();
        // Same preference file the activity writes. Reads below use -1 as the default, so a key
        // that was never written can't pass for a stored 0 or 1.
        prefs = activity.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);
    }

    /**
     * Compares switch states by resource id instead of by pixels. Robolectric's drawable shadow
     * records the resource the drawable was created from, so sw_onned and sw_offed compare as
     * plain ints.
     */
    private static int image(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Clicks the whole row layout rather than the ImageView, because the toggle runs in the row's
     * click listener.
     */
    private void tap(int rowId) {
        activity.findViewById(rowId).performClick();
    }

    @Test
    public void freshScreenShowsTheDefaults() {
        // Defaults on a fresh install: call, volume-key, lower-tones and shake start on, and the
        // other five start off.
        assertEquals(R.drawable.sw_onned, image(activity.callSwitch));
        assertEquals(R.drawable.sw_offed, image(activity.smsSwitch));
        assertEquals(R.drawable.sw_offed, image(activity.contactsSwitch));
        assertEquals(R.drawable.sw_offed, image(activity.silentModeSwitch));
        assertEquals(R.drawable.sw_offed, image(activity.vibrateModeSwitch));
        assertEquals(R.drawable.sw_offed, image(activity.callActiveSwitch));
        assertEquals(R.drawable.sw_onned, image(activity.stopSmsVolumeKeySwitch));
        assertEquals(R.drawable.sw_onned, image(activity.lowerRingtoneSwitch));
        assertEquals(R.drawable.sw_onned, image(activity.stopShakeSwitch));
    }

    @Test
    public void rowsFlipTheirStoredValueAndImage() {
        // Each pair is {row layout id, switch image id}, index-matched with keys below. These four
        // rows start off, so the first tap must store 1.
        int[][] rows = {
                {R.id.linear_sw_contacts, R.id.sw_contactss},
                {R.id.linear_cb_silent_mode, R.id.cb_silent_mode},
                {R.id.linear_cb_vibrate_mode, R.id.cb_vibrate},
                {R.id.linear_announce_call_actives, R.id.cb_call_activess},
        };
        String[] keys = {"sender_contact", "AnnounceSilentMode", "AnnounceVibratetMode", "AnnounceCallActive"};
        for (int i = 0; i < rows.length; i++) {
            ImageView image = activity.findViewById(rows[i][1]);
            tap(rows[i][0]);
            // The key is passed as the assertion message, so a failure names the row. The first
            // tap stores 1 and the second stores 0, proving a real toggle rather than a one-way
            // set.
            assertEquals(keys[i], 1, prefs.getInt(keys[i], -1));
            assertEquals(keys[i], R.drawable.sw_onned, image(image));
            tap(rows[i][0]);
            assertEquals(keys[i], 0, prefs.getInt(keys[i], -1));
            assertEquals(keys[i], R.drawable.sw_offed, image(image));
        }
    }

    /** The call, volume-key, lower-tones and shake rows start on: the first tap turns them off. */
    @Test
    public void onByDefaultRowsFlipTheirStoredValueAndImage() {
        int[][] rows = {
                {R.id.linear_sw_on_call, R.id.switch_call},
                {R.id.linear_stop_sms_volme_key, R.id.cb_stop_sms_volme_key},
                {R.id.linear_lower_ringtone, R.id.cb_lower_ringtone},
                {R.id.linear_stop_annou_shake, R.id.cb_stop_annou_shake},
        };
        // Index-matched with the rows above. Here the first tap stores 0, because these rows start
        // on.
        String[] keys = {"call", "StopSmsVolKey", "AnnounceLowerTones", "StopWhileShakes"};
        for (int i = 0; i < rows.length; i++) {
            ImageView image = activity.findViewById(rows[i][1]);
            tap(rows[i][0]);
            assertEquals(keys[i], 0, prefs.getInt(keys[i], -1));
            assertEquals(keys[i], R.drawable.sw_offed, image(image));
            tap(rows[i][0]);
            assertEquals(keys[i], 1, prefs.getInt(keys[i], -1));
            assertEquals(keys[i], R.drawable.sw_onned, image(image));
        }
        // The call row's branch that stores 0 also writes "count".
        assertEquals(1, prefs.getInt("count", -1));
    }

    @Test
    public void smsWithoutAccessAsksAndAllowOpensAccessSettings() {
        // Without notification access the tap stores sms=1 and sender_contact=1 at once, before
        // the dialog is answered. Turning SMS on also turns the contact row on.
        tap(R.id.linear_sw_on_sms);
        assertEquals(1, prefs.getInt("sms", -1));
        assertEquals(1, prefs.getInt("sender_contact", -1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("SMS Permission", shadowOf(dialog).getTitle().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the click's queued work run, so the dialog is dismissed and the settings activity
        // has been started before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", asked.intent.getAction());
        // The access screen is opened for a result with request code 444. The result handed back
        // later is matched to this request through the recorded intent.
        assertEquals(444, asked.requestCode);
        assertFalse(dialog.isShowing());

        // The user grants access on that screen and comes back.
        ComponentName listener = new ComponentName(activity, ServiceNotificationForSMS.class);
        // Grants access the way the system records it: the flattened listener component goes into
        // the secure "enabled_notification_listeners" setting, which the activity reads on return.
        Settings.Secure.putString(activity.getContentResolver(), "enabled_notification_listeners",
                listener.flattenToString());
        // receiveResult delivers the result for the recorded request. Now that access is listed,
        // the switch turns on and the listener service is started.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertEquals(R.drawable.sw_onned, image(activity.smsSwitch));
        assertEquals(listener, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent());
    }

    /** Allow, but the user comes back from the access screen without granting it: SMS is off. */
    @Test
    public void smsAccessNotGrantedTurnsSmsOff() {
        tap(R.id.linear_sw_on_sms);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Stops the activity while the settings screen is in front and brings it back after the
        // result, matching the order of events on a device.
        controller.pause().stop();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        controller.restart().start().resume();
        assertEquals(R.drawable.sw_offed, image(activity.smsSwitch));
        // A refused grant stores sms=0. Tapping again stores 1 again, so the row still works after
        // a refusal.
        assertEquals(0, prefs.getInt("sms", -1));
        tap(R.id.linear_sw_on_sms);
        assertEquals(1, prefs.getInt("sms", -1));
    }

    @Test
    public void smsCancelTurnsTheImageOff() {
        tap(R.id.linear_sw_on_sms);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes the dialog, turns the image off and stores sms=0 without
        // opening any screen.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(R.drawable.sw_offed, image(activity.smsSwitch));
        assertEquals(0, prefs.getInt("sms", -1));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void smsWithAccessStartsTheListenerAndOffTurnsBothOff() {
        ComponentName listener = new ComponentName(activity, ServiceNotificationForSMS.class);
        Settings.Secure.putString(activity.getContentResolver(), "enabled_notification_listeners",
                listener.flattenToString());
        tap(R.id.linear_sw_on_sms);
        // Null because no dialog was shown in this test: with access already listed, the tap skips
        // the dialog entirely.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(R.drawable.sw_onned, image(activity.smsSwitch));
        assertEquals(R.drawable.sw_onned, image(activity.contactsSwitch));
        assertEquals(listener, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent());

        // Turning SMS off also stores sender_contact=0 and turns the contact image off, mirroring
        // how turning it on set both.
        tap(R.id.linear_sw_on_sms);
        assertEquals(0, prefs.getInt("sms", -1));
        assertEquals(0, prefs.getInt("sender_contact", -1));
        assertEquals(R.drawable.sw_offed, image(activity.smsSwitch));
        assertEquals(R.drawable.sw_offed, image(activity.contactsSwitch));
    }

    @Test
    public void menuOpensCallerSettings() {
        // clickMenuItem runs the activity's menu handling for the settings item, which must start
        // CallerSettingActivity.
        shadowOf(activity).clickMenuItem(R.id.m_settings);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CallerSettingActivity.class.getName(), next.getComponent().getClassName());
    }
}
