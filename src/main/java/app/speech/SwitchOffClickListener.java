package app.speech;

import android.content.DialogInterface;

import com.sytenia.worlds.caller_id.Call_Announcer.CallerAnnouncerActivity;
import com.sytenia.worlds.caller_id.R;

public final class SwitchOffClickListener implements DialogInterface.OnClickListener {

    public final CallerAnnouncerActivity activity;

    public SwitchOffClickListener(CallerAnnouncerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
        // Only the switch image changes here. No preference is written, so the stored setting is
        // untouched by this choice.
        activity.smsSwitch.setImageResource(R.drawable.sw_offed);
        dialog.dismiss();
    }
}
