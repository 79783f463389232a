package app.dialog;

import android.content.DialogInterface;

import com.sytenia.worlds.caller_id.Activity.ViewLocationActivity;

/**
 * Cancel button handler. cancel runs any cancel listener, then dismisses.
 */
public final class ViewLocationCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = ViewLocationActivity.DEFAULT_FLAG;
        dialogInterface.cancel();
    }
}
