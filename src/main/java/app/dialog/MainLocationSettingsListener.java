/*
 * Dialog button handler that sends the user to the system location settings so GPS can be turned
 * on.
 */
package app.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.sytenia.worlds.caller_id.Activity.MainActivity;

/**
 * Positive button of the home screen's GPS-off dialog. It opens the system location settings.
 */
public final class MainLocationSettingsListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainLocationSettingsListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // This action string names the platform's location source settings screen, where location
        // providers are switched on.
        this.activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
    }
}
