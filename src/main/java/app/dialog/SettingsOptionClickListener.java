/*
 * Routes three settings clicks, chosen by kind. Kind 0 launches MobileToolsActivity through
 * adHelper, kind 1 builds a language dialog on the spot, and kind 2 opens the notification sound
 * picker shared through CodesMenuClickListener.pickSound. The activity must be a MainActivity for
 * kind 0 and an AnnounmentSettingsActivity for kind 1. The picker branch works with any activity.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.speech.LanguageListLoader;

import com.sytenia.worlds.caller_id.Activity.MainActivity;
import com.sytenia.worlds.caller_id.Activity.MobileToolsActivity;
import com.sytenia.worlds.caller_id.Call_Announcer.AnnounmentSettingsActivity;
import com.sytenia.worlds.caller_id.R;

/**
 * Kind 0 opens mobile tools from the home screen, 1 shows the speech-language dialog of the
 * announcement settings, and 2 opens the system picker for the notification sound (request 1002).
 */
public final class SettingsOptionClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public SettingsOptionClickListener(Activity activity, int i) {
        this.activity = activity;
        this.kind = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.activity;
                mainActivity.adHelper.showInterstitialThenLaunch(new Intent(mainActivity, MobileToolsActivity.class));
                return;
            case 1:
                AnnounmentSettingsActivity a = (AnnounmentSettingsActivity) this.activity;
                // A new dialog is built on each click, so no list state carries over from one
                // opening to the next.
                final Dialog d = new Dialog(a);
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Being cancelable lets the Back key close the dialog as well as the cancel row.
                d.setCancelable(true);
                d.setContentView(R.layout.dialog_change_language);
                RecyclerView recyclerView = d.findViewById(R.id.rv_language);
                ProgressBar progressBar = d.findViewById(R.id.pb_language);
                RelativeLayout cancel = d.findViewById(R.id.rel_cancel);
                // The list is filled once this second engine is ready: LanguageListLoader asks it
                // which languages are available and then hides the progress bar.
                a.secondTextToSpeech = new TextToSpeech(a, new LanguageListLoader(a, a, recyclerView, progressBar));
                // Kind 1 of SystemInfoClickListener dismisses the Dialog it is given.
                cancel.setOnClickListener(new SystemInfoClickListener(1, d));
                d.show();
                return;
            default:
                // Kind 2, and any other value above 1, opens the picker for notification sounds
                // under request 1002.
                CodesMenuClickListener.pickSound(this.activity, RingtoneManager.TYPE_NOTIFICATION, "Select Notification Tone", 1002);
                return;
        }
    }
}
