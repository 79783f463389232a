/*
 * Saves the text typed into a dialog's input field as the after-SMS announcement preference when
 * the button is clicked, then increments the activity's afterSmsCounter, stores it, and closes the
 * dialog. All writes go through the activity's preferences and prefsEditor fields, so those must
 * be set before a click.
 */
package app.speech;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.sytenia.worlds.caller_id.Call_Announcer.CallerSettingActivity;

public final class AfterSmsAnnouncementClickListener implements View.OnClickListener {

    public final CallerSettingActivity activity;
    public final EditText input;
    public final Dialog dialogSmsAftr;

    public AfterSmsAnnouncementClickListener(CallerSettingActivity activity, EditText input, Dialog dialogSmsAftr) {
        this.activity = activity;
        this.input = input;
        this.dialogSmsAftr = dialogSmsAftr;
    }

    @Override
    public final void onClick(final View v) {
        CallerSettingActivity a = activity;
        EditText edSmsAftr = input;
        Dialog dialogSmsAftr = this.dialogSmsAftr;
        // The text is committed synchronously, before the counter is touched.
        a.prefsEditor = a.preferences.edit();
        a.prefsEditor.putString("after_sms_announcment_pref", edSmsAftr.getText().toString());
        a.prefsEditor.commit();
        Log.d("TAG", "onClick:false " + a.batteryCounter);
        // The counter is raised in memory first and then stored through a second editor using
        // apply, so it reaches disk asynchronously; for example, 0 becomes 1 and 1 is saved under
        // Mycounter4.
        a.afterSmsCounter += 1;
        a.prefsEditor = a.preferences.edit();
        a.prefsEditor.putInt("Mycounter4", a.afterSmsCounter);
        a.prefsEditor.apply();
        dialogSmsAftr.dismiss();
    }
}
