/*
 * Dialog confirmation handler that switches SMS announcements off in CallerAnnouncerActivity. It
 * keeps the on-screen switch, the in-memory flag and the stored value in step before closing.
 */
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
        // SMS is turned off: the switch image, the field and the stored "sms".
        activity.smsSwitch.setImageResource(R.drawable.sw_offed);
        // The field is set before the write, so the stored value matches the activity's copy;
        // apply then writes it to disk asynchronously.
        activity.smsEnabled = CallerAnnouncerActivity.DEFAULT_ZERO;
        activity.prefsEditor = activity.prefs.edit();
        activity.prefsEditor.putInt("sms", activity.smsEnabled);
        activity.prefsEditor.apply();
        dialog.dismiss();
    }
}
