/*
 * Click handler whose type picks the screen to open. Type 0 treats the target as a
 * CallerSettingActivity and starts the announcement settings screen; any other value treats it as
 * a CodesActivity and opens the ISD screen through the ad helper's interstitial step.
 */
package app.speech;

import android.content.Intent;
import android.view.View;

import com.sytenia.worlds.caller_id.Call_Announcer.AnnounmentSettingsActivity;
import com.sytenia.worlds.caller_id.Call_Announcer.CallerSettingActivity;
import com.sytenia.worlds.caller_id.codes.CodesActivity;
import com.sytenia.worlds.caller_id.codes.ISDActivity;

import androidx.appcompat.app.AppCompatActivity;

public final class NavigationClickListener implements View.OnClickListener {

    public final int type;
    public final AppCompatActivity target;

    public NavigationClickListener(AppCompatActivity target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(final View v) {
        if (type == 0) {
            // The cast throws ClassCastException when the target's class does not fit the type, so
            // callers must pair them correctly.
            CallerSettingActivity a = (CallerSettingActivity) target;
            a.startActivity(new Intent(a, AnnounmentSettingsActivity.class));
        } else {
            CodesActivity c = (CodesActivity) target;
            c.adHelper.showInterstitialThenLaunch(new Intent(c, ISDActivity.class));
        }
    }
}
