/*
 * Opens CallerSettingActivity under Robolectric and checks what each row stores in the
 * "SpeakCallerName" preferences. The tap() helper clicks a row and then idles the main looper, so
 * the dialog the row opens is showing before ShadowDialog or ShadowAlertDialog returns it. The
 * tests cover the battery-threshold seek bar, four text dialogs and their default texts, the delay
 * and repeat choice lists, the reset confirmation, and the two rows that open other screens.
 */
package com.sytenia.worlds.caller_id.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sytenia.worlds.caller_id.AppTestSupport;
import com.sytenia.worlds.caller_id.Call_Announcer.AnnounmentSettingsActivity;
import com.sytenia.worlds.caller_id.Call_Announcer.CallerSettingActivity;
import com.sytenia.worlds.caller_id.Call_Announcer.RingtoneSettingActivity;
import com.sytenia.worlds.caller_id.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** CallerSettingActivity's dialogs store the announcement settings; two rows open screens. */
@RunWith(RobolectricTestRunner.class)
public class CallerSettingActivityTest {

    private CallerSettingActivity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        AppTestSupport.startProcess();
        activity = Robolectric.buildActivity(CallerSettingActivity.class).setup().get();
        prefs = activity.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);
    }

    private void tap(int rowId) {
        activity.findViewById(rowId).performClick();
        // Without this idle, a dialog shown through a posted task would not yet be the latest one,
        // and the test would inspect the wrong dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void batteryThresholdDialogStoresTheSeekBarValue() {
        tap(R.id.linear_battery_threshold);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView percent = dialog.findViewById(R.id.batteryPercentCount);
        TextView rule = dialog.findViewById(R.id.mybattry_txt);
        // With nothing stored the threshold starts at 15, and both texts are filled in from it.
        assertEquals("15%", percent.getText().toString());
        assertEquals("No announcement on less than 15%", rule.getText().toString());

        ((SeekBar) dialog.findViewById(R.id.batterySeekbar)).setProgress(40);
        assertEquals(40, prefs.getInt("battry_precent_pref", -1));
        assertEquals("No announcement on less than 40%", rule.getText().toString());
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void textDialogsShowTheDefaultsAndStoreTheTypedTexts() {
        // Rows, preference keys and default texts are index-matched. Each dialog opens with its
        // key's default while nothing is stored.
        int[] rows = {R.id.before_caller_name, R.id.after_caller_name, R.id.before_sms_announcment,
                R.id.after_sms_announment};
        String[] keys = {"Before_announcment_pref", "After_announcment_pref", "before_sms_announcment_pref",
                "after_sms_announcment_pref"};
        String[] defaults = {"Excuse Me", "is calling you", "You have a message from", "and the message is"};
        for (int i = 0; i < rows.length; i++) {
            tap(rows[i]);
            Dialog dialog = ShadowDialog.getLatestDialog();
            EditText text = dialog.findViewById(R.id.edit_text);
            assertEquals(keys[i], defaults[i], text.getText().toString());
            // OK (cv_ok) saves the typed text under the row's key and dismisses the dialog. "typed
            // i" makes each key's value distinct.
            text.setText("typed " + i);
            dialog.findViewById(R.id.cv_ok).performClick();
            assertFalse(dialog.isShowing());
            assertEquals("typed " + i, prefs.getString(keys[i], null));
        }
        // Cancel leaves the stored text alone.
        tap(R.id.before_caller_name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // When the dialog reopens it shows the stored text "typed 0", not the default, so the
        // dialog reads the preference each time.
        assertEquals("typed 0", ((EditText) dialog.findViewById(R.id.edit_text)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("dropped");
        dialog.findViewById(R.id.cv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("typed 0", prefs.getString("Before_announcment_pref", null));
    }

    @Test
    public void delayAndRepeatChoicesStorePositionAndValue() {
        tap(R.id.delay_btw_announment);
        AlertDialog delay = ShadowAlertDialog.getLatestAlertDialog();
        // With nothing stored, the delay list preselects position 1. Choosing position 3 stores
        // both the index and a delay of 4000 ms, and the dialog closes without an idle.
        assertEquals(1, delay.getListView().getCheckedItemPosition());
        shadowOf(delay).clickOnItem(3);
        assertEquals(3, prefs.getInt("DelaySpeakingOption", -1));
        assertEquals(4000, prefs.getInt("DelayInMilliSeconds", -1));
        assertFalse(delay.isShowing());

        tap(R.id.repeat_caller_announment);
        AlertDialog repeat = ShadowAlertDialog.getLatestAlertDialog();
        // The repeat list preselects position 3 by default. Position 0 stores a count of 100, and
        // position 5 below stores 8, so the count is looked up per position rather than computed
        // from it.
        assertEquals(3, repeat.getListView().getCheckedItemPosition());
        shadowOf(repeat).clickOnItem(0);
        assertEquals(0, prefs.getInt("RepeatSpeakingOption", -1));
        assertEquals(100, prefs.getInt("RepeatSpeakCount", -1));
        // This dismissal is posted, unlike the delay list's, so the looper must run before
        // isShowing turns false.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(repeat.isShowing());

        tap(R.id.repeat_caller_announment);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // When the list reopens it checks the stored position 0, not the default 3.
        assertEquals(0, again.getListView().getCheckedItemPosition());
        shadowOf(again).clickOnItem(5);
        assertEquals(5, prefs.getInt("RepeatSpeakingOption", -1));
        assertEquals(8, prefs.getInt("RepeatSpeakCount", -1));
    }

    @Test
    public void resetClearsEverySettingOnlyOnYes() {
        // commit() writes synchronously, so both values are in place before the reset dialog runs.
        prefs.edit().putInt("battry_precent_pref", 40).putString("Before_announcment_pref", "Hey").commit();
        tap(R.id.reset_to_default);
        AlertDialog no = ShadowAlertDialog.getLatestAlertDialog();
        no.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(no.isShowing());
        // No leaves the stored values as they were.
        assertEquals(40, prefs.getInt("battry_precent_pref", -1));

        tap(R.id.reset_to_default);
        AlertDialog yes = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Reset to Default?", shadowOf(yes).getTitle().toString());
        yes.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(yes.isShowing());
        // Yes empties the whole preference file, including keys this screen never writes, such as
        // the announcer switches.
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void rowsOpenAnnouncementAndRingtoneSettings() {
        // getNextStartedActivity consumes the intent it returns, so the second check sees only the
        // ringtone row's start.
        tap(R.id.announment_settings);
        assertEquals(AnnounmentSettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(R.id.ringtone_btn);
        assertEquals(RingtoneSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
