/*
 * Lets the user set the device's default ringtone, notification and alarm sounds and toggle a
 * vibrate-while-ringing option. onCreate loads a banner ad, restores the checkbox from the
 * "call_setings" preferences and attaches a listener to each sound row. onActivityResult receives
 * the picked sound and writes it as the system default for the matching type.
 */
package com.sytenia.worlds.caller_id.Call_Announcer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import ads.AdManager;

import app.dialog.CodesMenuClickListener;
import app.dialog.SettingsOptionClickListener;
import app.dialog.SpeechOptionClickListener;

import app.speech.OutCallSwitchListener;

import com.sytenia.worlds.caller_id.R;

import androidx.appcompat.app.AppCompatActivity;

public class RingtoneSettingActivity extends AppCompatActivity{
    /**
     * This constant is not read anywhere in this class.
     */
    public static final int defaultFlag = 0;
    public RelativeLayout ringtoneLayout;
    public RelativeLayout notificationLayout;
    public RelativeLayout alarmLayout;
    public CheckBox vibrateCheckBox;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences preferences;
    public AdManager manager;

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // -1 is Activity.RESULT_OK. Cancelled picks leave the system defaults unchanged.
        if (i2 == -1) {
            // RingtoneManager's picker returns its choice in this extra. A null URI stands for
            // "silent" and is written through as-is.
            Uri uri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            // The request code picks the sound type: 1001 is the ringtone, 1002 the notification
            // sound and 1003 the alarm. Any other code is ignored.
            if (i == 1001) {
                // This writes a system setting, which Android only permits when the app has been
                // granted write-settings access.
                RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, uri);
            } else if (i == 1002) {
                RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION, uri);
            } else if (i == 1003) {
                RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_ALARM, uri);
            }
        }
    }


    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ringtone_setting);

        manager = new AdManager(this);
        AdManager.styleDialogTitle(this,this.getSupportActionBar(), "Ringtone Setting");
        manager.bannerFallbackId = "second_a_banner";
        manager.bannerAdId = "second_banner";
        manager.loadBannerAd((RelativeLayout) findViewById(R.id.adView), manager.getAdId(
                "second_a_banner"
        ));

        ringtoneLayout = (RelativeLayout) findViewById(R.id.rel_ringtone);
        notificationLayout = (RelativeLayout) findViewById(R.id.rel_noti);
        alarmLayout = (RelativeLayout) findViewById(R.id.rel_alarm);
        vibrateCheckBox = (CheckBox) findViewById(R.id.virb_ringing);
        // This is a different preferences file from the "SpeakCallerName" store used by
        // CallerSettingActivity.
        preferences = getSharedPreferences("call_setings", MODE_PRIVATE);
        prefsEditor = preferences.edit();
        // The box starts checked when "out_call_value" has never been saved.
        vibrateCheckBox.setChecked(preferences.getBoolean("out_call_value", true));
        vibrateCheckBox.setOnCheckedChangeListener(new OutCallSwitchListener(this));
        // Each row gets its own listener with this activity and a numeric argument.
        ringtoneLayout.setOnClickListener(new CodesMenuClickListener(this,1));
        notificationLayout.setOnClickListener(new SettingsOptionClickListener( this, 2));
        alarmLayout.setOnClickListener(new SpeechOptionClickListener(2, this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
