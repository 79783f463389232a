/*
 * Adapts a list of PlaceItem objects to a ListView, with one item_pin_list row per item showing
 * its name. getView inflates and tags a PlaceViewHolder only when no recycled view is supplied.
 * Otherwise it reads the holder back from the tag and rebinds the text. The constructor's list is
 * shared by ArrayAdapter and the items field used by getCount and getItem.
 */
package app.lookup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytenia.worlds.caller_id.R;

import java.util.ArrayList;
import java.util.List;

public final class PlaceAdapter extends ArrayAdapter {
    public LayoutInflater inflater;
    public List<PlaceItem> items;

    /**
     * Stores the row's root and name TextView so rebinding needs no findViewById.
     */
    public static final class PlaceViewHolder {

        public final RelativeLayout root;
        public final TextView nameView;

        public PlaceViewHolder(RelativeLayout root, TextView nameView) {
            this.root = root;
            this.nameView = nameView;
        }
    }

    /**
     * objects must contain only PlaceItem instances, because getView reads name through that type.
     * The layout id given to super is 0 because this class inflates rows itself.
     */
    public PlaceAdapter(Context context, ArrayList objects) {
        super(context, 0, objects);
        inflater = LayoutInflater.from(context);
        items = objects;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PlaceViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pin_list, parent, false);
            RelativeLayout root = (RelativeLayout) convertView;
            TextView nameView = root.findViewById(R.id.textViewName);
            holder = new PlaceViewHolder(root, nameView);
            convertView.setTag(holder);
        } else {
            // Only views inflated above reach this branch, so the tag is always a PlaceViewHolder.
            holder = (PlaceViewHolder) convertView.getTag();
        }
        holder.nameView.setText(items.get(position).name);
        return holder.root;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.items.get(i);
    }
}
