/*
 * Saves the text typed into a dialog's input field as the before-caller announcement preference
 * when the button is clicked, then increments the activity's beforeCallerCounter, stores it, and
 * closes the dialog. All writes go through the activity's preferences and prefsEditor fields, so
 * those must be set before a click.
 */
package app.speech;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.sytenia.worlds.caller_id.Call_Announcer.CallerSettingActivity;

public final class BeforeAnnouncementClickListener implements View.OnClickListener {

    public final CallerSettingActivity activity;
    public final EditText input;
    public final Dialog dialogAnncBfr;

    public BeforeAnnouncementClickListener(CallerSettingActivity activity, EditText input, Dialog dialogAnncBfr) {
        this.activity = activity;
        this.input = input;
        this.dialogAnncBfr = dialogAnncBfr;
    }

    @Override
    public final void onClick(final View v) {
        CallerSettingActivity a = activity;
        EditText edAnncBfr = input;
        Dialog dialogAnncBfr = this.dialogAnncBfr;
        // The text is committed synchronously, before the counter is touched.
        a.prefsEditor = a.preferences.edit();
        a.prefsEditor.putString("Before_announcment_pref", edAnncBfr.getText().toString());
        a.prefsEditor.commit();
        Log.d("TAG", "onClick:false " + a.batteryCounter);
        // The counter is raised in memory first and then stored through a second editor using
        // apply, so it reaches disk asynchronously; for example, 4 becomes 5 and 5 is saved under
        // Mycounter1.
        a.beforeCallerCounter += 1;
        a.prefsEditor = a.preferences.edit();
        a.prefsEditor.putInt("Mycounter1", a.beforeCallerCounter);
        a.prefsEditor.apply();
        dialogAnncBfr.dismiss();
    }
}
