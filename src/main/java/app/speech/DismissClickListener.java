package app.speech;

import android.content.DialogInterface;

import com.sytenia.worlds.caller_id.Call_Announcer.CallerSettingActivity;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public DismissClickListener() {}

    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
        int i = CallerSettingActivity.defaultFlag;
        // Only closes the dialog. No preference or field changes.
        dialog.dismiss();
    }
}
