/*
 * Announces the current caller as a started service. onCreate posts the foreground notification on
 * API 26 and up, loads the announcement preferences and starts a shake detector; the TextToSpeech
 * engine then calls back onInit, which sets the language and runs the CallerAnnouncer.
 * CallerAnnouncer and ServiceUtteranceListener both receive this service, and handler is where
 * speechRunnable may be queued. onDestroy releases the engine, drops queued speech, stops the
 * detector and restores the ring volume on a separate thread.
 */
package com.sytenia.worlds.caller_id.Call_Announcer.ServiceFolder;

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
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.announce.CallerAnnouncer;
import app.announce.ServiceUtteranceListener;

import com.sytenia.worlds.caller_id.Call_Announcer.CallerAnnouncerActivity;
import com.sytenia.worlds.caller_id.R;

import com.squareup.seismic.ShakeDetector.Listener;

import java.util.ArrayList;
import java.util.Locale;


/**
 * Speaks the caller's name with TextToSpeech while a call rings. It stops on a completed
 * utterance, a shake, a start request carrying "Orio", or a failed speech setup.
 */
public class MyServiceForCall extends Service
    implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener, Listener {

  public static final int DEFAULT_FLAG = 0;
  public CallerAnnouncer speechRunnable;
  public Handler handler;
  public MyServiceForCall self;
  public SharedPreferences prefs;
  public int speakCount;
  public int repeatCount;
  public int delayMillis;
  public int lowerTones;
  public boolean soundOff;
  public String beforeMessage;
  public String afterMessage;
  public TextToSpeech tts;
  /**
   * Ring-stream level captured by lowerRingVolume and written back by the thread in onDestroy.
   */
  public int savedRingVolume;
  /**
   * Set true in onCreate; while it is true, lowerRingVolume drops the ring stream to 1.
   */
  public boolean firstRun;
  public ShakeDetector shakeDetector;

  public MyServiceForCall() {
    this.speechRunnable = new CallerAnnouncer(this);
    this.speakCount = 1;
    // Built with no looper argument, so it binds to the thread that constructs the service.
    this.handler = new Handler();
  }

  @Override
  public final IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public final void onCreate() {
    Log.d("TAG", "onCreate: CallSevice");
    this.self = this;
    // Both receivers use startForegroundService from API 26, which requires startForeground here;
    // a failure while building the notification only prints a stack trace.
    if (Build.VERSION.SDK_INT >= 26) {
      try {
        Intent notificationIntent = new Intent(this, CallerAnnouncerActivity.class);
        String channelId = getApplicationContext().getPackageName();
        NotificationChannel notificationChannel = new NotificationChannel(channelId, getResources().getString(R.string.app_name), 4);
        notificationChannel.setLightColor(Color.BLUE);
        notificationChannel.setLockscreenVisibility(DEFAULT_FLAG);
        if (Build.VERSION.SDK_INT >= 29) {
          notificationChannel.setAllowBubbles(true);
        }
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        String str = getResources().getString(R.string.app_name);
        TaskStackBuilder create = TaskStackBuilder.create(getApplicationContext());
        create.addNextIntent(notificationIntent);
        // Tapping the notification opens CallerAnnouncerActivity through a back stack built by
        // TaskStackBuilder; PendingIntents need FLAG_IMMUTABLE or FLAG_MUTABLE from API 31.
        builder.setContentIntent(create.getPendingIntent(DEFAULT_FLAG, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        builder.setContentTitle(str);
        builder.setContentText("Call service is running...");
        builder.setPriority(1);
        builder.setCategory("event");
        startForeground(3, builder.build());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // The engine initialises asynchronously, so onInit runs after the rest of onCreate has loaded
    // the preferences.
    this.tts = new TextToSpeech(this, this);
    this.firstRun = true;
    this.prefs = getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);
    this.delayMillis = this.prefs.getInt("DelayInMilliSeconds", 2000);
    this.repeatCount = this.prefs.getInt("RepeatSpeakCount", 4);
    this.beforeMessage = this.prefs.getString("Before_announcment_pref", "Excuse me ");
    this.afterMessage = this.prefs.getString("After_announcment_pref", "is calling you");
    this.shakeDetector = new ShakeDetector(this);
    this.shakeDetector.start((SensorManager) getSystemService(SENSOR_SERVICE));
  }

  @Override
  public final void onInit(int status) {
    if (status == TextToSpeech.SUCCESS) {
      try {
        Locale locale = new Locale(this.prefs.getString("key1", "eng"));
        // Any result other than LANG_AVAILABLE, country-level matches included, opens the TTS data
        // installer for that language; FLAG_ACTIVITY_NEW_TASK is needed to start an activity from
        // a service.
        if (this.tts.isLanguageAvailable(locale) != TextToSpeech.LANG_AVAILABLE) {
          Intent installIntent = new Intent();
          installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
          installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          ArrayList<String> arrayList = new ArrayList<>();
          arrayList.add(this.prefs.getString("key1", "eng"));
          installIntent.putStringArrayListExtra("checkVoiceDataFor", arrayList);
          startActivity(installIntent);
        }
        // setLanguage runs even after the installer was opened, and its own result decides whether
        // to speak.
        int result = this.tts.setLanguage(locale);
        // Speaks only when the language is usable and the "call" int preference is 1. An
        // exception in this block stops the service, which then has nothing to announce.
        if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
          if (this.prefs.getInt("call", 1) == 1) {
            this.speechRunnable.run();
            this.tts.setOnUtteranceProgressListener(new ServiceUtteranceListener(this));
          }
        }
      } catch (Exception e) {
        stopSelf();
      }
    } else if (status == TextToSpeech.ERROR) {
      Log.e("Engine", "Unable to initialize Text-To-Speech engine");
    }
  }

  @Override
  public final void onUtteranceCompleted(String str) {
    stopSelf();
  }

  /**
   * Saves the current ring volume, then sets the ring stream to 1 when firstRun is true and back
   * to the saved level otherwise.
   */
  public final void lowerRingVolume() {
    AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
    this.savedRingVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_RING);
    System.out.println("Music Volume:" + mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    mAudioManager.setStreamVolume(AudioManager.STREAM_RING, firstRun ? 1 : savedRingVolume, -100);
  }

  @Override
  public final int onStartCommand(Intent intent, int i, int i2) {
    // MyReceiverForCall sends "Orio" true on API levels above 26 instead of calling stopService.
    if (intent != null && intent.getExtras() != null && intent.getBooleanExtra("Orio", false)) {
      stopSelf();
    }
    // 1 is START_STICKY, so after being killed the service may be recreated with a null intent,
    // which the check above allows for.
    return 1;
  }

  @Override
  public final void hearShake() {
    // StopWhileShakes defaults to 1, so shaking stops the announcement unless the preference holds
    // another value.
    if (this.prefs.getInt("StopWhileShakes", 1) == 1) {
      stopSelf();
    }
  }

  @Override
  public final void onDestroy() {
    TextToSpeech textToSpeech = this.tts;
    if (textToSpeech != null) {
      textToSpeech.stop();
      this.tts.shutdown();
    }
    // Drops any post of speechRunnable still waiting on handler.
    this.handler.removeCallbacks(this.speechRunnable);
    this.shakeDetector.stop();
    // Restore the ring volume a few seconds after the service stops
    new Thread() {
      @Override
      public final void run() {
        try {
          Thread.sleep(3000);
          // After 3000 ms, restores the saved ring volume only when lowerTones is 1 and nothing is
          // speaking. super.onDestroy does not wait for this thread.
          if (MyServiceForCall.this.lowerTones != 1 || MyServiceForCall.this.soundOff) {
            return;
          }
          ((AudioManager) MyServiceForCall.this.getSystemService(AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, MyServiceForCall.this.savedRingVolume, 0);
        } catch (InterruptedException e) {
          e.printStackTrace();
        } catch (Exception ignore) {
        }
      }
    }.start();
    super.onDestroy();
  }

  /**
   * Thin subclass of the seismic ShakeDetector that only passes the listener on.
   */
  public static final class ShakeDetector extends com.squareup.seismic.ShakeDetector {
    public ShakeDetector(Listener shakeListener) {
      super(shakeListener);
    }
  }
}
