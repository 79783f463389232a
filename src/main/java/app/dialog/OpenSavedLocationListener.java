/*
 * Click handler on the save-location menu that starts SavedLocationActivity, which lists the rows
 * stored in the SaveLocation table.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import com.sytenia.worlds.caller_id.Activity.SavedLocationActivity;
import com.sytenia.worlds.caller_id.Activity.SaveLocationMainActivity;

/**
 * Opens SavedLocationActivity from the save-location menu.
 */
public final class OpenSavedLocationListener implements View.OnClickListener {
    public final SaveLocationMainActivity activity;

    public OpenSavedLocationListener(SaveLocationMainActivity saveLocationMainActivity) {
        this.activity = saveLocationMainActivity;
    }

    @Override
    public final void onClick(View view) {
        SaveLocationMainActivity saveLocationMainActivity = this.activity;
        // This uses the same launch path as OpenSaveLocationListener: the intent is handed to this
        // screen's adManager instead of being started directly.
        saveLocationMainActivity.adManager.showInterstitialThenLaunch(new Intent(saveLocationMainActivity, SavedLocationActivity.class));
    }
}
