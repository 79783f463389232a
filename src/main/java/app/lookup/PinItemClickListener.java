/*
 * Opens DistrictActivity for the tapped entry and passes its key and name as string extras.
 */
package app.lookup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sytenia.worlds.caller_id.codes.DistrictActivity;
import com.sytenia.worlds.caller_id.codes.PinMainActivity;

public final class PinItemClickListener implements AdapterView.OnItemClickListener {
    public final PinMainActivity activity;

    public PinItemClickListener(PinMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        PinMainActivity activity = this.activity;
        activity.intent = new Intent(activity, DistrictActivity.class);
        // position indexes activity.states, so that list must be in the same order as the rows the
        // list view shows, or the wrong entry is sent.
        final String key = activity.states.get(position).key;
        final String name = activity.states.get(position).name;
        Bundle dataBundle = new Bundle();
        dataBundle.putString("key", key);
        dataBundle.putString("name", name);
        activity.intent.putExtras(dataBundle);
        // Nothing starts the intent here; it is kept on the activity and passed to
        // adHelper.showInterstitialThenLaunch.
        activity.adHelper.showInterstitialThenLaunch(activity.intent);
    }
}
