/*
 * Reacts to phone-state broadcasts. On ringing it checks the battery limit, looks the number up in
 * the contacts and picks an announce mode from the ringer setting, then starts MyServiceForCall;
 * on idle or off-hook it stops that service and clears the call flags. State moves through the
 * "SpeakCallerName" preferences (CALL_STATUS, sound_off, the announce switches) and through
 * PrefsWriter's call_is_active flag, which startCallService sets and the idle branch clears.
 * isCallServiceRunning guards both start paths and the stop in the last branch.
 */
package com.sytenia.worlds.caller_id.Call_Announcer.BroadCastFolder;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Log;

import app.speech.PrefsWriter;

import com.sytenia.worlds.caller_id.Call_Announcer.ServiceFolder.MyServiceForCall;
import com.sytenia.worlds.caller_id.R;

import java.util.List;

import androidx.core.content.ContextCompat;

public class MyReceiverForCall extends BroadcastReceiver {
    public SharedPreferences prefs;
    public String callState;
    /**
     * Static, so every instance shares it; it gets the contact name or "Unknown" on ringing and ""
     * for an unrecognised state.
     */
    public static String callerName;
    public int callPreference;
    public AudioManager audioManager;
    public SharedPreferences.Editor prefEditor;
    /**
     * Last list from getRunningServices, refreshed on each isCallServiceRunning call.
     */
    public List<ActivityManager.RunningServiceInfo> runningServices;
    public Context context;

