/*
 * Settings screen for spoken caller announcements. It loads a banner ad, opens the SpeakCallerName
 * preferences, creates a TextToSpeech engine and attaches click listeners to four rows. Each
 * listener receives this activity, through which public fields such as preferences and
 * textToSpeech are reachable. The engine is stopped and shut down in onDestroy.
 */
package com.sytenia.worlds.caller_id.Call_Announcer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import ads.AdManager;

import app.dialog.SettingsOptionClickListener;
import app.dialog.SpeechOptionClickListener;

import app.speech.AnnouncerTtsInitListener;
import app.speech.PitchDialogClickListener;
import app.speech.VoiceTestClickListener;

import com.sytenia.worlds.caller_id.R;

import androidx.appcompat.app.AppCompatActivity;

public class AnnounmentSettingsActivity extends AppCompatActivity {
    public SharedPreferences preferences;

    public RelativeLayout speechLanguageLayout;

    public RelativeLayout speechRateLayout;

    public RelativeLayout textVoiceLayout;

    public RelativeLayout pitchLayout;

    public TextToSpeech textToSpeech;

    public TextToSpeech secondTextToSpeech;

    public AdManager adManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announment_settings);
        this.adManager = new AdManager(this);
        AdManager.styleDialogTitle(this, getSupportActionBar(), "Announcement Setting");
        AdManager manager = this.adManager;
        // Both banner keys are set before loading, and the id passed to loadBannerAd is looked up
        // with the same key as bannerFallbackId.
        manager.bannerFallbackId = "second_a_banner";
        manager.bannerAdId = "second_banner";
        manager.loadBannerAd((RelativeLayout) findViewById(R.id.adView), this.adManager.getAdId("second_a_banner"));
        // Opened in private mode, so only this app can read it.
        this.preferences = getSharedPreferences("SpeakCallerName", MODE_PRIVATE);
        this.speechLanguageLayout = (RelativeLayout) findViewById(R.id.linear_click_change_speech_language);
        this.speechRateLayout = (RelativeLayout) findViewById(R.id.linear_click_speech_rate);
        this.pitchLayout = (RelativeLayout) findViewById(R.id.linear_click_change_pitch);
        this.textVoiceLayout = (RelativeLayout) findViewById(R.id.linear_click_text_voice);
        // The engine initializes asynchronously and AnnouncerTtsInitListener receives the result,
        // so it may not speak right after this line.
        this.textToSpeech = new TextToSpeech(this, new AnnouncerTtsInitListener(this));
        this.speechLanguageLayout.setOnClickListener(new SettingsOptionClickListener(this, 1));
        this.speechRateLayout.setOnClickListener(new SpeechOptionClickListener(1, this));
        this.pitchLayout.setOnClickListener(new PitchDialogClickListener(this));
        this.textVoiceLayout.setOnClickListener(new VoiceTestClickListener(this));
    }

    @Override
    public final void onDestroy() {
        TextToSpeech textToSpeech = this.textToSpeech;
        // stop ends any current utterance, then shutdown releases the engine, which must not be
        // used afterwards.
        if (textToSpeech != null) {
            textToSpeech.stop();
            this.textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
