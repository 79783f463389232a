/*
 * Implements SelectionListener for STDActivity, turning a selected index into updates of the
 * activity's city fields and name view.
 */
package app.lookup;

import com.sytenia.worlds.caller_id.codes.STDActivity;

import app.listener.SelectionListener;

/**
 * Stores the chosen city and its code and shows the city name.
 */
public final class SearchSelectionListener implements SelectionListener {
    public final STDActivity activity;

    public SearchSelectionListener(STDActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int position) {
        // position comes from SearchableDialog.selectedIndex and indexes activity.cities, so the
        // dialog's string list must follow that list's order.
        activity.selectedCity = activity.cities.get(position).city;
        activity.selectedCityCode = activity.cities.get(position).code;
        activity.cityNameView.setText(activity.selectedCity);
    }
}
