package app.dialog;

import android.content.DialogInterface;

import com.sytenia.worlds.caller_id.Activity.LocationDetailsActivity;

/**
 * Cancelling runs any cancel listener and then dismisses the dialog.
 */
public final class LocationCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = LocationDetailsActivity.DEFAULT_CODE;
        dialogInterface.cancel();
    }
}
