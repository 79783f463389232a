/*
 * Mirrors a seek bar's progress into the battery-percent preference and two labels: one shows the
 * percentage, the other a message that announcements stop below that level. Only progress changes
 * matter; touch start and stop do nothing.
 */
package app.speech;

import android.widget.SeekBar;
import android.widget.TextView;

import com.sytenia.worlds.caller_id.Call_Announcer.CallerSettingActivity;

public final class BatteryThresholdSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final CallerSettingActivity activity;
    public final TextView percentText;
    public final TextView messageText;

    public BatteryThresholdSeekBarListener(CallerSettingActivity activity, TextView percentText, TextView messageText) {
        this.activity = activity;
        this.percentText = percentText;
        this.messageText = messageText;
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {}

    @Override
    public final void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
        CallerSettingActivity a = activity;
        a.prefsEditor = a.preferences.edit();
        // This runs on every change, whether or not the user made it, and commits synchronously;
        // for example, progress 20 stores 20 and shows "20 %" and "No announcement on less than
        // 20%".
        a.prefsEditor.putInt("battry_precent_pref", progress);
        a.prefsEditor.commit();
        percentText.setText(progress + " %");
        messageText.setText("No announcement on less than " + progress + "%");
    }
}
