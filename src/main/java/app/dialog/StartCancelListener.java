package app.dialog;

import android.content.DialogInterface;

import com.sytenia.worlds.caller_id.Activity.StartActivity;

/**
 * Cancel button handler. cancel runs any cancel listener before dismissing the dialog.
 */
public final class StartCancelListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = StartActivity.UNSET_FLAG;
        dialogInterface.cancel();
    }
}
