/*
 * Dialog button handler for StartActivity; it is used as the positive button of the location-off
 * dialog. Any click opens the system location source settings screen from the held activity. The
 * listener itself does not dismiss or cancel the dialog.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.sytenia.worlds.caller_id.Activity.StartActivity;

public final class OpenLocationSettingsListener implements DialogInterface.OnClickListener {
    public final StartActivity activity;

    public OpenLocationSettingsListener(StartActivity startActivity) {
        this.activity = startActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Context context = this.activity;
        context.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
    }
}
