/*
 * Feeds a list widget from a list of strings, inflating item_pin_list rows itself and reusing
 * recycled rows.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sytenia.worlds.caller_id.R;

import java.util.List;

/**
 * Shows each string of items in an item_pin_list row's textViewName.
 */
public final class StringListAdapter extends ArrayAdapter<String> {
    public final Activity activity;
    public final List<String> items;

    public StringListAdapter(Activity activity, List<String> items) {
        // The layout id is 0 because getView inflates the row itself instead of letting
        // ArrayAdapter do it.
        super(activity, 0, items);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only its text is replaced.
        if (convertView == null)
            convertView = activity.getLayoutInflater().inflate(R.layout.item_pin_list, parent, false);
        ((TextView) convertView.findViewById(R.id.textViewName)).setText(items.get(position));
        return convertView;
    }
}
