/*
 * Click handler on the mobile tools screen that starts DeviceInfoActivity through that screen's
 * adHelper, the same launch path the other tool entries use.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import com.sytenia.worlds.caller_id.Activity.DeviceInfoActivity;
import com.sytenia.worlds.caller_id.Activity.MobileToolsActivity;

/**
 * Kind 0 opens device info from mobile tools.
 */
public final class DeviceInfoClickListener implements View.OnClickListener {
    public final int kind;
    public final MobileToolsActivity activity;

    public DeviceInfoClickListener(int i, MobileToolsActivity mobileToolsActivity) {
        this.kind = i;
        this.activity = mobileToolsActivity;
    }

    @Override
    public final void onClick(View view) {
        MobileToolsActivity mobileToolsActivity = this.activity;
        // The intent is built from the stored mobile tools screen, which also serves as the
        // launching context.
        mobileToolsActivity.adHelper.showInterstitialThenLaunch(new Intent(mobileToolsActivity, DeviceInfoActivity.class));
    }
}
