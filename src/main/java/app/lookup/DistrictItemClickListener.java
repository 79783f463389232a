/*
 * Opens PlaceActivity for the tapped district and passes that district's key and name as string
 * extras.
 */
package app.lookup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sytenia.worlds.caller_id.codes.DistrictActivity;
import com.sytenia.worlds.caller_id.codes.PlaceActivity;

public final class DistrictItemClickListener implements AdapterView.OnItemClickListener {
    public final DistrictActivity activity;

    public DistrictItemClickListener(DistrictActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        DistrictActivity activity = this.activity;
        activity.intent = new Intent(activity, PlaceActivity.class);
        // position indexes activity.districts directly, so that list must match the adapter's rows
        // in the same order. A mismatch sends the wrong district or throws
        // IndexOutOfBoundsException.
        final String key = activity.districts.get(position).key;
        final String name = activity.districts.get(position).name;
        Bundle dataBundle = new Bundle();
        dataBundle.putString("key", key);
        dataBundle.putString("name", name);
        activity.intent.putExtras(dataBundle);
        // The intent is stored on the activity and is not started here; it is handed to
        // adHelper.showInterstitialThenLaunch.
        activity.adHelper.showInterstitialThenLaunch(activity.intent);
    }
}
