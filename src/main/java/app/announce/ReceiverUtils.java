package app.announce;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sytenia.worlds.caller_id.Call_Announcer.ServiceFolder.ServiceNotificationForSMS;

public final class ReceiverUtils {

    /**
     * Returns the current sticky broadcast matching the filter without registering a receiver
     * (flag 4: not exported).
     */
    public static Intent getStickyIntent(Context context, IntentFilter filter) {
        // With a null receiver nothing stays registered. The result is null when no sticky
        // broadcast matches.
        return context.registerReceiver(null, filter, 4);
    }

    /**
     * Starts the intent's service as a foreground service.
     */
    public static void startForegroundCompat(ServiceNotificationForSMS service, Intent intent) {
        // The started service must call startForeground shortly afterwards, or the system stops
        // it.
        service.startForegroundService(intent);
    }
}
