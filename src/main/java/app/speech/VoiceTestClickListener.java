/*
 * Plays a sample sentence using the saved voice settings: the language from key1 (default eng) and
 * the pitch and speech rate (default 1.0 each). The sentence is spoken at once and replaces
 * anything already queued.
 */
package app.speech;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Toast;

import com.sytenia.worlds.caller_id.Call_Announcer.AnnounmentSettingsActivity;
import com.sytenia.worlds.caller_id.R;

import java.util.Locale;

public final class VoiceTestClickListener implements View.OnClickListener {

    public final AnnounmentSettingsActivity activity;

    public VoiceTestClickListener(AnnounmentSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        AnnounmentSettingsActivity a = activity;
        String speakingExample;
        try {
            speakingExample = a.getResources().getString(R.string.speaking_example);
            a.textToSpeech.setLanguage(new Locale(a.preferences.getString("key1", "eng")));
            a.textToSpeech.setPitch(a.preferences.getFloat("pitch", 1f));
            a.textToSpeech.setSpeechRate(a.preferences.getFloat("rate", 1f));
            // QUEUE_FLUSH drops any pending speech. The toast appears as soon as speak is called,
            // not after playback, and any exception along the way is only printed.
            a.textToSpeech.speak(speakingExample, TextToSpeech.QUEUE_FLUSH, null);
            Toast.makeText(a, "Voice working great!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
