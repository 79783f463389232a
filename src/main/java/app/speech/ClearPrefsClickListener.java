/*
 * Dialog button handler that wipes every entry in the private SpeakCallerName preferences file and
 * then closes the dialog.
 */
package app.speech;

import android.content.Context;
import android.content.DialogInterface;

import com.sytenia.worlds.caller_id.Call_Announcer.CallerSettingActivity;

public final class ClearPrefsClickListener implements DialogInterface.OnClickListener {

    public final CallerSettingActivity activity;

    public ClearPrefsClickListener(CallerSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
        CallerSettingActivity a = activity;
        // Only this named file is cleared, and apply writes the empty file in the background, so a
        // read in another process may briefly see old values.
        a.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE).edit().clear().apply();
        dialog.dismiss();
    }
}
