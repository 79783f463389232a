/*
 * Handles the text-to-speech engine's init callback for the announcement settings screen. On
 * success it switches the engine to US English and enables the voice layout; any failure is only
 * logged.
 */
package app.speech;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.sytenia.worlds.caller_id.Call_Announcer.AnnounmentSettingsActivity;

import java.util.Locale;

public final class AnnouncerTtsInitListener implements TextToSpeech.OnInitListener {

    public final AnnounmentSettingsActivity activity;

    public AnnouncerTtsInitListener(AnnounmentSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInit(final int engine_status) {
        AnnounmentSettingsActivity a = activity;
        String errMsg;
        if (engine_status != TextToSpeech.SUCCESS) {
            errMsg = "Initilization Failed!";
        } else {
            // setLanguage returns a status code, and both missing data and an unsupported language
            // fall through to the error log, which leaves the voice layout's enabled state
            // unchanged.
            int result = a.textToSpeech.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                errMsg = "This Language is not supported";
            } else {
                a.textVoiceLayout.setEnabled(true);
                // Returning here skips the shared error log below.
                return;
            }
        }
        Log.e("TTS", errMsg);
    }
}
