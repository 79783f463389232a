/*
 * Speaks an incoming message aloud through the platform text-to-speech engine and then stops
 * itself. Creating the service does several things: on Android O and later it posts a foreground
 * notification, then it reads the announcement phrases from the "SpeakCallerName" preferences,
 * starts the speech engine, registers an SmsObserver and starts shake detection. Speech begins
 * only in onInit, once the engine reports success. speakMessage reads the sender and text that
 * ServiceNotificationForSMS stored in its static fields, so those fields must be set before this
 * service starts. The utterance uses notificationId as its id, and when it finishes the announcing
 * notification is cancelled and the service stops; a shake can end both earlier.
 */
package com.sytenia.worlds.caller_id.Call_Announcer.ServiceFolder;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.speech.ServiceLauncherActivity;

import com.sytenia.worlds.caller_id.Call_Announcer.CallerAnnouncerActivity;
import com.sytenia.worlds.caller_id.R;

import com.squareup.seismic.ShakeDetector.Listener;
import observers.SmsObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class ServiceForSMS extends Service implements
        TextToSpeech.OnInitListener,
        TextToSpeech.OnUtteranceCompletedListener, Listener {
    /**
     * Static, so all instances share one manager; it stays null until onCreate assigns it, and
     * showAnnouncingNotification, the completion callbacks and hearShake all use it.
     */
    public static NotificationManager notificationManager;
    public TextToSpeech tts;
    public SharedPreferences prefs;
    /**
     * Serves as the id of the announcing notification and also, as the string "111", as the
     * utterance id, so a finished utterance can be matched to the notification it should cancel.
     */
    public int notificationId = 111;
    /**
     * These phrases go around the sender and are read once in onCreate, so a changed preference
     * takes effect only the next time the service is created.
     */
    public String beforeMessageText;
    public String afterMessageText;
    public SmsObserver smsObserver;
    /**
     * This service is the detector's listener, so shakes arrive in hearShake.
     */
    public ShakeDetector mShakeDetector;


    /**
     * Posts the announcing notification on the channel named after the package, which onCreate
     * creates on Android O and later; tapping it opens ServiceLauncherActivity with its declared
     * parent stack rebuilt beneath it.
     */
    @SuppressLint("WrongConstant")
    public final void showAnnouncingNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getPackageName());
        builder.setSmallIcon(R.mipmap.ic_launcher);

        builder.setContentTitle(getResources().getString(R.string.announcing));
        builder.setContentText(getResources().getString(R.string.remove_tab));

        Intent intent = new Intent(this, ServiceLauncherActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(ServiceLauncherActivity.class);
        stackBuilder.addNextIntent(intent);
        // notificationId doubles as the request code, and FLAG_UPDATE_CURRENT makes a repeat call
        // update the existing pending intent instead of creating another.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);

        builder.build().flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
        // Posting again with the same id replaces an earlier announcing notification rather than
        // adding a second one.
        notificationManager.notify(notificationId, builder.build());
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.d("ServiceForSMS", "onCreate: ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d("ServiceForSMS", "getting_orieo_notification: ");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    // prepare intent which is triggered if the
                    // notification is selected

                    Intent mNotificationIntent = new Intent(this, CallerAnnouncerActivity.class);

                    // The channel id is the package name, the same id showAnnouncingNotification
                    // passes to its builder, so both notifications use this channel.
                    String channelId = getApplicationContext().getPackageName();
                    CharSequence name = getResources().getString(R.string.app_name);
                    int importance = NotificationManager.IMPORTANCE_HIGH;

                    NotificationChannel notificationChannel = new NotificationChannel(channelId, name,
                            importance);

                    notificationChannel.setLightColor(Color.BLUE);
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        notificationChannel.setAllowBubbles(true);
                    }

                    NotificationManager notificationManager = (NotificationManager) getSystemService(
                            Context.NOTIFICATION_SERVICE);

                    // Creating a channel whose id already exists does not add a second channel, so
                    // this can run again on each service creation.
                    notificationManager.createNotificationChannel(notificationChannel);

                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);

                    notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
                    String notificationText = getResources().getString(R.string.app_name);
                    PendingIntent pendingIntent;
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
                    stackBuilder.addNextIntent(mNotificationIntent);
                    pendingIntent = stackBuilder.getPendingIntent(
                            0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    notificationBuilder.setContentIntent(pendingIntent);
                    notificationBuilder.setContentTitle(notificationText);
                    notificationBuilder.setContentText("Sms service running...");
                    notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
                    notificationBuilder.setCategory("event");

                    // If anything in this block throws, the catch only prints the stack trace and
                    // the service goes on without a foreground notification.
                    startForeground(3, notificationBuilder.build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }


        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        // This is the same preference file ServiceNotificationForSMS reads, so both services see
        // the same "sms" switch.
        prefs = getSharedPreferences("SpeakCallerName", MODE_PRIVATE);


        // The engine initialises asynchronously and then calls onInit on this service;
        // speakMessage is called only from there, after the engine is ready.
        tts = new TextToSpeech(this, this);
        beforeMessageText = prefs.getString("before_sms_announcment_pref", "You have a message from");
        afterMessageText = prefs.getString("after_sms_announcment_pref", "and the message is");


        // add sms observer
        smsObserver = new SmsObserver(ServiceForSMS.this, new Handler());
        // Observes the system settings URI including its descendants; onDestroy unregisters the
        // observer.
        getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, smsObserver);

        SensorManager mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Shakes are reported to hearShake on this service.
        mShakeDetector = new ShakeDetector(this);
        // Starts listening to the device sensors; onDestroy stops the detector.
        mShakeDetector.start(mSensorManager);

    }

    /**
     * Cancels the notification only when the id matches this service's utterance id, but stops the
     * service after any completed utterance. On API 26 exactly, the else branch runs because the
     * test is strictly greater than O.
     */
    @Override
    public final void onUtteranceCompleted(String utteranceId) {

        // The expression "" + notificationId turns 111 into "111", the same form speakMessage put
        // into the utterance parameters.
        if (utteranceId.equals("" + notificationId)) {
            notificationManager.cancel(notificationId);
        }
        Log.d("ServiceForSMS", "onUtteranceCompleted: ");
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            stopSelf();
        } else {
            stopService(new Intent(ServiceForSMS.this, ServiceForSMS.class));
        }
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Releases the speech engine, the content observer and the shake detector. An
     * IllegalStateException from unregistering is only printed, so destruction still goes on.
     */
    @Override
    public final void onDestroy() {
        Log.d("TAG", "onDestroy: ");
        // Stopping before shutdown cuts off speech in progress, so destroying the service
        // mid-announcement silences it.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            super.onDestroy();
            stopSelf();
        }
        try {
            getContentResolver().unregisterContentObserver(smsObserver);
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
        mShakeDetector.stop();
        Log.d("testing", "onDestroy: ");
        super.onDestroy();
    }

    /**
     * Runs once the engine created in onCreate finishes initialising. Only on success does it
     * attach the progress listener, check the saved language and speak; any exception is printed
     * and swallowed.
     */
    @Override
    public final void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            try {
                tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String s) {


                    }

                    // Like onUtteranceCompleted: the notification is cancelled only for this
                    // service's utterance id, while any finished utterance stops the service.
                    @Override
                    public void onDone(String s) {
                        if (s.equals("" + notificationId)) {
                            notificationManager.cancel(notificationId);
                            Log.d("testing", s);
                        }

                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                            stopSelf();
                        } else {
                            stopService(new Intent(ServiceForSMS.this, ServiceForSMS.class));
                        }
                    }

                    @Override
                    public void onError(String s) {
                    }
                });

                Locale locale;
                // The Locale is built from the "key1" preference, or "eng" when none is saved.
                locale = new Locale(prefs.getString("key1", "eng"));
                int result = tts.isLanguageAvailable(locale);
                // Any result other than LANG_AVAILABLE, including the higher
                // LANG_COUNTRY_AVAILABLE, opens the installer for the voice data;
                // FLAG_ACTIVITY_NEW_TASK is needed because an activity is started from a service.
                if (result != TextToSpeech.LANG_AVAILABLE) {
                    Intent installIntent = new Intent();
                    installIntent.setAction(
                            TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ArrayList<String> languageCheck = new ArrayList<String>(10);
                    languageCheck.add(prefs.getString("key1", "eng"));
                    installIntent.putStringArrayListExtra("checkVoiceDataFor", languageCheck);
                    startActivity(installIntent);
                }
                result = Build.VERSION.SDK_INT <= Build.VERSION_CODES.M ? tts.setLanguage(locale) : tts.setLanguage(locale);

                // When the language lacks data or support, nothing is spoken and no stop is
                // triggered from here.
                if (result == TextToSpeech.LANG_MISSING_DATA
                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.i("Language: ", "Language is not Available");
                } else {

                    int announcement = prefs.getInt("sender_contact", 0);
                    int smsChecked = prefs.getInt("sms", 1);
                    Log.d("TAG", "onInitSpeakinggggggggg: ");
                    // "sms" defaults to 1 and "sender_contact" to 0, so with nothing saved the
                    // sender is announced; speech is skipped only when both values differ from 1.
                    if (smsChecked == 1 || announcement == 1) {
                        speakMessage();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (status == TextToSpeech.ERROR) {
            Log.i("Not Initialize: ", "Text-To-Speech engine");
        }
    }

    /**
     * Builds the announcement from the static fields ServiceNotificationForSMS filled in. A null
     * sender makes equalsIgnoreCase throw, and the catch only prints it, so nothing is spoken.
     */
    public final void speakMessage() {

        try {

            HashMap<String, String> myHashAlarm = new HashMap();
            myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,
                    "" + notificationId);
            int smsChecked = prefs.getInt("sms", 1);
            // With "sms" at 1 only the sender is announced. Dashes become spaces, so a sender
            // "12-34" is spoken as "You have a message from 12 34".
            if (smsChecked == 1) {
                String sender = ServiceNotificationForSMS.lastSender;
                // Any sender equal to "Unknown", ignoring case, is replaced by the unknown_number
                // string resource.
                if (sender.equalsIgnoreCase("Unknown")) {
                    String unknownNumber = getResources().getString(R.string.unknown_number);
                    tts.setSpeechRate(prefs.getFloat("rate", 1));
                    tts.setPitch(prefs.getFloat("pitch", 1));
                    tts.speak(beforeMessageText + " " + unknownNumber.replace("-", " "), TextToSpeech.QUEUE_FLUSH, myHashAlarm);

                } else {
                    tts.setSpeechRate(prefs.getFloat("rate", 1));
                    tts.setPitch(prefs.getFloat("pitch", 1));
                    tts.speak(beforeMessageText + " " + sender.replace("-", " "), TextToSpeech.QUEUE_FLUSH, myHashAlarm);

                }
            }

            int announcement = prefs.getInt("sender_contact", 0);

            // This branch speaks the full sentence with QUEUE_FLUSH. If both switches are on, the
            // sender-only utterance above is flushed and only this longer one is heard. Only this
            // branch posts the announcing notification.
            if (announcement == 1) {
                String sender = ServiceNotificationForSMS.lastSender;
                // A null message text is joined into the sentence as the word "null".
                String messageText = ServiceNotificationForSMS.lastMessageText;
                if (sender.equalsIgnoreCase("Unknown")) {
                    String unknownNumber = getResources().getString(R.string.unknown_number);
                    tts.setSpeechRate(prefs.getFloat("rate", 1));
                    tts.setPitch(prefs.getFloat("pitch", 1));
                    tts.speak(beforeMessageText + " " +
                                    unknownNumber.replace("-", " ") + " " + afterMessageText +
                                    " " + messageText,
                            TextToSpeech.QUEUE_FLUSH, myHashAlarm);
                    showAnnouncingNotification();
                } else {
                    tts.setSpeechRate(prefs.getFloat("rate", 1));
                    tts.setPitch(prefs.getFloat("pitch", 1));
                    tts.speak(beforeMessageText + " " +
                                    sender.replace("-", " ") + " " + afterMessageText +
                                    " " + messageText,
                            TextToSpeech.QUEUE_FLUSH, myHashAlarm);
                    showAnnouncingNotification();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on a shake. It acts only when "StopWhileShakes" is 1, which is the default: it stops
     * and shuts down the engine, removes the announcing notification and stops the service. A
     * NullPointerException is silently ignored.
     */
    @Override
    public final void hearShake() {
        try {
            if (prefs.getInt("StopWhileShakes", 1) == 1) {
                if (tts != null) {
                    tts.stop();
                    tts.shutdown();
                }
                notificationManager.cancel(notificationId);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    stopSelf();
                } else {
                    stopService(new Intent(ServiceForSMS.this, ServiceForSMS.class));
                }


            }
        } catch (NullPointerException ignored) {
        }
    }


    /**
     * A start whose extras carry "Orio" set to true stops the service. START_STICKY lets the
     * platform recreate the service after it is killed, with a null intent, which the null check
     * covers.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("ServiceForSMS", "onStartCommand: ");
        if (intent != null && intent.getExtras() != null) {
            boolean isFinishService = intent.getBooleanExtra("Orio", false);
            Log.d("ServiceForSMS", "onStartCommand: " + isFinishService);
            if (isFinishService) {
                stopSelf();
            }
        }
        return Service.START_STICKY;
    }

}
