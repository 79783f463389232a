/*
 * Ends an SMS announcement in progress whenever an observed setting changes. onChange reads the
 * owning service's shared preferences and, when stopping on a volume key is enabled, halts speech,
 * cancels the service's notification by its id and stops the service; the handler passed in
 * decides which thread runs onChange.
 */
package observers;

import android.database.ContentObserver;
import android.os.Handler;

import com.sytenia.worlds.caller_id.Call_Announcer.ServiceFolder.ServiceForSMS;

/**
 * Registered by ServiceForSMS on the system settings, where the volume levels live. A change there
 * (a volume key press) stops the SMS announcement when "StopSmsVolKey" is 1, its default.
 */
public final class SmsObserver extends ContentObserver {
    public final ServiceForSMS service;

    public SmsObserver(ServiceForSMS service, Handler handler) {
        super(handler);
        this.service = service;
    }

    @Override
    public final void onChange(boolean selfChange) {
        ServiceForSMS s = service;
        // Any stored value other than 1, such as 0, leaves the announcement running; selfChange is
        // never read, so every change counts.
        if (s.prefs.getInt("StopSmsVolKey", 1) == 1) {
            // As on a shake: silence the speech, remove the announcing notification, end the service.
            s.tts.stop();
            ServiceForSMS.notificationManager.cancel(s.notificationId);
            s.stopSelf();
        }
    }
}
