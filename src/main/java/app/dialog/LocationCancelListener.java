/*
 * Dialog button handler that cancels its dialog, whatever button index was clicked.
 */
package app.dialog;

import android.content.DialogInterface;

public final class LocationCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
