/*
 * Dialog button handler for ViewLocationActivity. Any click opens the system location source
 * settings screen from the held activity. The listener itself does not close the dialog.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.sytenia.worlds.caller_id.Activity.ViewLocationActivity;

public final class ViewLocationSettingsListener implements DialogInterface.OnClickListener {
    public final ViewLocationActivity activity;

    public ViewLocationSettingsListener(ViewLocationActivity viewLocationActivity) {
        this.activity = viewLocationActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Context context = this.activity;
        context.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
    }
}
