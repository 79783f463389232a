/*
 * Builds and shows a new country chooser each time it is clicked on the STD screen. The dialog
 * lists four fixed countries in a RecyclerView through CountryAdapter and is given the name
 * currently shown. The screen and the dialog are passed to StdCountrySelectListener, so a
 * selection can act on both. The cancel row dismisses the dialog.
 */
package app.lookup;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.CallAnnouncerClickListener;
import app.speech.CountryAdapter;

import com.sytenia.worlds.caller_id.R;
import com.sytenia.worlds.caller_id.codes.STDActivity;

import java.util.ArrayList;

/**
 * Shows a country list dialog for the STD screen; a tap on a country is handed to
 * StdCountrySelectListener with this dialog.
 */
public final class CountryPickerClickListener implements View.OnClickListener {
    public final STDActivity activity;

    public CountryPickerClickListener(STDActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        STDActivity activity = this.activity;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(true);
        // The speech-rate dialog layout and its list id are reused here to hold the country list.
        dialog.setContentView(com.sytenia.worlds.caller_id.R.layout.dialog_change_speechrate);
        RecyclerView recyclerView = dialog.findViewById(com.sytenia.worlds.caller_id.R.id.rv_speech_rate);
        RelativeLayout cancel = dialog.findViewById(R.id.rel_cancel);
        // The country list is fixed here in this order; the adapter also gets the country name
        // currently shown in countryNameView.
        ArrayList<String> list = new ArrayList<>();
        list.add("India");
        list.add("Pakistan");
        list.add("USA");
        list.add("UK");
        // The adapter and its selection listener are built on every click, so the listener always
        // holds the dialog opened by this click.
        CountryAdapter adapter = new CountryAdapter(activity, list, activity.countryNameView.getText().toString(), new StdCountrySelectListener(activity, dialog));
        // A single-column grid, so each country takes a full-width row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity, 1);
        recyclerView.setLayoutManager(layoutManager);
        // A fixed size is declared because the four rows never change while the dialog is shown.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Kind 1 of CallAnnouncerClickListener only dismisses the Dialog it holds.
        cancel.setOnClickListener(new CallAnnouncerClickListener(1, dialog));
        dialog.show();
    }
}
