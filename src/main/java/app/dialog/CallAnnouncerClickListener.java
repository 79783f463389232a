/*
 * One click handler with two uses, chosen by kind. Kind 0 launches the caller announcer through
 * adHelper. Any other kind closes a dialog, such as the STD country picker's.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.sytenia.worlds.caller_id.Activity.MainActivity;
import com.sytenia.worlds.caller_id.Call_Announcer.CallerAnnouncerActivity;

/**
 * Kind 0 opens the caller announcer from the home screen. Any other kind closes a Dialog target.
 */
public final class CallAnnouncerClickListener implements View.OnClickListener {
    /**
     * target's type must match kind: a MainActivity for kind 0 and a Dialog otherwise, or the cast
     * in onClick fails.
     */
    public final Object target;
    public final int kind;

    public CallAnnouncerClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.adHelper.showInterstitialThenLaunch(new Intent(mainActivity, CallerAnnouncerActivity.class));
                return;
            default:
                // Every kind other than 0 lands here, so target must be a Dialog for those kinds.
                Dialog dialog = (Dialog) this.target;
                dialog.dismiss();
                return;
        }
    }
}
