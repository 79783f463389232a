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
                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Ringtone");
                // RingtoneSettingActivity.onActivityResult makes the picked sound the default.
                this.activity.startActivityForResult(intent, 1001);
                return;
        }
    }
}
