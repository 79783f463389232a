package app.dialog;

import com.sytenia.worlds.caller_id.codes.ISDActivity;
import com.hbb20.CountryCodePicker;

import adapter.SelectionListener;
import androidx.appcompat.app.AppCompatActivity;

public final class CountryCodeSelectListener implements CountryCodePicker.OnCountryChangeListener, SelectionListener {
    public final AppCompatActivity activity;

    public CountryCodeSelectListener(AppCompatActivity baseActivity) {
        this.activity = baseActivity;
    }

    /**
     * The index i picks one entry of countries, and the activity must be an ISDActivity.
     * selectedCountryName takes the entry's name and is what the view shows.
     */
    @Override // adapter.SelectionListener
    public final void onItemSelected(int i) {
        ((ISDActivity) this.activity).selectedCountryName = ((ISDActivity) this.activity).countries.get(i).name;
        ((ISDActivity) this.activity).selectedCountryCode = ((ISDActivity) this.activity).countries.get(i).code;
        ((ISDActivity) this.activity).countryNameView.setText(((ISDActivity) this.activity).selectedCountryName);
    }

    /**
     * EnterNumberActivity's picker calls this when the country changes. The picker itself
     * re-validates the registered number for the new country, so nothing else needs updating.
     */
    @Override // com.hbb20.CountryCodePicker.OnCountryChangeListener
    public final void onCountrySelected() {
    }
}
