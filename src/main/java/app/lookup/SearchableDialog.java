/*
 * Shows a list of strings in an untitled dialog and reports the chosen string's index through a
 * SelectionListener. Each call to show builds a new Dialog, list adapter and click handler.
 * SearchItemClickListener then writes selectedIndex and calls listener. The constructor does not
 * set listener, so callers assign it before a row can be tapped.
 */
package app.lookup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.sytenia.worlds.caller_id.R;

import app.adapter.StringListAdapter;
import app.listener.SelectionListener;

import java.util.List;

public final class SearchableDialog {
    public List<String> items;
    public SelectionListener listener;
    public Activity activity;
    public String title;
    /**
     * Index into items of the last tapped row. It starts at 0 and keeps its value across calls to
     * show.
     */
    public int selectedIndex;
    public ListView listView;

    public SearchableDialog(Activity activity, List<String> items, String title) {
        this.items = items;
        this.activity = activity;
        this.title = title;
    }

    public final void show() {
        final Dialog dialog = new Dialog(activity, R.style.ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Cancelling with the back button closes the dialog without calling listener, which leaves
        // selectedIndex unchanged.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_list);
        TextView tvTitle = dialog.findViewById(R.id.tv_Title);
        tvTitle.setText(title);
        listView = dialog.findViewById(R.id.list);
        StringListAdapter listAdapter = new StringListAdapter(activity, items);
        listView.setAdapter(listAdapter);
        // The handler gets this instance and the dialog so it can update selectedIndex and dismiss
        // the same dialog that was shown.
        listView.setOnItemClickListener(new SearchItemClickListener(this, dialog));
        dialog.show();
    }
}
