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
    public final MyServiceForCall service;

    public CallerAnnouncer(MyServiceForCall service) {
        this.service = service;
    }

    @Override
    public void run() {
        MyServiceForCall service = this.service;
        try {
            service.speakCount++;
            String callername = MyReceiverForCall.callerName;
            HashMap<String, String> myHashAlarm = new HashMap();
            String utteranceIdSpeak = "utteranceID";
            // "utteranceId" is TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID. Without an utterance id
            // the progress listener gets no onDone, so the repeat loop would never advance.
            myHashAlarm.put("utteranceId", utteranceIdSpeak);
            // 0 is TextToSpeech.QUEUE_FLUSH, so each speak drops whatever is still queued.
            int soundOff = 0;
            service.isSpeaking = service.prefs.getBoolean("sound_off", false);
            service.callStatus = service.prefs.getInt("AnnounceLowerTones", 1);
            // A null callerName throws here. The catch below swallows it, so nothing is spoken,
            // but the listener is still installed.
            if (callername.equalsIgnoreCase("Unknown")) {
                String Unkn_1 = service.getResources().getString(R.string.an_unknown);
                String unknownText = Unkn_1 + " ";
                // Music is muted only when AnnounceLowerTones is 1 (the default) and sound_off is
                // false. The listener restores savedMusicVolume later.
                if (service.callStatus == 1) {
                    if (!service.isSpeaking) {
                        service.muteMusic();
                    }

                }else {
                    String falseMessage = "False";
                    String logTag = "Volumer";
                    Log.d(logTag, falseMessage);
                }
                service.tts.setSpeechRate(service.prefs.getFloat("rate", 1.0F));
                service.tts.setPitch(service.prefs.getFloat("pitch", 1.0F));
                TextToSpeech textToSpeech = service.tts;
                StringBuilder messageBuilder = new StringBuilder();
                // unknownText already ends in a space, so this message has two spaces before
                // afterMessage. For a named caller, "Call from" + "5550100" + "calling" gives
                // "Call from 5550100 calling".
                messageBuilder.append(service.beforeMessage);
                messageBuilder.append(" ");
                messageBuilder.append(unknownText);
                messageBuilder.append(" ");
                messageBuilder.append(service.afterMessage);
                String message = messageBuilder.toString();
                textToSpeech.speak(message, soundOff, myHashAlarm);
            } else {
                if ( service.callStatus == 1) {
                    if (!service.isSpeaking) {
                       service.muteMusic();
                    }
                } else {
                    String falseMessage = "False";
                    String logTag = "Volumer";
                    Log.d(logTag, falseMessage);
                }
                service.tts.setSpeechRate(service.prefs.getFloat("rate", 1.0F));
                service.tts.setPitch(service.prefs.getFloat("pitch", 1.0F));
                TextToSpeech textToSpeech = service.tts;
                StringBuilder messageBuilder = new StringBuilder();
                messageBuilder.append(service.beforeMessage);
                messageBuilder.append(" ");
                messageBuilder.append(callername);
                messageBuilder.append(" ");
                messageBuilder.append(service.afterMessage);
                String message = messageBuilder.toString();
                textToSpeech.speak(message, soundOff, myHashAlarm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is set after speak and outside the try, so it is reinstalled on every run, even
        // when the announcement failed.
        service.tts.setOnUtteranceProgressListener(new ServiceUtteranceListener(service));
    }
}
