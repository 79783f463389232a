/*
 * Dialog button handler that cancels its dialog, whatever button index was clicked.
 */
package app.dialog;

import android.content.DialogInterface;

public final class StartCancelListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
