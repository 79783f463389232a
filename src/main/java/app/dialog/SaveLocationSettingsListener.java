/*
 * GPS-off dialog button of the save-location screen, which opens the platform location settings so
 * GPS can be turned on.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.sytenia.worlds.caller_id.Activity.SaveLocationActivity;

/**
 * Positive button of the save-location screen's GPS-off dialog. It opens system location settings.
 */
public final class SaveLocationSettingsListener implements DialogInterface.OnClickListener {
    public final SaveLocationActivity activity;

    public SaveLocationSettingsListener(SaveLocationActivity saveLocationActivity) {
        this.activity = saveLocationActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Context context = this.activity;
        // Settings is started from the save-location activity itself, so going back from settings
        // returns to that screen.
        context.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
    }
}
