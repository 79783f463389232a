/*
 * Opens a dialog for choosing the speech pitch, reusing the speech-rate dialog layout with its
 * title changed. Seven labels from string resources are handed in a fixed order to a PitchAdapter
 * shown in a one-column list. A cancel area closes the dialog through SystemInfoClickListener, and
 * the dialog is also cancelable.
 */
package app.speech;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.SystemInfoClickListener;
import com.sytenia.worlds.caller_id.Call_Announcer.AnnounmentSettingsActivity;
import com.sytenia.worlds.caller_id.R;

import java.util.ArrayList;

public final class PitchDialogClickListener implements View.OnClickListener {

    public final AnnounmentSettingsActivity activity;

    public PitchDialogClickListener(AnnounmentSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final Dialog d;
        AnnounmentSettingsActivity a = activity;
        PitchAdapter pitchAdapter;
        ArrayList<String> pitchList;
        Window window;
        d = new Dialog(a);
        // requestWindowFeature must run before setContentView, or Android rejects it.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window = d.getWindow();
        // A transparent window background lets the layout draw its own shape instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.setCancelable(true);
        d.setContentView(R.layout.dialog_change_speechrate);
        ((TextView) d.findViewById(R.id.tv_title)).setText("Change Pitch");
        // The view ids come from the speech-rate layout, so the list keeps the rv_speech_rate id
        // even when it shows pitches.
        final RecyclerView pitch_recyclerview = d.findViewById(R.id.rv_speech_rate);
        final RelativeLayout pitch_cancel = d.findViewById(R.id.rel_cancel);
        pitchList = new ArrayList<>();
        // Labels are added in the order vlow, lower, low, normal, high, higher, vhigh, so normal
        // sits at index 3 of the seven entries.
        pitchList.add(a.getResources().getString(R.string.vlow));
        pitchList.add(a.getResources().getString(R.string.lower));
        pitchList.add(a.getResources().getString(R.string.low));
        pitchList.add(a.getResources().getString(R.string.normal));
        pitchList.add(a.getResources().getString(R.string.high));
        pitchList.add(a.getResources().getString(R.string.higher));
        pitchList.add(a.getResources().getString(R.string.vhigh));
        pitchAdapter = new PitchAdapter(a, pitchList);
        pitch_recyclerview.setLayoutManager(new GridLayoutManager(a, 1));
        pitch_recyclerview.setHasFixedSize(true);
        pitch_recyclerview.setAdapter(pitchAdapter);
        // The cancel area gets SystemInfoClickListener with mode 1 and this dialog;
        // setCancelable(true) above also lets the back key close it.
        pitch_cancel.setOnClickListener(new SystemInfoClickListener(1, d));
        d.show();
    }
}
