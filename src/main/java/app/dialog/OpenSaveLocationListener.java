/*
 * Click handler on the save-location menu that starts SaveLocationActivity, the screen whose save
 * button records the shown position.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import com.sytenia.worlds.caller_id.Activity.SaveLocationActivity;
import com.sytenia.worlds.caller_id.Activity.SaveLocationMainActivity;

/**
 * Opens SaveLocationActivity from the save-location menu.
 */
public final class OpenSaveLocationListener implements View.OnClickListener {
    public final SaveLocationMainActivity activity;

    public OpenSaveLocationListener(SaveLocationMainActivity saveLocationMainActivity) {
        this.activity = saveLocationMainActivity;
    }

    @Override
    public final void onClick(View view) {
        SaveLocationMainActivity saveLocationMainActivity = this.activity;
        // The launch goes through this screen's adManager, the ad helper used on the save-location
        // screens, instead of adHelper.
        saveLocationMainActivity.adManager.showInterstitialThenLaunch(new Intent(saveLocationMainActivity, SaveLocationActivity.class));
    }
}
