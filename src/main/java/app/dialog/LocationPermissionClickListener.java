/*
 * Handles StartActivity's start button. It checks six runtime permissions and asks for all of them
 * if any is missing. If all are granted, it checks whether device location is off. When location
 * is off, a non-cancelable dialog offers to open location settings or to cancel. When location is
 * on, MainActivity is launched through the activity's ad helper. Permission results come back with
 * request code 200 to the activity's permission callback.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sytenia.worlds.caller_id.Activity.MainActivity;
import com.sytenia.worlds.caller_id.Activity.StartActivity;
import com.sytenia.worlds.caller_id.R;

public final class LocationPermissionClickListener implements View.OnClickListener {
    public final StartActivity activity;

    public LocationPermissionClickListener(StartActivity startActivity) {
        this.activity = startActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        StartActivity startActivity = this.activity;
        int a = ContextCompat.checkSelfPermission(startActivity.getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION");
        int a2 = ContextCompat.checkSelfPermission(startActivity.getApplicationContext(), "android.permission.ACCESS_COARSE_LOCATION");
        int a3 = ContextCompat.checkSelfPermission(startActivity.getApplicationContext(), "android.permission.READ_PHONE_STATE");
        int a4 = ContextCompat.checkSelfPermission(startActivity.getApplicationContext(), "android.permission.CALL_PHONE");
        int a5 = ContextCompat.checkSelfPermission(startActivity.getApplicationContext(), "android.permission.READ_CONTACTS");
        int a6 = ContextCompat.checkSelfPermission(startActivity.getApplicationContext(), "android.permission.WRITE_CONTACTS");
        // 0 is PackageManager.PERMISSION_GRANTED, and all six must be granted. If even one is
        // denied, the request branch at the end runs.
        boolean z = a == 0 && a2 == 0 && a3 == 0 && a4 == 0 && a5 == 0 && a6 == 0;
        if (z) {
            boolean z2 = false;
            try {
                // A location_mode of 0 is the secure setting's off mode, so only that value counts
                // as disabled here.
                if (Settings.Secure.getInt(startActivity.getContentResolver(), "location_mode") == 0) {
                    z2 = true;
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                // An unknown location mode is treated as disabled.
                z2 = true;
            }
            if (z2) {
                AlertDialog.Builder builder = new AlertDialog.Builder(startActivity);
                // The positive button opens location settings through
                // OpenLocationSettingsListener; StartCancelListener on the next line just cancels
                // the dialog.
                builder.setMessage(startActivity.getResources().getString(R.string.no_gps)).setCancelable(false).setPositiveButton(startActivity.getResources().getString(R.string.enable_gps), new OpenLocationSettingsListener(startActivity));
                builder.setNegativeButton(startActivity.getResources().getString(R.string.compass_cancel), new StartCancelListener());
                Dialog create = builder.create();
                builder.setCancelable(false);
                create.show();
                return;
            }
            startActivity.adHelper.showInterstitialThenLaunch(new Intent(startActivity, MainActivity.class));
            return;
        }
        // All six permissions are requested again, including ones already granted, under request
        // code 200.
        String[] strArr = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE", "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};
        ActivityCompat.requestPermissions(startActivity, strArr, 200);
    }
}
