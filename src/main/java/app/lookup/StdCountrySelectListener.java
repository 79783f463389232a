/*
 * Pairs the STD screen with the country dialog open on it, both fixed at construction, for use as
 * CountryAdapter's selection callback.
 */
package app.lookup;

import android.app.Dialog;

import app.speech.CountryAdapter.CountrySelectListener;

import com.sytenia.worlds.caller_id.codes.STDActivity;

/**
 * Keeps the STD screen and the open country dialog for the adapter's selection callback.
 */
public final class StdCountrySelectListener implements CountrySelectListener {
    public final STDActivity activity;
    public final Dialog dialog;

    public StdCountrySelectListener(STDActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
