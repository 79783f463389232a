/*
 * Places a phone call to the number the details screen shows.
 */
package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sytenia.worlds.caller_id.Activity.NumberDetailsActivity;

/**
 * Call icon of the number details screen. It calls the shown phoneNumber (CALL_PHONE is one of the
 * permissions the start screen asks for).
 */
public final class DialNumberClickListener implements View.OnClickListener {
    public final NumberDetailsActivity activity;

    public DialNumberClickListener(NumberDetailsActivity numberDetailsActivity) {
        this.activity = numberDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        // ACTION_CALL dials at once, without the dialer's confirmation step. For example, a
        // phoneNumber of 9876543210 becomes the URI tel:9876543210.
        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.phoneNumber)));
    }
}
