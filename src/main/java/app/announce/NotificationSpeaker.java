/*
 * Speaks a fixed new-notification message through MyserviceNotification's TextToSpeech, using the
 * rate and pitch stored in its prefs. It then attaches a NotificationUtteranceListener, which
 * decides which service to stop once speech ends. Unlike the call announcer, it leaves speakCount
 * and the ring volume unchanged.
 */
package app.announce;

import android.speech.tts.TextToSpeech;

import com.sytenia.worlds.caller_id.Call_Announcer.ServiceFolder.MyserviceNotification;

import java.util.HashMap;

public final class NotificationSpeaker implements Runnable {
    public final MyserviceNotification notification;

    public NotificationSpeaker(MyserviceNotification notification) {
        this.notification = notification;
    }

    @Override
    public void run() {
        MyserviceNotification notification = this.notification;
        HashMap<String, String> myHashAlarm = new HashMap();
        String utteranceIdSpeak = "utteranceID";
        myHashAlarm.put("utteranceId", utteranceIdSpeak);
        notification.tts.setSpeechRate(notification.prefs.getFloat("rate", 1.0F));
        notification.tts.setPitch(
                notification.prefs.getFloat("pitch", 1.0F));
        TextToSpeech textToSpeech = notification.tts;
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append(notification.beforeMessage);
        // No space is added after beforeMessage, so the two run together unless beforeMessage ends
        // with one.
        messageBuilder.append("You have new Notifcation");
        String message = messageBuilder.toString();
        // 0 is TextToSpeech.QUEUE_FLUSH, so any speech in progress is dropped.
        textToSpeech.speak(message, 0, myHashAlarm);
        notification.tts.setOnUtteranceProgressListener(new NotificationUtteranceListener(notification));
    }
}
