/*
 * Opens PostOfficeActivity for the tapped place. It passes the place's key and name, plus a fixed
 * "type" extra of "post", as string extras.
 */
package app.lookup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sytenia.worlds.caller_id.codes.PlaceActivity;
import com.sytenia.worlds.caller_id.codes.PostOfficeActivity;

public final class PlaceItemClickListener implements AdapterView.OnItemClickListener {
    public final PlaceActivity activity;

    public PlaceItemClickListener(PlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        PlaceActivity activity = this.activity;
        activity.intent = new Intent(activity, PostOfficeActivity.class);
        // position indexes activity.items directly, so that list must follow the same order as the
        // rows shown.
        final String key = activity.items.get(position).key;
        final String name = activity.items.get(position).name;
        Bundle dataBundle = new Bundle();
        dataBundle.putString("key", key);
        dataBundle.putString("name", name);
        dataBundle.putString("type", "post");
        activity.intent.putExtras(dataBundle);
        // The intent is saved on the activity and handed to adHelper.showInterstitialThenLaunch
        // rather than started here.
        activity.adHelper.showInterstitialThenLaunch(activity.intent);
    }
}
