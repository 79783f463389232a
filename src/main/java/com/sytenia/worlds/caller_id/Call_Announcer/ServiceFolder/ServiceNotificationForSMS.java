/*
 * Watches notifications posted on the device and keeps the title and text of message notifications
 * as the last sender and message, which ServiceForSMS reads when it speaks. A notification from a
 * package whose name contains "messaging" or "mms" also starts ServiceForSMS when the "sms"
 * preference is 1, as a foreground start on Android O and later. A notification from the dialer
 * package matched by name only updates the stored values, and all others are ignored. The stored
 * values are static, so the most recent matching notification wins.
 */
package com.sytenia.worlds.caller_id.Call_Announcer.ServiceFolder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import app.announce.ReceiverUtils;

import java.util.Objects;

public class ServiceNotificationForSMS extends NotificationListenerService {

    public SharedPreferences prefs;
    public int smsEnabled;
    /**
     * Static, so ServiceForSMS can read it without a reference to this listener; it is null until
     * a matching notification arrives.
     */
    public static String lastSender;
    /**
     * Starts as an empty string, but a matching notification without text sets it to null.
     */
    public static String lastMessageText = "";
    public Intent serviceIntent;
    /**
     * Holds this instance; it is used as the context for starting ServiceForSMS.
     */
    public ServiceNotificationForSMS listenerContext;

    /**
     * Opens the same "SpeakCallerName" preferences as ServiceForSMS and keeps this instance in
     * listenerContext; prefs must be set here before any notification is handled.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        Log.d("TAG", "onCreate: ");
        prefs = getSharedPreferences("SpeakCallerName", MODE_PRIVATE);
        String announceUnknowUpon = prefs.getString("Specific_name_4_unknown_sms", "an unknown ");
        Boolean announce_unknown_caller = prefs.getBoolean("Announce_unknow_pref_switch_sms", true);
        String speak_messageS = prefs.getString("Before_announcment_pref_sms", "You have a message from !");
        String speak_afterS = prefs.getString("After_announcment_pref_sms", "! and the message is ");
        String specific_nameS = prefs.getString("Specific_name_4_unknown_sms", "an unknown ");
        Boolean sms_switchS = prefs.getBoolean("Announce_unknow_pref_switch_sms", true);
        listenerContext = this;
    }

    @SuppressLint("LongLogTag")
    @Override
    public final void onNotificationPosted(StatusBarNotification sbn) {
        Log.d("TAG", "onNotification: ");
        String msg = "ID :" + sbn.getId() + " \t " +
                sbn.getNotification().tickerText + " \t " +
                sbn.getPackageName();
        Log.i("notification", msg);
        // Read again on every notification, so a changed switch applies to the next message. The
        // default here is 0, unlike ServiceForSMS, where "sms" defaults to 1.
        smsEnabled = prefs.getInt("sms", 0);
        // The match is by substring, so any package whose name contains either word counts.
        if (sbn.getPackageName().contains("messaging") || sbn.getPackageName().contains("mms")) {
            Log.d("TAG", "onNotificationMsg: ");
            Bundle bundle = sbn.getNotification().extras;
            Log.d("ServiceNotificationForSMS", "onNotificationPosted bundle=: " + bundle);
            if (bundle == null) {
                return;
            }

            String msgText_messaging;
            String msgFrom_messaging;

            try {
                // A styled text is kept as its plain characters; a missing extra gives null, which
                // is stored as is.
                msgText_messaging = Objects.toString(sbn.getNotification().extras.getCharSequence("android.text"), null);
                // The title is used as the sender; Bundle.getString returns null when the stored
                // title is not a plain String.
                msgFrom_messaging = bundle.getString("android.title");
                // The values are stored before the switch check, so they stay current even when
                // announcing is off.
                lastSender = msgFrom_messaging;
                lastMessageText = msgText_messaging;
                Log.d("TAG", "onNotification:smsCheck ");
                if (smsEnabled == 1) {
                    Log.d("ServiceNotificationForSMS", "MSGSMSServices: "
                            + msgText_messaging + " FROM: "
                            + msgFrom_messaging);

                    // On Android O and later the service is started as a foreground service, which
                    // ServiceForSMS answers by calling startForeground in onCreate.
                    serviceIntent = new Intent(listenerContext, ServiceForSMS.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Log.d("ServiceNotificationForSMS", "onCallStateChanged: ORIO");
                        ReceiverUtils.startForegroundCompat(listenerContext, serviceIntent);
                    } else {
                        Log.d("ServiceNotificationForSMS", "onCallStateChanged: BelowOreo");
                        listenerContext.startService(serviceIntent);
                    }
                }
                msg = "MSG: " + msgText_messaging + " FROM: " + msgFrom_messaging;
                Log.d("ServiceNotificationForSMS", msg);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (sbn.getPackageName().equals("com.google.android.dialer")) {
            Bundle bundle = sbn.getNotification().extras;
            if (bundle == null) {
                return;
            }
            try {
                String msgText = Objects.toString(sbn.getNotification().extras.getCharSequence("android.text"), null);
                String msgFrom = bundle.getString("android.title");
                lastSender = msgFrom;
                lastMessageText = msgText;
                msg = "MSG: " + msgText + " FROM: " + msgFrom;
                Log.d("ServiceNotificationForSMS", msg);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Log.d("TAG", "onNotificationNotPOsted: ");
            return;
        }
    }

    /**
     * Removing a notification leaves the stored sender and text as they are until the next
     * matching notification.
     */
    @Override
    public final void onNotificationRemoved(StatusBarNotification sbn) {
        Log.i("Msg", "Notification Removed");
    }
}
