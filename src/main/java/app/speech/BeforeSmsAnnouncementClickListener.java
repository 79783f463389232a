/*
 * Saves the text typed into a dialog's input field as the before-SMS announcement preference when
 * the button is clicked, then increments the activity's beforeSmsCounter, stores it, and closes
 * the dialog. All writes go through the activity's preferences and prefsEditor fields, so those
 * must be set before a click.
 */
package app.speech;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.sytenia.worlds.caller_id.Call_Announcer.CallerSettingActivity;

public final class BeforeSmsAnnouncementClickListener implements View.OnClickListener {

    public final CallerSettingActivity activity;
    public final EditText input;
    public final Dialog dialogSmsBfr;

    public BeforeSmsAnnouncementClickListener(CallerSettingActivity activity, EditText input, Dialog dialogSmsBfr) {
        this.activity = activity;
        this.input = input;
        this.dialogSmsBfr = dialogSmsBfr;
    }

    @Override
    public final void onClick(final View v) {
        CallerSettingActivity a = activity;
        EditText edSmsBfr = input;
        Dialog dialogSmsBfr = this.dialogSmsBfr;
        // The text is committed synchronously, before the counter is touched.
        a.prefsEditor = a.preferences.edit();
        a.prefsEditor.putString("before_sms_announcment_pref", edSmsBfr.getText().toString());
        a.prefsEditor.commit();
        Log.d("TAG", "onClick:false " + a.batteryCounter);
        // The counter is raised in memory first and then stored through a second editor using
        // apply, so it reaches disk asynchronously; for example, 1 becomes 2 and 2 is saved under
        // Mycounter3.
        a.beforeSmsCounter += 1;
        a.prefsEditor = a.preferences.edit();
        a.prefsEditor.putInt("Mycounter3", a.beforeSmsCounter);
        a.prefsEditor.apply();
        dialogSmsBfr.dismiss();
    }
}
