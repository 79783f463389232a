package app.lookup;

import com.sytenia.worlds.caller_id.codes.STDActivity;

import app.listener.SelectionListener;

/**
 * Stores the chosen city and country and shows the city name.
 */
public final class SearchSelectionListener implements SelectionListener {
    public final STDActivity activity;

    public SearchSelectionListener(STDActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int position) {
        // position must index activity.cities; both fields come from the same entry.
        activity.selectedCity = activity.cities.get(position).city;
        activity.selectedCountry = activity.cities.get(position).country;
        activity.cityNameView.setText(activity.selectedCity);
    }
}
