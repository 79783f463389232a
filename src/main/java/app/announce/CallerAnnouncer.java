/*
 * Builds and speaks an incoming-call announcement through the service's shared TextToSpeech. It
 * reads the caller name from MyReceiverForCall.callerName and the voice settings from
 * service.prefs. It speaks beforeMessage, then the name (or a localized unknown-caller word), then
 * afterMessage, and leaves the repeat-or-stop decision to the ServiceUtteranceListener it
 * attaches. The service's tts and prefs must be ready before run is called.
 */
package app.announce;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.sytenia.worlds.caller_id.Call_Announcer.BroadCastFolder.MyReceiverForCall;
import com.sytenia.worlds.caller_id.Call_Announcer.ServiceFolder.MyServiceForCall;
import com.sytenia.worlds.caller_id.R;

import java.util.HashMap;

/**
 * Speaks one caller announcement per run. Each run increments service.speakCount, which
 * ServiceUtteranceListener compares with repeatCount to decide whether to speak again or stop the
 * service.
 */
public final class CallerAnnouncer implements Runnable {
    /**
     * The owning service. run both reads and writes its fields, and the listener later inspects
     * those same fields.
     */
    public final MyServiceForCall service;

    public CallerAnnouncer(MyServiceForCall service) {
        this.service = service;
    }

    @Override
    public void run() {
        MyServiceForCall service = this.service;
        try {
            // Counted before anything that can throw, so a run that fails still uses up one of the
            // repeatCount turns.
            service.speakCount++;
            String callername = MyReceiverForCall.callerName;
            // The utterance id in the params map lets the engine report progress to the listener.
            // Every announcement uses the same id.
            HashMap<String, String> myHashAlarm = new HashMap();
            String utteranceIdSpeak = "utteranceID";
            myHashAlarm.put("utteranceId", utteranceIdSpeak);
            // Re-read on every run, so a settings change takes effect on the next repeat.
            // ServiceUtteranceListener reads these same fields.
            service.soundOff = service.prefs.getBoolean("sound_off", false);
            service.lowerTones = service.prefs.getInt("AnnounceLowerTones", 1);
            // A null callerName throws here. The catch swallows it, so nothing is spoken, but the
            // listener is still attached at the end of run.
            if (callername.equalsIgnoreCase("Unknown")) {
                String unknown = service.getResources().getString(R.string.an_unknown);
                // The trailing space plus the separator appended after it leaves two spaces before
                // afterMessage.
                String unknownText = unknown + " ";
                // Ring volume is lowered only when AnnounceLowerTones is 1 (the default) and
                // sound_off is false. The listener restores savedRingVolume later.
                if (service.lowerTones == 1) {
                    if (!service.soundOff) {
                        service.lowerRingVolume();
                    }

                }else {
                    Log.d("Volumer", "False");
                }
                service.tts.setSpeechRate(service.prefs.getFloat("rate", 1.0F));
                service.tts.setPitch(service.prefs.getFloat("pitch", 1.0F));
                TextToSpeech textToSpeech = service.tts;
                StringBuilder messageBuilder = new StringBuilder();
                messageBuilder.append(service.beforeMessage);
                messageBuilder.append(" ");
                messageBuilder.append(unknownText);
                messageBuilder.append(" ");
                messageBuilder.append(service.afterMessage);
                String message = messageBuilder.toString();
                // QUEUE_FLUSH drops anything still queued or speaking, so a repeat replaces the
                // earlier utterance instead of stacking behind it.
                textToSpeech.speak(message, TextToSpeech.QUEUE_FLUSH, myHashAlarm);
            } else {
                if ( service.lowerTones == 1) {
                    if (!service.soundOff) {
                       service.lowerRingVolume();
                    }
                } else {
                    Log.d("Volumer", "False");
                }
                service.tts.setSpeechRate(service.prefs.getFloat("rate", 1.0F));
                service.tts.setPitch(service.prefs.getFloat("pitch", 1.0F));
                TextToSpeech textToSpeech = service.tts;
                StringBuilder messageBuilder = new StringBuilder();
                messageBuilder.append(service.beforeMessage);
                messageBuilder.append(" ");
                // Example: with beforeMessage "Incoming call", name "Office" and afterMessage
                // "calling", the message is "Incoming call Office calling".
                messageBuilder.append(callername);
                messageBuilder.append(" ");
                messageBuilder.append(service.afterMessage);
                String message = messageBuilder.toString();
                textToSpeech.speak(message, TextToSpeech.QUEUE_FLUSH, myHashAlarm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set outside the try, so it is attached even when building or speaking failed. Each run
        // installs a fresh listener on the shared engine.
        service.tts.setOnUtteranceProgressListener(new ServiceUtteranceListener(service));
    }
}
