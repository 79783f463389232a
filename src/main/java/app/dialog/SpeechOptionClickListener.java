/*
 * Acts as both a view click handler and the choice handler for the speech-rate list. Kind 0
 * launches NearbyActivity through adHelper, and any kind above 1 opens the alarm sound picker.
 * Kind 1 builds a single-choice list whose picks come back to this same object's DialogInterface
 * onClick. The activity must be an AnnounmentSettingsActivity whenever the speech-rate list is
 * used.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import com.sytenia.worlds.caller_id.Activity.MainActivity;
import com.sytenia.worlds.caller_id.Activity.NearbyActivity;
import com.sytenia.worlds.caller_id.Call_Announcer.AnnounmentSettingsActivity;
import com.sytenia.worlds.caller_id.R;

/**
 * Kind 0 opens nearby places from the home screen, 1 shows the speech-rate choice of the
 * announcement settings, and 2 opens the system picker for the alarm sound (request 1003).
 * The speech-rate choice is also handled here: the chosen row is stored with its rate.
 */
public final class SpeechOptionClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final int kind;
    public final Activity activity;

    public SpeechOptionClickListener(int i, Activity activity) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.activity;
                mainActivity.adHelper.showInterstitialThenLaunch(new Intent(mainActivity, NearbyActivity.class));
                return;
            case 1:
                AnnounmentSettingsActivity a = (AnnounmentSettingsActivity) this.activity;
                // The theme wrapper applies the ChoiceItems style to the choice rows.
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(a, R.style.ChoiceItems));
                builder.setTitle("Speech Rate");
                // The stored value is a position in this list; the default 2 preselects " Normal ".
                builder.setSingleChoiceItems(new CharSequence[]{" Very Slow ", " Slow ", " Normal ", " Fast ", " Very Fast "}, a.preferences.getInt("SpeechRateOption", 2), this);
                // Passing this as the choice listener routes each pick to the DialogInterface
                // onClick below. No positive button is set, so a pick alone closes the list.
                builder.create().show();
                return;
            default:
                CodesMenuClickListener.pickSound(this.activity, RingtoneManager.TYPE_ALARM, "Select Alarm Tone", 1003);
                return;
        }
    }

    /**
     * Row i of the speech-rate choice: 0.5, 0.75, 1.0, 1.5 or 2.0, stored as the float "rate" that
     * every speaker passes to setSpeechRate.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AnnounmentSettingsActivity a = (AnnounmentSettingsActivity) this.activity;
        // The array lines up with the labels. For example, picking row 3, " Fast ", stores option
        // 3 and rate 1.5. i must be from 0 to 4.
        float[] rates = {0.5f, 0.75f, 1.0f, 1.5f, 2.0f};
        // commit writes synchronously, so the new option and rate are saved before the dialog is
        // dismissed.
        a.preferences.edit().putInt("SpeechRateOption", i).putFloat("rate", rates[i]).commit();
        dialogInterface.dismiss();
    }
}
