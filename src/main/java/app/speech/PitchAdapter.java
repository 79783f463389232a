/*
 * Lists pitch choices in a RecyclerView and ticks the row whose index equals the int stored under
 * "pospitch" in the "SpeakCallerName" preferences, defaulting to row 0. Each bound row gets a
 * PitchClickListener carrying this adapter, the row index and the holder, which saves the choice
 * and the matching pitch value through this adapter's prefs and editor.
 */
package app.speech;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sytenia.worlds.caller_id.Call_Announcer.AnnounmentSettingsActivity;
import com.sytenia.worlds.caller_id.R;

import java.util.ArrayList;

public final class PitchAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Row order matters: PitchClickListener maps indexes 0 to 6 to fixed pitch values and never
     * reads the row text.
     */
    public ArrayList<String> items;

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;


    public PitchAdapter(AnnounmentSettingsActivity activity,
                        ArrayList<String> itemsx) {
        this.context = activity;
        this.items = itemsx;
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view_inflated = LayoutInflater.
                from(context)
                .inflate(R.layout.item_speech_setting, parent, false);

        // prefs and editor are assigned only here, so binding and PitchClickListener rely on
        // onCreateViewHolder having run first.
        prefs = context.getSharedPreferences("SpeakCallerName",
                Context.MODE_PRIVATE);

        editor = prefs.edit();
        return new SpeechItemHolder(view_inflated);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView")
                                 int position) {
        ((SpeechItemHolder) holder).textView.setText(this.items.get(position));


        // Same preferences file as the language list but a separate key, so the two lists keep
        // independent ticks.
        if (prefs.getInt("pospitch", 0) == position) {
            ((SpeechItemHolder) holder).checkView.setImageResource(R.drawable.lang_tick);
        } else {
            ((SpeechItemHolder) holder).checkView.
                    setImageResource(R.drawable.lang_untick);
        }

        ((SpeechItemHolder) holder).itemLayout.setOnClickListener(
                new PitchClickListener(this,
                        position, (SpeechItemHolder) holder));
    }


    @Override
    public final int getItemCount() {
        return items.size();
    }


}
