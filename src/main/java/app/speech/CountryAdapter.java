/*
 * Shows country names in a RecyclerView, ticking the row whose text equals selectedName ignoring
 * case and unticking all others. Each bound row gets a CountryClickListener holding the shared
 * listener and the row's index, so the click handler picks what to load by position, not by the
 * text shown.
 */
package app.speech;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.lookup.StdCountrySelectListener;
import com.sytenia.worlds.caller_id.R;
import com.sytenia.worlds.caller_id.codes.STDActivity;

import java.util.ArrayList;

public final class CountryAdapter extends RecyclerView.Adapter {

    /**
     * Empty marker type. CountryClickListener casts it to StdCountrySelectListener, so any listener
     * passed in must be one.
     */
    public interface CountrySelectListener {
    }


    public final Context context;
    public ArrayList<String> items;
    /**
     * Compared with equalsIgnoreCase on every bind; if it is null no row matches and every row
     * shows the untick image.
     */
    public String selectedName;
    public CountrySelectListener listener;


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        View view_inflated = LayoutInflater.
                from(context)
                .inflate(R.layout.item_speech_setting,
                        parent, false);

        return new SpeechItemHolder(view_inflated);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        String currname= items.get(position);

         CountrySelectListener listener=this.listener;
        // A new listener is set on each bind, so a recycled view always reports its current
        // position rather than the one it was first bound to.
        holder.itemView.setOnClickListener(new CountryClickListener(listener, position));
        ((SpeechItemHolder) holder).textView.setText(this.items.get(position));

        if (currname.equalsIgnoreCase(selectedName)) {
            ((SpeechItemHolder) holder).checkView.setImageResource(R.drawable.lang_tick);
        } else {
            ((SpeechItemHolder) holder).checkView.
                    setImageResource(R.drawable.lang_untick);
        }



    }



    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * The list is stored by reference, not copied, and the listener parameter is typed
     * StdCountrySelectListener, which matches the cast the click handler makes.
     */
    public CountryAdapter(STDActivity activity,
                          ArrayList<String> itemsx,String name,StdCountrySelectListener listener) {

        this.context = activity;
        this.items = itemsx;
        this.selectedName= name;
        this.listener= listener;



    }


}
