/*
 * Saves the text typed into a dialog's input field as the after-caller announcement preference
 * when the button is clicked, then increments the activity's afterCallerCounter, stores it, and
 * closes the dialog. All writes go through the activity's preferences and prefsEditor fields, so
 * those must be set before a click.
 */
package app.speech;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.sytenia.worlds.caller_id.Call_Announcer.CallerSettingActivity;

public final class AfterAnnouncementClickListener implements View.OnClickListener {

    public final CallerSettingActivity activity;
    public final EditText input;
    public final Dialog dialogAnncAftr;

    public AfterAnnouncementClickListener(CallerSettingActivity activity, EditText input, Dialog dialogAnncAftr) {
        this.activity = activity;
        this.input = input;
        this.dialogAnncAftr = dialogAnncAftr;
    }

    @Override
    public final void onClick(final View v) {
        CallerSettingActivity a = activity;
        EditText edAnncAftr = input;
        Dialog dialogAnncAftr = this.dialogAnncAftr;
        // The text is committed synchronously, before the counter is touched.
        a.prefsEditor = a.preferences.edit();
        a.prefsEditor.putString("After_announcment_pref", edAnncAftr.getText().toString());
        a.prefsEditor.commit();
        Log.d("TAG", "onClick:false " + a.batteryCounter);
        // The counter is raised in memory first and then stored through a second editor using
        // apply, so it reaches disk asynchronously; for example, 2 becomes 3 and 3 is saved under
        // Mycounter2.
        a.afterCallerCounter += 1;
        a.prefsEditor = a.preferences.edit();
        a.prefsEditor.putInt("Mycounter2", a.afterCallerCounter);
        a.prefsEditor.apply();
        dialogAnncAftr.dismiss();
    }
}
