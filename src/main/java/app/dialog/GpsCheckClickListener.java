/*
 * Allows the save-location feature only while the GPS provider is enabled.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import com.sytenia.worlds.caller_id.Activity.MainActivity;
import com.sytenia.worlds.caller_id.Activity.SaveLocationMainActivity;

/**
 * Opens the save-location screens when GPS is on; otherwise shows the GPS dialog, as
 * STDClickListener kind 0 does for location details.
 */
public final class GpsCheckClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public GpsCheckClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        // "gps" is the name of the platform's GPS provider; network location alone does not pass
        // this check.
        if (mainActivity.locationManager.isProviderEnabled("gps")) {
            mainActivity.adHelper.showInterstitialThenLaunch(new Intent(mainActivity, SaveLocationMainActivity.class));
        } else if (!mainActivity.isFinishing()) {
            mainActivity.showGpsDisabledDialog();
        }
    }
}
