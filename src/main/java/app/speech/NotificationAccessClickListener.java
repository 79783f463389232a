/*
 * Dialog button handler that opens the system notification-listener access settings, expecting a
 * result under request code 444. It closes the dialog whether or not that screen could be opened.
 */
package app.speech;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.sytenia.worlds.caller_id.Call_Announcer.CallerAnnouncerActivity;

public final class NotificationAccessClickListener implements DialogInterface.OnClickListener {

    public final CallerAnnouncerActivity activity;

    public NotificationAccessClickListener(CallerAnnouncerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
        CallerAnnouncerActivity a = activity;
        try {
            a.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 444);
        } catch (Exception e) {
            // If the settings action cannot be started, a short toast is shown instead.
            Toast.makeText(a, "Opps Something went wrong...", Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
