/*
 * Click handler that casts target to the type its kind needs, so a mismatched target throws
 * ClassCastException. Kind 0 needs a StartActivity, kind 1 a Dialog, and any other kind an
 * ISDActivity.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sytenia.worlds.caller_id.Activity.StartActivity;
import com.sytenia.worlds.caller_id.codes.ISDActivity;

/**
 * Kind 0 opens the privacy policy, 1 closes a dialog, and any other kind calls the ISD screen's
 * countryPicker.
 */
public final class PrivacyClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public PrivacyClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                StartActivity startActivity = (StartActivity) this.target;
                // ACTION_VIEW on an https Uri opens whichever app handles web links; startActivity
                // throws ActivityNotFoundException if the device has none.
                startActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://apps.example/p/privacy-policy.html")));
                return;

            case 1:
                Dialog dialog = (Dialog) this.target;
                dialog.dismiss();
                return;

            default:
                ISDActivity isdActivity = (ISDActivity) this.target;
                isdActivity.countryPicker.show();
                return;
        }
    }
}
