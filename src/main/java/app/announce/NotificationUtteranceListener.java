/*
 * Reacts to the end of a notification announcement by stopping a service. It picks which service
 * by comparing the notification service's speakCount with its repeatCount.
 */
package app.announce;

import android.content.Intent;
import android.speech.tts.UtteranceProgressListener;

import com.sytenia.worlds.caller_id.Call_Announcer.ServiceFolder.MyServiceForCall;
import com.sytenia.worlds.caller_id.Call_Announcer.ServiceFolder.MyserviceNotification;

public final class NotificationUtteranceListener extends UtteranceProgressListener {
    public final MyserviceNotification notification;

    public NotificationUtteranceListener(MyserviceNotification notification) {
        this.notification = notification;
    }

    /**
     * Start and error callbacks do nothing; only completion leads to a stop.
     */
    @Override public void onStart(String oneStart) {}

    @Override public void onError(String oneError) {}

    @Override
    public void onDone(String oneElement) {
        MyserviceNotification notification = this.notification;
        // While speakCount is at most repeatCount, the notification service stops itself and
        // failures are ignored. Otherwise MyServiceForCall is stopped through notification.self.
        if (notification.speakCount <= notification.repeatCount) {
            try {
                notification.stopSelf();
            } catch (Exception ignored) {
            }
        } else {
            Intent intentStop = new Intent(this.notification.self, MyServiceForCall.class);
            notification.self.stopService(intentStop);
        }
    }
}
