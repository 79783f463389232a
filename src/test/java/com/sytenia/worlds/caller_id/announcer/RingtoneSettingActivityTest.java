/*
 * Checks RingtoneSettingActivity. Each of the three sound rows opens the system ringtone picker
 * for a result, with its own ringtone type and request code, and a RESULT_OK carrying a picked URI
 * becomes the actual default for that type. A cancelled pick leaves the default unset. The vibrate
 * checkbox stores "out_call_value" in the separate "call_setings" preferences.
 */
package com.sytenia.worlds.caller_id.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import com.sytenia.worlds.caller_id.AppTestSupport;
import com.sytenia.worlds.caller_id.Call_Announcer.RingtoneSettingActivity;
import com.sytenia.worlds.caller_id.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The three sound rows open the system picker and the picked sound becomes the default. */
@RunWith(RobolectricTestRunner.class)
public class RingtoneSettingActivityTest {

    private RingtoneSettingActivity activity;

    @Before
    public void setUp() {
        AppTestSupport.startProcess();
        activity = Robolectric.buildActivity(RingtoneSettingActivity.class).setup().get();
    }

    @Test
    public void eachRowPicksAndSetsItsDefaultSound() {
        int[] rows = {R.id.rel_ringtone, R.id.rel_noti, R.id.rel_alarm};
        // Rows, ringtone types and request codes are index-matched. Row i must ask for types[i]
        // with codes[i], so the result reaches the right branch.
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        int[] codes = {1001, 1002, 1003};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
            assertEquals(types[i], picker.intent.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, -1));
            assertEquals(codes[i], picker.requestCode);

            // Each row gets a different URI (…/40, …/41, …/42), so each check proves that type was
            // set and did not keep an earlier row's value.
            Uri sound = Uri.parse("content://media/internal/audio/media/" + (40 + i));
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                    new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound));
            // Read back through RingtoneManager, so the test checks the system setting and not
            // some field of the activity.
            assertEquals(sound, RingtoneManager.getActualDefaultRingtoneUri(activity, types[i]));
        }
    }

    @Test
    public void cancelledPickerKeepsTheDefault() {
        activity.findViewById(R.id.rel_ringtone).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        // Stays null because a fresh environment has no default ringtone and a cancelled result
        // sets none.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void outCallBoxIsStored() {
        // The box starts checked. Each getBoolean default is the opposite of the expected value,
        // so a key that was never written fails the check.
        assertTrue(activity.vibrateCheckBox.isChecked());
        activity.vibrateCheckBox.performClick();
        assertFalse(activity.getSharedPreferences("call_setings", Context.MODE_PRIVATE)
                .getBoolean("out_call_value", true));
        activity.vibrateCheckBox.performClick();
        assertTrue(activity.getSharedPreferences("call_setings", Context.MODE_PRIVATE)
                .getBoolean("out_call_value", false));
    }
}
