/*
 * Handles a tap on a country row: clears the activity's cityNames, loads the city file tied to the
 * row index and shows that country's name, then dismisses the dialog held by the listener.
 */
package app.speech;

import android.app.Dialog;
import android.view.View;

import app.lookup.StdCountrySelectListener;
import com.sytenia.worlds.caller_id.codes.STDActivity;

public final class CountryClickListener implements View.OnClickListener {
    public final CountryAdapter.CountrySelectListener listener;
    public final int position;


    public CountryClickListener(CountryAdapter.CountrySelectListener countrySelectListener, int i) {
        listener = countrySelectListener;
        position = i;

    }

    @Override
    public final void onClick(View view) {

        // Throws ClassCastException unless the adapter was given a StdCountrySelectListener.
        StdCountrySelectListener listenerx=(StdCountrySelectListener) listener;

        STDActivity activity = listenerx.activity;
        Dialog dialog=listenerx.dialog;

        activity.cityNames.clear();

        // Only indexes 0 to 3 are mapped, so reordering the adapter's list changes which file
        // loads. Any other index leaves cityNames empty and the label unchanged, yet still closes
        // the dialog.
        if (position == 0) {
            activity.loadCities("india.json");

            activity.countryNameView.setText("India");

        } else if (position == 1) {
            activity.loadCities("pakistan.json");

            activity.countryNameView.setText("Pakistan");


        } else if (position == 2) {
            activity.loadCities("usacities.json");

            activity.countryNameView.setText("USA");



        }
        else if (position == 3) {
            activity.loadCities("uk.json");

            activity.countryNameView.setText("UK");



        }


        dialog.dismiss();
    }

}
