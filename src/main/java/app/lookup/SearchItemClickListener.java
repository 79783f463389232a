/*
 * Handles a tap in the searchable dialog's list. It finds the tapped row's text in the dialog's
 * full item list and records that index as selectedIndex. It then reports the index to the
 * dialog's listener and closes the dialog.
 */
package app.lookup;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sytenia.worlds.caller_id.R;

public final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    public final SearchableDialog searchDialog;
    public final Dialog dialog;

    public SearchItemClickListener(SearchableDialog searchDialog, Dialog dialog) {
        this.searchDialog = searchDialog;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        SearchableDialog searchDialog = this.searchDialog;
        Dialog dialog = this.dialog;
        TextView textView = v.findViewById(R.id.textViewName);
        // Map the tapped row's text back to its index in the full list
        for (int i = 0; i < searchDialog.items.size(); i++) {
            // The comparison ignores case and the loop does not stop at a match, so with
            // duplicates the last matching index wins. If nothing matches, selectedIndex keeps its
            // earlier value, which is 0 before any selection.
            if (textView.getText().toString().equalsIgnoreCase(searchDialog.items.get(i))) {
                searchDialog.selectedIndex = i;
            }
        }
        try {
            // Exceptions thrown here, including one from a listener that was never assigned, are
            // caught and logged.
            searchDialog.listener.onItemSelected(searchDialog.selectedIndex);
        } catch (Exception e) {
            Log.e("SearchableDialog", e.getMessage());
        }
        dialog.dismiss();
    }
}
