/*
 * Displays saved locations as a list. Each HashMap in rows becomes one item_saved_location row,
 * and its four text views are filled from fixed keys. The adapter keeps the caller's list, so
 * positions and the item count follow that list as it stands whenever the RecyclerView asks.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sytenia.worlds.caller_id.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the saved places SavedLocationActivity read from the SaveLocation table, one row per map
 * with the keys "Name", "latitude", "longitude" and "Date".
 */
public final class SavedLocationAdapter extends RecyclerView.Adapter<SavedLocationAdapter.LocationHolder> {

    public static final class LocationHolder extends RecyclerView.ViewHolder {
        public final TextView nameView, latitudeView, longitudeView, dateView;

        public LocationHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tv_location_name);
            this.latitudeView = itemView.findViewById(R.id.tv_latitude);
            this.longitudeView = itemView.findViewById(R.id.tv_longitude);
            this.dateView = itemView.findViewById(R.id.tv_date);
        }
    }

    public final Context context;
    /**
     * The list is held by reference, and each map must use exactly the keys read in
     * onBindViewHolder.
     */
    public final ArrayList<HashMap<String, String>> rows;

    public SavedLocationAdapter(Context context, ArrayList<HashMap<String, String>> rows) {
        this.context = context;
        this.rows = rows;
    }

    @Override
    public final LocationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the stored context and is not attached here, because the
        // RecyclerView attaches it itself.
        return new LocationHolder(LayoutInflater.from(context).inflate(R.layout.item_saved_location, parent, false));
    }

    @Override
    public final void onBindViewHolder(LocationHolder holder, int position) {
        HashMap<String, String> row = rows.get(position);
        // Key lookups are case-sensitive: "Name" and "Date" are capitalized, while "latitude" and
        // "longitude" are not. A missing key makes HashMap.get return null, and that null is
        // passed to setText.
        holder.nameView.setText(row.get("Name"));
        holder.latitudeView.setText(row.get("latitude"));
        holder.longitudeView.setText(row.get("longitude"));
        holder.dateView.setText(row.get("Date"));
    }

    @Override
    public final int getItemCount() {
        return rows.size();
    }
}
