/*
 * Exit-button handler for StartActivity that closes the app's task stack and the dialog it was
 * shown in.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.sytenia.worlds.caller_id.Activity.StartActivity;

public final class StartExitClickListener implements View.OnClickListener {
    public final StartActivity activity;
    public final Dialog dialog;

    public StartExitClickListener(StartActivity startActivity, Dialog dialog) {
        this.activity = startActivity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Activity activity = this.activity;
        Dialog dialog = this.dialog;
        // finishAffinity finishes this activity and those below it in the task that share its
        // affinity. The dialog is dismissed afterwards.
        activity.finishAffinity();
        dialog.dismiss();
    }
}
