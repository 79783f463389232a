/*
 * Click handler that shows the STD screen's city picker.
 */
package app.lookup;

import android.view.View;

import com.sytenia.worlds.caller_id.codes.STDActivity;

/**
 * Opens the STD screen's city picker when the view is clicked.
 */
public final class CityPickerClickListener implements View.OnClickListener {
    public final STDActivity activity;

    public CityPickerClickListener(STDActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // cityPicker must already be created on the activity before a click arrives.
        activity.cityPicker.show();
    }
}
