/*
 * Click handler that builds an intent for STDActivity and passes it to the activity's
 * adHelper.showInterstitialThenLaunch instead of starting it directly.
 */
package app.lookup;

import android.content.Intent;
import android.view.View;

import com.sytenia.worlds.caller_id.codes.CodesActivity;
import com.sytenia.worlds.caller_id.codes.STDActivity;

public final class StdLaunchClickListener implements View.OnClickListener {
    public final CodesActivity activity;

    public StdLaunchClickListener(CodesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.adHelper.showInterstitialThenLaunch(new Intent(activity, STDActivity.class));
    }
}
