/*
 * Handles a choice in the repeat-speaking dialog. The chosen item index is stored as
 * RepeatSpeakingOption and mapped to a RepeatSpeakCount, both committed synchronously, and then
 * the activity's alertDialog is dismissed. The activity must have set alertDialog and preferences
 * before a selection arrives.
 */
package app.speech;

import android.content.DialogInterface;

import com.sytenia.worlds.caller_id.Call_Announcer.CallerSettingActivity;

public final class RepeatOptionClickListener implements DialogInterface.OnClickListener {

    public final CallerSettingActivity activity;

    public RepeatOptionClickListener(CallerSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        CallerSettingActivity a = activity;
        // The index maps to a count as 0→100, 1→1, 2→2, 3→4, 4→5, 5→8 and 6→10; for example, which
        // 3 stores option 3 and count 4. An index outside 0–6 writes nothing, but the dialog is
        // still dismissed.
        switch (which) {
            case 0:
                // Each case takes a new editor, so the option and the count land in the same
                // commit.
                a.prefsEditor = a.preferences.edit();
                a.prefsEditor.putInt("RepeatSpeakingOption", which);
                a.prefsEditor.putInt("RepeatSpeakCount", 100);
                a.prefsEditor.commit();
                break;
            case 1:
                a.prefsEditor = a.preferences.edit();
                a.prefsEditor.putInt("RepeatSpeakingOption", which);
                a.prefsEditor.putInt("RepeatSpeakCount", 1);
                a.prefsEditor.commit();
                break;
            case 2:
                a.prefsEditor = a.preferences.edit();
                a.prefsEditor.putInt("RepeatSpeakingOption", which);
                a.prefsEditor.putInt("RepeatSpeakCount", 2);
                a.prefsEditor.commit();
                break;
            case 3:
                a.prefsEditor = a.preferences.edit();
                a.prefsEditor.putInt("RepeatSpeakingOption", which);
                a.prefsEditor.putInt("RepeatSpeakCount", 4);
                a.prefsEditor.commit();
                break;
            case 4:
                a.prefsEditor = a.preferences.edit();
                a.prefsEditor.putInt("RepeatSpeakingOption", which);
                a.prefsEditor.putInt("RepeatSpeakCount", 5);
                a.prefsEditor.commit();
                break;
            case 5:
                a.prefsEditor = a.preferences.edit();
                a.prefsEditor.putInt("RepeatSpeakingOption", which);
                a.prefsEditor.putInt("RepeatSpeakCount", 8);
                a.prefsEditor.commit();
                break;
            case 6:
                a.prefsEditor = a.preferences.edit();
                a.prefsEditor.putInt("RepeatSpeakingOption", which);
                a.prefsEditor.putInt("RepeatSpeakCount", 10);
                a.prefsEditor.commit();
                break;
        }
        // This dismisses through the activity's field, not the dialog parameter, so it closes
        // whatever dialog that field holds.
        a.alertDialog.dismiss();
    }
}
