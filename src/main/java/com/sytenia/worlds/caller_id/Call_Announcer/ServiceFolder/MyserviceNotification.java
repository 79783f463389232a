/*
 * Speaks through NotificationSpeaker with TextToSpeech and follows MyServiceForCall's lifecycle
 * without a foreground notification. onCreate loads RepeatSpeakCount (default 3) and the before
 * message (default "Sir"), then starts the engine and a shake detector; onInit sets the language
 * and runs the speaker. It reads no start-intent extras, so it stops only on a shake, a completed
 * utterance or an outside stop. onDestroy releases the engine, drops queued speech and stops the
 * detector.
 */
package com.sytenia.worlds.caller_id.Call_Announcer.ServiceFolder;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import app.announce.NotificationSpeaker;

import com.squareup.seismic.ShakeDetector.Listener;

import java.util.ArrayList;
import java.util.Locale;

public class MyserviceNotification extends Service
    implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener, Listener {
  public MyserviceNotification self;
  public SharedPreferences prefs;
  public int repeatCount;
  public String beforeMessage;
  public int speakCount;
  public TextToSpeech tts;
  public ShakeDetector shakeDetector;
  public NotificationSpeaker speechRunnable = new NotificationSpeaker(this);

  /**
   * Built with no looper argument, so it binds to the thread that constructs the service.
   */
  public Handler handler = new Handler();

  public MyserviceNotification() {
    this.speakCount = 1;
  }

  @Override
  public final IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public final void onCreate() {
    this.self = this;
    this.tts = new TextToSpeech(this, this);
    this.prefs = getSharedPreferences("SpeakCallerName", MODE_PRIVATE);
    this.prefs.getInt("DelayInMilliSeconds", 2000);
    this.repeatCount = this.prefs.getInt("RepeatSpeakCount", 3);
    this.beforeMessage = this.prefs.getString("Before_announcment_pref", "Sir");
    this.prefs.getString("After_announcment_pref", "is calling you");
    this.shakeDetector = new ShakeDetector(this);
    this.shakeDetector.start(((SensorManager) getSystemService(SENSOR_SERVICE)));
  }

  @Override
  public final void onInit(int result) {
    if (result == TextToSpeech.SUCCESS) {
      try {
        Locale locale = new Locale(this.prefs.getString("key1", "eng"));
        // Any result other than LANG_AVAILABLE opens the installer for the "key1" language,
        // default "eng"; setLanguage then runs either way.
        if (this.tts.isLanguageAvailable(locale) != TextToSpeech.LANG_AVAILABLE) {
          Intent installIntent = new Intent();
          installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
          installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          ArrayList<String> arrayList = new ArrayList<>();
          arrayList.add(this.prefs.getString("key1", "eng"));
          installIntent.putStringArrayListExtra("checkVoiceDataFor", arrayList);
          startActivity(installIntent);
        }
        result = this.tts.setLanguage(locale);
        if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
          // "call" is the int CallerAnnouncerActivity stores: 1 (the default) speaks.
          if (this.prefs.getInt("call", 1) == 1) {
            this.speechRunnable.run();
          }

          Intent installIntent = new Intent();
          installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
          this.startActivity(installIntent);
        }
      } catch (Exception e) {
      }
    } else if (result == TextToSpeech.ERROR) {
      Log.e("Engine", "Unable to initialize Text-To-Speech engine");
    }

  }

  @Override
  public final void hearShake() {
    if (this.prefs.getInt("StopWhileShakes", 1) == 1) {
      stopSelf();
    }
  }

  @Override
  public final void onUtteranceCompleted(String utteranceId) {
    stopSelf();
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    // START_STICKY lets the system recreate the service after it is killed, with a null intent
    // that this method never reads.
    return START_STICKY;
  }

  @Override
  public final void onDestroy() {
    if (this.tts != null) {
      this.tts.stop();
      this.tts.shutdown();
    }
    handler.removeCallbacks(speechRunnable);
    shakeDetector.stop();
    // DelayedStopThread only sleeps 3000 ms, and super.onDestroy does not wait for it.
    new DelayedStopThread().start();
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
