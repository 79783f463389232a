/*
 * Handles a choice in a dialog for one of two screens, picked by kind. Kind 0 opens the system
 * location settings from a LocationDetailsActivity. Any other kind stores a speaking delay for a
 * CallerSettingActivity. The owner must have the type its kind expects, or the cast throws
 * ClassCastException. For a delay, the clicked index is saved as DelaySpeakingOption together with
 * a delay in milliseconds, committed at once, and then the activity's alertDialog is dismissed.
 */
package app.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.sytenia.worlds.caller_id.Activity.LocationDetailsActivity;
import com.sytenia.worlds.caller_id.Call_Announcer.CallerSettingActivity;

import androidx.appcompat.app.AppCompatActivity;

public final class DelayOptionClickListener implements DialogInterface.OnClickListener {
    public final AppCompatActivity owner;
    /**
     * Selects the branch in onClick: 0 means location settings, and any other value means the
     * delay list.
     */
    public final int kind;

    public DelayOptionClickListener(AppCompatActivity baseActivity, int i) {
        this.kind = i;
        this.owner = baseActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                LocationDetailsActivity locationDetailsActivity = (LocationDetailsActivity) this.owner;
                locationDetailsActivity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                return;
            default:
                CallerSettingActivity callerSettingActivity = (CallerSettingActivity) this.owner;
                // Maps index to delay as 0→0 ms, then 2000 ms for index 1, rising by 1000 per step
                // up to 6000 ms for index 5. Any other index writes nothing, but the dialog is
                // still dismissed.
                if (i == 0) {
                    // A fresh editor is taken for each choice and kept in the activity's
                    // prefsEditor field.
                    callerSettingActivity.prefsEditor = callerSettingActivity.preferences.edit();
                    callerSettingActivity.prefsEditor.putInt("DelaySpeakingOption", i);
                    callerSettingActivity.prefsEditor.putInt("DelayInMilliSeconds", 0);
                    // commit writes synchronously, so the new delay is stored before the dialog
                    // closes.
                    callerSettingActivity.prefsEditor.commit();
                } else if (i == 1) {
                    callerSettingActivity.prefsEditor = callerSettingActivity.preferences.edit();
                    callerSettingActivity.prefsEditor.putInt("DelaySpeakingOption", i);
                    callerSettingActivity.prefsEditor.putInt("DelayInMilliSeconds", 2000);
                    callerSettingActivity.prefsEditor.commit();
                } else if (i == 2) {
                    callerSettingActivity.prefsEditor = callerSettingActivity.preferences.edit();
                    callerSettingActivity.prefsEditor.putInt("DelaySpeakingOption", i);
                    callerSettingActivity.prefsEditor.putInt("DelayInMilliSeconds", 3000);
                    callerSettingActivity.prefsEditor.commit();
                } else if (i == 3) {
                    callerSettingActivity.prefsEditor = callerSettingActivity.preferences.edit();
                    callerSettingActivity.prefsEditor.putInt("DelaySpeakingOption", i);
                    callerSettingActivity.prefsEditor.putInt("DelayInMilliSeconds", 4000);
                    callerSettingActivity.prefsEditor.commit();
                } else if (i == 4) {
                    callerSettingActivity.prefsEditor = callerSettingActivity.preferences.edit();
                    callerSettingActivity.prefsEditor.putInt("DelaySpeakingOption", i);
                    callerSettingActivity.prefsEditor.putInt("DelayInMilliSeconds", 5000);
                    callerSettingActivity.prefsEditor.commit();
                } else if (i == 5) {
                    callerSettingActivity.prefsEditor = callerSettingActivity.preferences.edit();
                    callerSettingActivity.prefsEditor.putInt("DelaySpeakingOption", i);
                    callerSettingActivity.prefsEditor.putInt("DelayInMilliSeconds", 6000);
                    callerSettingActivity.prefsEditor.commit();
                }
                callerSettingActivity.alertDialog.dismiss();
                return;
        }
    }
}
