package app.dialog;

import com.sytenia.worlds.caller_id.codes.ISDActivity;
import com.hbb20.CountryCodePicker;

import adapter.SelectionListener;
import base.BaseActivity;

public final class CountryCodeSelectListener implements CountryCodePicker.h_2, SelectionListener {
    public final BaseActivity activity;

    public CountryCodeSelectListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    /**
     * The index i picks one entry of countries, and the activity must be an ISDActivity.
     * selectedCountryCode takes the entry's name and is what the view shows.
     */
    @Override // adapter.SelectionListener
    public final void onItemSelected(int i) {
        ((ISDActivity) this.activity).selectedCountryCode = ((ISDActivity) this.activity).countries.get(i).name;
        ((ISDActivity) this.activity).selectedCountryLabel = ((ISDActivity) this.activity).countries.get(i).code;
        ((ISDActivity) this.activity).countryNameView.setText(((ISDActivity) this.activity).selectedCountryCode);
    }
}
