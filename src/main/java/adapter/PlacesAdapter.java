/*
 * Backs a RecyclerView of places with a searchable subset. allPlaces keeps the full list given at
 * construction, and shownPlaces holds the rows currently drawn. Every position the RecyclerView
 * asks about is an index into shownPlaces. displayPlacesList rebuilds shownPlaces from allPlaces
 * and redraws, and each bound row reports its own Place to clickListener when tapped.
 */
package adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sytenia.worlds.caller_id.R;

import java.util.ArrayList;
import java.util.List;

import model.Place;

/**
 * Lists place kinds by label. displayPlacesList narrows the shown rows to the labels containing the
 * query; a tap reports the shown place to clickListener.
 */
public final class PlacesAdapter extends RecyclerView.Adapter<PlacesAdapter.PlaceHolder> {

    public interface OnPlaceClickListener {
        void onPlaceClick(Place place);
    }

    public static final class PlaceHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public PlaceHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tv_place_name);
        }
    }

    /**
     * This is the caller's list itself, not a copy, so later edits to it appear only after the
     * next displayPlacesList call.
     */
    public final List<Place> allPlaces;
    public final List<Place> shownPlaces;
    public OnPlaceClickListener clickListener;

    public PlacesAdapter(List<Place> places) {
        this.allPlaces = places;
        // shownPlaces is a separate copy, so clearing it while filtering never empties allPlaces.
        this.shownPlaces = new ArrayList<>(places);
    }

    /**
     * Shows the places whose label contains the query, ignoring case; an empty query shows all.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void displayPlacesList(String query) {
        // Both the query and the label are lowercased, so the query "BA" matches the labels "Bank"
        // and "Bakery" but not "ATM". An empty query is contained in every label, so it shows all
        // places. The query must be non-null.
        String q = query.toLowerCase();
        shownPlaces.clear();
        for (Place place : allPlaces) {
            if (place.label.toLowerCase().contains(q)) {
                shownPlaces.add(place);
            }
        }
        // Any row may have changed, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public final PlaceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlaceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_places, parent, false));
    }

    @Override
    public final void onBindViewHolder(PlaceHolder holder, int position) {
        final Place place = shownPlaces.get(position);
        holder.nameView.setText(place.label);
        // place is captured at bind time, so a tap reports the place shown in that row. Rebinding
        // a recycled holder replaces the listener. clickListener must be set before the first tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onPlaceClick(place);
            }
        });
    }

    @Override
    public final int getItemCount() {
        return shownPlaces.size();
    }
}
