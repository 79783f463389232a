/*
 * Click handler with two uses, chosen by kind. Kind 0 opens the platform's device information
 * settings from mobile tools. Any other kind closes a Dialog, as the language dialog's cancel row
 * does.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.sytenia.worlds.caller_id.Activity.MobileToolsActivity;

/**
 * Kind 0 opens the system's device information screen from mobile tools. Any other kind closes a
 * Dialog target.
 */
public final class SystemInfoClickListener implements View.OnClickListener {
    /**
     * target must be a MobileToolsActivity for kind 0 and a Dialog otherwise, since onClick casts
     * it to match.
     */
    public final Object target;
    public final int kind;

    public SystemInfoClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MobileToolsActivity mobileToolsActivity = (MobileToolsActivity) this.target;
                // The platform screen is opened directly, with no interstitial first.
                mobileToolsActivity.startActivity(new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS));
                return;
            default:
                Dialog dialog = (Dialog) this.target;
                dialog.dismiss();
                return;
        }
    }
}
