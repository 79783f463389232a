/*
 * Saves the switch's checked state under "out_call_value" through the activity's shared editor
 * each time it changes; both branches write the same value, ischeck, and apply it asynchronously.
 */
package app.speech;

import android.widget.CompoundButton;

import com.sytenia.worlds.caller_id.Call_Announcer.RingtoneSettingActivity;

public final class OutCallSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Its prefsEditor must be set before the first toggle.
     */
    public final RingtoneSettingActivity activity;

    public OutCallSwitchListener(RingtoneSettingActivity ringtoneSettingActivity) {
        activity = ringtoneSettingActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean ischeck) {
        if (compoundButton.isChecked()) {
            activity.prefsEditor.
                    putBoolean("out_call_value", ischeck);
            activity.prefsEditor.apply();
        } else {
            activity.prefsEditor.putBoolean("out_call_value", ischeck);
            activity.prefsEditor.apply();
        }
    }
}
