/*
 * Settings screen for the caller name announcer. Each row toggles one on/off option, shows it as
 * an on or off switch image, and saves it as 0 or 1 in the private preference file
 * "SpeakCallerName". onCreate binds the rows, loads each stored value into an int field, and draws
 * the matching images; onClick then flips a field, redraws its image and writes its key. The SMS
 * option also needs the app's notification listener to be granted, so enabling it checks access
 * first, and onResume and onActivityResult re-check it and switch the SMS image off when access is
 * missing. A launch counter that cycles from 1 to 3 is kept in preferences and carried across
 * recreation in the instance state bundle.
 */
package com.sytenia.worlds.caller_id.Call_Announcer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sytenia.worlds.caller_id.Call_Announcer.ServiceFolder.ServiceNotificationForSMS;
import com.sytenia.worlds.caller_id.R;

import ads.AdManager;

import app.speech.NotificationAccessClickListener;
import app.speech.SwitchOffClickListener;

public class CallerAnnouncerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Preference key for the launch counter that onCreate reads and writes on a fresh start.
     */
    public String counterPrefKey = "COUNT_BACK";
    /**
     * Bundle key under which onSaveInstanceState stores launchCount and onCreate reads it back
     * after recreation.
     */
    public String counterStateKey = "myKEY";

    public AdManager adManager;
    /**
     * Value meaning off for every toggle field. The call row treats any other value as on, while
     * the other rows test for equality with it.
     */
    public static final int DEFAULT_ZERO = 0;
    /**
     * Toggle fields hold 0 or 1 and mirror the preference keys. Their starting values equal the
     * defaults onCreate passes to getInt, so a missing key and an untouched field agree.
     */
    public int callAnnounceEnabled = 1;
    public int callActiveEnabled = 0;
    public int senderContactEnabled = 0;
    /**
     * Launch counter, which is between 1 and 3 after a fresh onCreate.
     */
    public int launchCount = 0;
    /**
     * Set to true only when the SMS access dialog is shown. The next access check in onResume or
     * onActivityResult clears it, and while it is set, a granted access turns the SMS image back
     * on.
     */
    public boolean awaitingSmsPermission = false;
    public int lowerTonesEnabled = 1;
    public int stopWhileShakesEnabled = 1;
    public int silentModeEnabled = 0;
    public int smsEnabled = 0;
    public int stopSmsVolumeKeyEnabled = 1;
    public int vibrateModeEnabled = 0;
    /**
     * Clickable rows. Each forwards to onClick, which picks the option by the row's id.
     */
    public LinearLayout callSwitchLayout;
    public LinearLayout smsSwitchLayout;
    public LinearLayout contactsSwitchLayout;
    public LinearLayout silentModeLayout;
    public LinearLayout vibrateModeLayout;
    public LinearLayout callActiveLayout;
    public LinearLayout stopSmsVolumeKeyLayout;
    public LinearLayout lowerRingtoneLayout;
    public LinearLayout stopShakeLayout;
    /**
     * Switch images inside the rows. Only their drawable changes, between sw_onned and sw_offed.
     */
    public ImageView callSwitch;
    public ImageView smsSwitch;
    public ImageView contactsSwitch;
    public ImageView silentModeSwitch;
    public ImageView vibrateModeSwitch;
    public ImageView callActiveSwitch;
    public ImageView stopSmsVolumeKeySwitch;
    public ImageView lowerRingtoneSwitch;
    public ImageView stopShakeSwitch;

    /**
     * Preference file shared by all toggles. It is opened in onCreate before any row gets a
     * listener.
     */
    public SharedPreferences prefs;
    /**
     * Editor field reused by every handler. Each write opens a fresh editor with prefs.edit()
     * before putting values.
     */
    public SharedPreferences.Editor prefsEditor;

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // Dispatches on the clicked row's id; an id with no case does nothing. Most rows save with
        // commit, which writes synchronously, while the SMS row and onResume use apply, which
        // writes in the background.
        switch (view.getId()) {
            // The "call" key gets the field's value after the flip. "count" is written as 1 only on
            // the branch that stores 0.
            case R.id.linear_sw_on_call:
                // Any non-zero value counts as on here, so a stored 1 becomes 0 and the image
                // switches to off.
                if (callAnnounceEnabled != DEFAULT_ZERO) {
                    callAnnounceEnabled = DEFAULT_ZERO;
                    callSwitch.setImageResource(R.drawable.sw_offed);
                    prefsEditor = prefs.edit();
                    prefsEditor.putInt("call", callAnnounceEnabled);
                    prefsEditor.putInt("count", 1);
                    prefsEditor.commit();
                    return;
                }
                callAnnounceEnabled = 1;
                callSwitch.setImageResource(R.drawable.sw_onned);
                prefsEditor = prefs.edit();
                prefsEditor.putInt("call", callAnnounceEnabled);
                prefsEditor.commit();
                return;

            case R.id.linear_sw_on_sms:
                // Turning SMS on also turns on the sender-contact option. Both keys are saved
                // before the access check, so the stored "sms" is 1 even when access has not been
                // granted yet.
                if (smsEnabled == DEFAULT_ZERO) {
                    smsEnabled = 1;
                    senderContactEnabled = 1;
                    smsSwitch.setImageResource(R.drawable.sw_onned);
                    contactsSwitch.setEnabled(true);
                    contactsSwitch.setImageResource(R.drawable.sw_onned);
                    prefsEditor = prefs.edit();
                    prefsEditor.putInt("sms", smsEnabled);
                    prefsEditor.putInt("sender_contact", senderContactEnabled);
                    prefsEditor.apply();
                    // The SMS service is started right away only when the notification listener is
                    // already enabled; otherwise the pending flag is raised and a dialog asks the
                    // user.
                    if (isSmsListenerEnabled()) {
                        Log.d("TAG", "AnnounceonSms: ");
                        Intent i = new Intent(this, ServiceNotificationForSMS.class);
                        startService(i);
                    } else {
                        // Marks a pending grant so that a later access check can turn the SMS
                        // image on when access appears.
                        awaitingSmsPermission = true;
                        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialog);
                        builder.setTitle("SMS Permission");
                        builder.setMessage("You must allow permission for Incoming SMS Announcement");
                        // Each dialog button is handled by a listener class built with this
                        // activity.
                        builder.setPositiveButton("ALLOW", new NotificationAccessClickListener(this));
                        builder.setNegativeButton("CANCEL", new SwitchOffClickListener(this));
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        // The button colors are set after show(), once the dialog's buttons exist.
                        // Both buttons get the same ARGB color string.
                        TextView btnPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        TextView btnNegative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                        btnPositive.setTextColor(Color.parseColor("#FF9EFF00"));
                        btnNegative.setTextColor(Color.parseColor("#FF9EFF00"));
                    }
                } else {
                    // Turning SMS off also turns sender-contact off and disables its switch image,
                    // so contacts is off whenever SMS has been switched off here.
                    smsEnabled = DEFAULT_ZERO;
                    smsSwitch.setImageResource(R.drawable.sw_offed);
                    senderContactEnabled = DEFAULT_ZERO;
                    contactsSwitch.setEnabled(false);
                    contactsSwitch.setImageResource(R.drawable.sw_offed);
                    prefsEditor = prefs.edit();
                    prefsEditor.putInt("sender_contact", senderContactEnabled);
                    prefsEditor.putInt("sms", smsEnabled);
                    prefsEditor.apply();
                }
                break;
            case R.id.linear_sw_contacts:
                // Like the call row, this row and the following ones flip the field first and then
                // save the new value.
                if (senderContactEnabled == DEFAULT_ZERO) {
                    senderContactEnabled = 1;
                    contactsSwitch.setImageResource(R.drawable.sw_onned);
                } else {
                    senderContactEnabled = DEFAULT_ZERO;
                    contactsSwitch.setImageResource(R.drawable.sw_offed);
                }
                prefsEditor = prefs.edit();
                prefsEditor.putInt("sender_contact", senderContactEnabled);
                prefsEditor.commit();
                break;
            case R.id.linear_cb_silent_mode:
                if (silentModeEnabled == 0) {
                    silentModeEnabled = 1;
                    silentModeSwitch.setImageResource(R.drawable.sw_onned);
                } else {
                    silentModeEnabled = 0;
                    silentModeSwitch.setImageResource(R.drawable.sw_offed);
                }
                prefsEditor = prefs.edit();
                prefsEditor.putInt("AnnounceSilentMode", silentModeEnabled);
                prefsEditor.commit();
                break;
            case R.id.linear_cb_vibrate_mode:
                if (vibrateModeEnabled == DEFAULT_ZERO) {
                    vibrateModeEnabled = 1;
                    vibrateModeSwitch.setImageResource(R.drawable.sw_onned);
                } else {
                    vibrateModeEnabled = DEFAULT_ZERO;
                    vibrateModeSwitch.setImageResource(R.drawable.sw_offed);
                }
                prefsEditor = prefs.edit();
                // This key string must stay exactly as spelled in onCreate's getInt, or the saved
                // value would not be read back.
                prefsEditor.putInt("AnnounceVibratetMode", vibrateModeEnabled);
                prefsEditor.commit();
                break;
            case R.id.linear_announce_call_actives:
                if (callActiveEnabled == DEFAULT_ZERO) {
                    callActiveEnabled = 1;
                    callActiveSwitch.setImageResource(R.drawable.sw_onned);
                } else {
                    callActiveEnabled = DEFAULT_ZERO;
                    callActiveSwitch.setImageResource(R.drawable.sw_offed);
                }
                prefsEditor = prefs.edit();
                prefsEditor.putInt("AnnounceCallActive", callActiveEnabled);
                prefsEditor.commit();
                break;
            case R.id.linear_stop_sms_volme_key:
                // The value is toggled before it is saved
                if (stopSmsVolumeKeyEnabled == DEFAULT_ZERO) {
                    stopSmsVolumeKeyEnabled = 1;
                    stopSmsVolumeKeySwitch.setImageResource(R.drawable.sw_onned);
                    prefsEditor = prefs.edit();
                    prefsEditor.putInt("StopSmsVolKey", stopSmsVolumeKeyEnabled);
                    prefsEditor.commit();
                } else {
                    stopSmsVolumeKeyEnabled = DEFAULT_ZERO;
                    stopSmsVolumeKeySwitch.setImageResource(R.drawable.sw_offed);
                    prefsEditor = prefs.edit();
                    prefsEditor.putInt("StopSmsVolKey", stopSmsVolumeKeyEnabled);
                    prefsEditor.commit();
                }
                break;
            case R.id.linear_lower_ringtone:
                // The value is toggled before it is saved
                if (lowerTonesEnabled == DEFAULT_ZERO) {
                    lowerTonesEnabled = 1;
                    lowerRingtoneSwitch.setImageResource(R.drawable.sw_onned);
                    prefsEditor = prefs.edit();
                    prefsEditor.putInt("AnnounceLowerTones", lowerTonesEnabled);
                    prefsEditor.commit();
                } else {
                    lowerTonesEnabled = DEFAULT_ZERO;
                    lowerRingtoneSwitch.setImageResource(R.drawable.sw_offed);
                    prefsEditor = prefs.edit();
                    prefsEditor.putInt("AnnounceLowerTones", lowerTonesEnabled);
                    prefsEditor.commit();
                }
                break;
            case R.id.linear_stop_annou_shake:
                // The value is toggled before it is saved
                if (stopWhileShakesEnabled == DEFAULT_ZERO) {
                    stopWhileShakesEnabled = 1;
                    stopShakeSwitch.setImageResource(R.drawable.sw_onned);
                    prefsEditor = prefs.edit();
                    prefsEditor.putInt("StopWhileShakes", stopWhileShakesEnabled);
                    prefsEditor.commit();
                } else {
                    stopWhileShakesEnabled = DEFAULT_ZERO;
                    stopShakeSwitch.setImageResource(R.drawable.sw_offed);
                    prefsEditor = prefs.edit();
                    prefsEditor.putInt("StopWhileShakes", stopWhileShakesEnabled);
                    prefsEditor.commit();
                }
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_call_announcer);

        // The ad manager is built on this activity and styles the action bar title. The native ad
        // is then loaded into the google_native_lay1 container, using the id looked up for
        // "third_a_native".
        adManager = new AdManager(this);
        AdManager.styleDialogTitle(this, getSupportActionBar(), "Caller Name Announcer");

        AdManager nativeAdManager = adManager;
        nativeAdManager.nativeFallbackId = "third_a_native";
        nativeAdManager.nativeAdId = "third_native";
        FrameLayout nativeAdContainer = (FrameLayout) findViewById(R.id.google_native_lay1);
        nativeAdManager.loadNativeAd(nativeAdContainer, adManager.getAdId("third_a_native"));
        // Preferences are opened before the rows get listeners, because every click handler writes
        // through prefs.
        prefs = getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);
        callSwitchLayout = (LinearLayout) findViewById(R.id.linear_sw_on_call);
        smsSwitchLayout = (LinearLayout) findViewById(R.id.linear_sw_on_sms);
        callSwitch = (ImageView) findViewById(R.id.switch_call);
        smsSwitch = (ImageView) findViewById(R.id.switch_sms);
        callActiveLayout = (LinearLayout) findViewById(R.id.linear_announce_call_actives);
        contactsSwitchLayout = (LinearLayout) findViewById(R.id.linear_sw_contacts);
        contactsSwitch = (ImageView) findViewById(R.id.sw_contactss);
        silentModeLayout = (LinearLayout) findViewById(R.id.linear_cb_silent_mode);
        silentModeSwitch = (ImageView) findViewById(R.id.cb_silent_mode);
        vibrateModeLayout = (LinearLayout) findViewById(R.id.linear_cb_vibrate_mode);
        vibrateModeSwitch = (ImageView) findViewById(R.id.cb_vibrate);
        callActiveSwitch = (ImageView) findViewById(R.id.cb_call_activess);
        stopSmsVolumeKeyLayout = (LinearLayout) findViewById(R.id.linear_stop_sms_volme_key);
        stopSmsVolumeKeySwitch = (ImageView) findViewById(R.id.cb_stop_sms_volme_key);
        lowerRingtoneLayout = (LinearLayout) findViewById(R.id.linear_lower_ringtone);
        lowerRingtoneSwitch = (ImageView) findViewById(R.id.cb_lower_ringtone);
        stopShakeLayout = (LinearLayout) findViewById(R.id.linear_stop_annou_shake);
        stopShakeSwitch = (ImageView) findViewById(R.id.cb_stop_annou_shake);
        // Listeners go on the row layouts, not the images, so a tap anywhere on a row reaches
        // onClick with that row's id.
        callSwitchLayout.setOnClickListener(this);
        smsSwitchLayout.setOnClickListener(this);
        contactsSwitchLayout.setOnClickListener(this);
        silentModeLayout.setOnClickListener(this);
        vibrateModeLayout.setOnClickListener(this);
        callActiveLayout.setOnClickListener(this);
        stopSmsVolumeKeyLayout.setOnClickListener(this);
        lowerRingtoneLayout.setOnClickListener(this);
        stopShakeLayout.setOnClickListener(this);
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.otherwise_unknown));
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        // Defaults match the fields' initial values: call, StopSmsVolKey, AnnounceLowerTones and
        // StopWhileShakes default to 1 (on), and the rest default to 0 (off).
        callAnnounceEnabled = prefs.getInt("call", 1);
        smsEnabled = prefs.getInt("sms", 0);
        senderContactEnabled = prefs.getInt("sender_contact", 0);
        silentModeEnabled = prefs.getInt("AnnounceSilentMode", 0);
        vibrateModeEnabled = prefs.getInt("AnnounceVibratetMode", 0);
        callActiveEnabled = prefs.getInt("AnnounceCallActive", 0);
        stopSmsVolumeKeyEnabled = prefs.getInt("StopSmsVolKey", 1);
        lowerTonesEnabled = prefs.getInt("AnnounceLowerTones", 1);
        stopWhileShakesEnabled = prefs.getInt("StopWhileShakes", 1);
        // Each image is drawn from its loaded field: 0 shows off and any other value shows on.
        if (callAnnounceEnabled == 0) {
            callSwitch.setImageResource(R.drawable.sw_offed);
        } else {
            callSwitch.setImageResource(R.drawable.sw_onned);
        }
        if (smsEnabled == 0) {
            smsSwitch.setImageResource(R.drawable.sw_offed);
        } else {
            smsSwitch.setImageResource(R.drawable.sw_onned);
        }
        if (senderContactEnabled == 0) {
            contactsSwitch.setImageResource(R.drawable.sw_offed);
        } else {
            contactsSwitch.setImageResource(R.drawable.sw_onned);
        }
        if (silentModeEnabled == 0) {
            silentModeSwitch.setImageResource(R.drawable.sw_offed);
        } else {
            silentModeSwitch.setImageResource(R.drawable.sw_onned);
        }
        if (vibrateModeEnabled == 0) {
            vibrateModeSwitch.setImageResource(R.drawable.sw_offed);
        } else {
            vibrateModeSwitch.setImageResource(R.drawable.sw_onned);
        }
        if (callActiveEnabled == 0) {
            callActiveSwitch.setImageResource(R.drawable.sw_offed);
        } else {
            callActiveSwitch.setImageResource(R.drawable.sw_onned);
        }
        if (stopSmsVolumeKeyEnabled == 0) {
            stopSmsVolumeKeySwitch.setImageResource(R.drawable.sw_offed);
        } else {
            stopSmsVolumeKeySwitch.setImageResource(R.drawable.sw_onned);
        }
        if (lowerTonesEnabled == 0) {
            lowerRingtoneSwitch.setImageResource(R.drawable.sw_offed);
        } else {
            lowerRingtoneSwitch.setImageResource(R.drawable.sw_onned);
        }
        if (stopWhileShakesEnabled == 0) {
            stopShakeSwitch.setImageResource(R.drawable.sw_offed);
        } else {
            stopShakeSwitch.setImageResource(R.drawable.sw_onned);
        }
        // The counter moves only on a fresh start. A null bundle reads the stored count, resets it
        // to 0 when it is above 2, adds one and saves. For example, a stored 3 becomes 0 and then
        // 1, and a stored 1 becomes 2. After recreation the bundle value is used and preferences
        // are left unchanged.
        if (savedInstanceState == null) {
            launchCount = prefs.getInt(counterPrefKey, 0);
            if (launchCount > 2) launchCount = 0;
            launchCount++;    // Increment and save
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(counterPrefKey, launchCount);
            editor.apply();
        } else if (savedInstanceState.containsKey(counterStateKey)) {
            launchCount = savedInstanceState.getInt(counterStateKey);
        }
    }

    /**
     * Reports whether ServiceNotificationForSMS is among the enabled notification listeners. The
     * secure setting lists the flattened component names of enabled listeners, and this is a
     * substring match on this service's flattened name. A null setting gives false.
     */
    public final boolean isSmsListenerEnabled() {
        String cn = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        if (cn != null) {
            ComponentName componentName = new ComponentName(this, ServiceNotificationForSMS.class);
            if (cn.contains(componentName.flattenToString())) return true;
        }
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 444 is handled; other results are just logged. For 444, super is
        // called only on API 23 or higher.
        Log.d("onActivityResult", "onActivityResult:        " + requestCode + "            " + resultCode);
        if (requestCode == 444) {
            String cn = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
            if (cn != null) {
                ComponentName componentName = new ComponentName(this, ServiceNotificationForSMS.class);
                // Same test as isSmsListenerEnabled, repeated inline. When access is granted, the
                // SMS image turns on only if a grant was pending, and the service is started
                // either way. When access is missing or the setting is null, the image turns off.
                // Unlike onResume, this path leaves smsEnabled and the stored "sms" unchanged.
                if (cn.contains(componentName.flattenToString())) {
                    if (awaitingSmsPermission) {
                        smsSwitch.setImageResource(R.drawable.sw_onned);
                    }
                    awaitingSmsPermission = false;
                    Intent i = new Intent(this, ServiceNotificationForSMS.class);
                    startService(i);
                } else {
                    awaitingSmsPermission = false;
                    smsSwitch.setImageResource(R.drawable.sw_offed);
                }
            } else {
                awaitingSmsPermission = false;
                smsSwitch.setImageResource(R.drawable.sw_offed);
            }
            if (Build.VERSION.SDK_INT >= 23) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    /**
     * onBackPressed, onDestroy and onPause only delegate to super. Because they are final,
     * subclasses cannot override them.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        // Runs on each return to the screen, including coming back from the notification access
        // settings. When access is missing, SMS is turned off: its image, field and stored "sms".
        if (isSmsListenerEnabled()) {
            // Without a pending grant, the image is left as onCreate or onClick drew it.
            if (awaitingSmsPermission) smsSwitch.setImageResource(R.drawable.sw_onned);
            awaitingSmsPermission = false;
        } else {
            awaitingSmsPermission = false;
            smsSwitch.setImageResource(R.drawable.sw_offed);
            smsEnabled = DEFAULT_ZERO;
            prefsEditor = prefs.edit();
            prefsEditor.putInt("sms", smsEnabled);
            prefsEditor.apply();
        }

        // super.onResume runs after the access check and any preference write.
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the counter so that onCreate restores it after recreation instead of counting
        // another launch.
        outState.putInt(counterStateKey, launchCount);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the settings menu; returning true makes it shown.
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // The home (up) button acts like back, the settings item opens CallerSettingActivity, and
        // any other item goes to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.m_settings) {
            startActivity(new Intent(this, CallerSettingActivity.class));
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

}
