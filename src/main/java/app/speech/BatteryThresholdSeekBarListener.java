package app.speech;

import android.widget.SeekBar;
import android.widget.TextView;

import com.sytenia.worlds.caller_id.Call_Announcer.CallerSettingActivity;

public final class BatteryThresholdSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final CallerSettingActivity activity;
    public final TextView txtDialogsetting;
    public final TextView battry_precent_tv;

    public BatteryThresholdSeekBarListener(CallerSettingActivity activity, TextView txtDialogsetting, TextView battry_precent_tv) {
        this.activity = activity;
        this.txtDialogsetting = txtDialogsetting;
        this.battry_precent_tv = battry_precent_tv;
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {}

    @Override
    public final void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
        CallerSettingActivity a = activity;
        a.prefsEditor = a.preferences.edit();
        a.prefsEditor.putInt("battry_precent_pref", progress);
        a.prefsEditor.commit();
        txtDialogsetting.setText(progress + " %");
        battry_precent_tv.setText("No announcement on less than " + progress + "%");
    }
}
