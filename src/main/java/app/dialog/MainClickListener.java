/*
 * Click handler whose kind picks the action. Kind 0 launches EnterNumberActivity from a
 * MainActivity through its ad helper. Any other kind dismisses a Dialog. The target must have the
 * type its kind expects, or the cast throws ClassCastException.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.sytenia.worlds.caller_id.Activity.EnterNumberActivity;
import com.sytenia.worlds.caller_id.Activity.MainActivity;

public final class MainClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public MainClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.adHelper.showInterstitialThenLaunch(new Intent(mainActivity, EnterNumberActivity.class));
                return;
            default:
                Dialog dialog = (Dialog) this.target;
                dialog.dismiss();
                return;
        }
    }
}