    @Override
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    public final void onReceive(Context context, Intent intent) {
        boolean share_pref;
        boolean isAfterOreo;
        String number;
        String foundName;
        this.context = context;
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);
        this.prefs = sharedPreferences;
        this.callPreference = sharedPreferences.getInt("call", 1);
        try {
            this.callState = intent.getExtras().getString("state");
        } catch (Exception e) {
            e.printStackTrace();
        }
        number = intent.getExtras().getString("incoming_number");
        String str = this.callState;
        if (str.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
            this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Rewrites CALL_STATUS as true only when it already reads true; when it reads false
            // nothing is written here.
            if (context.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE).getBoolean("CALL_STATUS", false)) {
                setCallStatus(context, true);
            }
            // Announce only while the battery level is above the limit stored in the preferences
            try {
                int batteryLimit = this.context.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE).getInt("battry_precent_pref", 15);
                try {
                    // With the default limit 15, a level of 15 blocks the announcement and 16
                    // allows it; a missing EXTRA_LEVEL gives -1, which blocks it for any limit of
                    // 0 or more.
                    if (context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)).getIntExtra(BatteryManager.EXTRA_LEVEL, -1) <= batteryLimit) {
                        share_pref = false;
                    } else {
                        share_pref = true;
                    }
                } catch (RuntimeException e2) {
                    // If the battery query throws, the call is announced only when the limit is
                    // negative.
                    share_pref = batteryLimit < 0;
                }
            } catch (RuntimeException e) {
                // If reading the limit itself throws, for example because the stored value is not
                // an int, the battery check is skipped and the call is announced.
                share_pref = true;
            }
            if (share_pref) {
                String name = "Unknown";
                try {
                    ContentResolver cr = this.context.getContentResolver();
                    // PhoneLookup matches the encoded number against stored phone numbers and
                    // returns only DISPLAY_NAME; the first row wins, and zero rows or any
                    // exception leave "Unknown".
                    Cursor cursor = cr.query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)), new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        name = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                    }
                    cursor.close();
                    foundName = name;
                } catch (Exception e3) {
                    foundName = name;
                }
                callerName = foundName;
                // Every return skips both the commit and the service start; only a break reaches
                // them.
                switch (this.audioManager.getRingerMode()) {
                    case AudioManager.RINGER_MODE_SILENT:
                        // Silent mode needs both AnnounceSilentMode and callPreference at 1;
                        // vibrate needs AnnounceVibratetMode and callPreference at 1 in the same
                        // way.
                        if (this.prefs.getInt("AnnounceSilentMode", 0) == 1 && this.callPreference == 1) {
                            SharedPreferences.Editor edit = this.context.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE).edit();
                            this.prefEditor = edit;
                            // sound_off is written true in silent and vibrate modes and false in
                            // normal mode.
                            edit.putBoolean("sound_off", true);
                            break;
                        } else {
                            return;
                        }
                    case AudioManager.RINGER_MODE_VIBRATE:
                        if (this.prefs.getInt("AnnounceVibratetMode", 0) == 1 && this.callPreference == 1) {
                            SharedPreferences.Editor edit2 = this.context.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE).edit();
                            this.prefEditor = edit2;
                            edit2.putBoolean("sound_off", true);
                            break;
                        } else {
                            return;
                        }
                    case AudioManager.RINGER_MODE_NORMAL:
                        if (this.callPreference == 1) {
                            SharedPreferences.Editor edit3 = this.context.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE).edit();
                            this.prefEditor = edit3;
                            edit3.putBoolean("sound_off", false);
                            break;
                        } else {
                            return;
                        }
                    default:
                        return;
                }
                // commit writes synchronously, so sound_off is stored before the service is
                // started.
                this.prefEditor.commit();
                startCallService(context);
            }
        } else if (str.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
            // Idle also resets call_is_active, which lets the next ring start the service again
            // when AnnounceCallActive is not 1.
            context.stopService(new Intent(context, MyServiceForCall.class));
            setCallStatus(context, false);
            PrefsWriter.instance.saveBoolean(context.getResources().getString(R.string.call_is_active), false, context);
        } else if (str.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
            // Off-hook leaves call_is_active as it is; only the idle branch resets it.
            context.stopService(new Intent(context, MyServiceForCall.class));
            setCallStatus(context, false);
        } else {
            callerName = "";
            if (isCallServiceRunning(this.context)) {
                Context ctx = this.context;
                // API 26 itself takes the stopService path; only later levels send the "Orio"
                // start intent, which MyServiceForCall's onStartCommand answers with stopSelf.
                if (Build.VERSION.SDK_INT <= 26) {
                    isAfterOreo = false;
                } else {
                    isAfterOreo = true;
                }
                if (isAfterOreo) {
                    Log.d("MyReceiverForCall", "stopCallService: STOP ORIO");
                    ctx.startService(new Intent(ctx, MyServiceForCall.class).putExtra("Orio", true));
                    return;
                }
                Log.d("MyReceiverForCall", "stopCallService: NOT_ORIO");
                ctx.stopService(new Intent(ctx, MyServiceForCall.class));
            }
        }
    }

    /**
     * Looks for a running service whose class name is MyServiceForCall's. Any exception counts as
     * not running.
     */
    public final boolean isCallServiceRunning(Context context) {
        try {
            String packageName = MyServiceForCall.class.getName();
            // From API 26 this call reports only the app's own services, which still covers
            // MyServiceForCall.
            this.runningServices = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE);
            for (ActivityManager.RunningServiceInfo service : this.runningServices) {
                if (packageName.equals(service.service.getClassName())) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * commit stores CALL_STATUS before this returns; the editor is also kept in prefEditor.
     */
    public final void setCallStatus(Context context2, boolean status) {
        SharedPreferences.Editor edit = context2.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE).edit();
        this.prefEditor = edit;
        edit.putBoolean("CALL_STATUS", status);
        this.prefEditor.commit();
    }

    /**
     * With AnnounceCallActive at 1 the service starts whenever it is not running; otherwise
     * call_is_active must also be false, a state the idle branch of onReceive restores. Both paths
     * set call_is_active to true after starting.
     */
    public final void startCallService(Context context2) {
        if (this.prefs.getInt("AnnounceCallActive", 0) == 1) {
            if (!isCallServiceRunning(context2)) {
                // From API 26 startForegroundService is used, and MyServiceForCall's onCreate
                // calls startForeground at those levels.
                if (Build.VERSION.SDK_INT >= 26) {
                    Log.d("MyReceiverForCall", "startCallService: ORIO");
                    ContextCompat.startForegroundService(context2, new Intent(context2, MyServiceForCall.class));
                } else {
                    Log.d("MyReceiverForCall", "startCallService: NOT_ORIO");
                    context2.startService(new Intent(context2, MyServiceForCall.class));
                }
                PrefsWriter.instance.saveBoolean(context2.getResources().getString(R.string.call_is_active), true, context2);
                return;
            }
            return;
        }
        PrefsWriter obj = PrefsWriter.instance;
        String string = context2.getResources().getString(R.string.call_is_active);
        // The PrefsWriter preferences may still be null, so they are opened from the file named by
        // app_pref_name before the flag is read.
        if (obj.preferences == null) {
            obj.preferences = context2.getSharedPreferences(context2.getString(R.string.app_pref_name), Context.MODE_PRIVATE);
        }
        if (!obj.preferences.getBoolean(string, false) && !isCallServiceRunning(context2)) {
            if (Build.VERSION.SDK_INT >= 26) {
                Log.d("MyReceiverForCall", "startCallService: ORIO");
                ContextCompat.startForegroundService(context2, new Intent(context2, MyServiceForCall.class));
            } else {
                Log.d("MyReceiverForCall", "startCallService: NOT_ORIO");
                context2.startService(new Intent(context2, MyServiceForCall.class));
            }
            PrefsWriter.instance.saveBoolean(context2.getResources().getString(R.string.call_is_active), true, context2);
        }
    }
}
