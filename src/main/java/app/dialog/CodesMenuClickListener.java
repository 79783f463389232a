/*
 * Handles two clicks, chosen by kind. Kind 0 is the home screen's codes entry, which starts
 * CodesActivity through adHelper. Any other kind opens the system sound picker for the ringtone.
 * pickSound is shared with SettingsOptionClickListener and SpeechOptionClickListener, which call
 * it for notification (1002) and alarm (1003) sounds, so the request code tells the result handler
 * which sound was picked.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.view.View;

import com.sytenia.worlds.caller_id.Activity.MainActivity;
import com.sytenia.worlds.caller_id.codes.CodesActivity;

/**
 * Kind 0 opens the codes screen from the home screen; kind 1 opens the system picker for the
 * ringtone (request 1001).
 */
public final class CodesMenuClickListener implements View.OnClickListener {
    /**
     * activity must be a MainActivity when kind is 0, since onClick casts it.
     */
    public final Activity activity;
    public final int kind;

    public CodesMenuClickListener(Activity activity, int i) {
        this.activity = activity;
        this.kind = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.activity;
                mainActivity.adHelper.showInterstitialThenLaunch(new Intent(mainActivity, CodesActivity.class));
                return;
            default:
                // Every kind other than 0 reaches this ringtone branch.
                pickSound(this.activity, RingtoneManager.TYPE_RINGTONE, "Select Ringtone", 1001);
                return;
        }
    }

    /** Opens the system picker for one type of sound, for the given request. */
    static void pickSound(Activity activity, int type, String title, int requestCode) {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        // The type limits the picker to ringtones, notification sounds or alarm sounds, and the
        // title is shown at the picker's top.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, type);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, title);
        // RingtoneSettingActivity.onActivityResult makes the picked sound the default.
        activity.startActivityForResult(intent, requestCode);
    }
}
