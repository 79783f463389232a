/*
 * Click handler whose kind picks the action, casting target to the type that kind needs. Kind 0
 * dismisses a Dialog. Kind 1 opens RingtoneSettingActivity from a CallerSettingActivity. Any other
 * kind launches PinMainActivity from a CodesActivity through its ad helper.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.sytenia.worlds.caller_id.Call_Announcer.CallerSettingActivity;
import com.sytenia.worlds.caller_id.Call_Announcer.RingtoneSettingActivity;
import com.sytenia.worlds.caller_id.codes.CodesActivity;
import com.sytenia.worlds.caller_id.codes.PinMainActivity;

public final class SwitchClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public SwitchClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Dialog dialog = (Dialog) this.target;
                dialog.dismiss();
                return;
            case 1:
                CallerSettingActivity callerSettingActivity = (CallerSettingActivity) this.target;
                Intent intent = new Intent(callerSettingActivity, RingtoneSettingActivity.class);
                // Kind 1 starts the screen directly, without going through the ad helper that the
                // default branch uses.
                callerSettingActivity.startActivity(intent);
                return;
            default:
                CodesActivity codesActivity = (CodesActivity) this.target;
                codesActivity.adHelper.showInterstitialThenLaunch(new Intent(codesActivity, PinMainActivity.class));
                return;
        }
    }
}
