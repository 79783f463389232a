/*
 * Lists speech languages in a RecyclerView and ticks the row whose index equals the int stored
 * under "pos" in the "SpeakCallerName" preferences. The adapter holds the TextToSpeech engine and
 * the preferences editor that LanguageClickListener uses to save the choice and speak a
 * confirmation. Each bound row gets its own listener carrying its position and holder.
 */
package app.speech;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sytenia.worlds.caller_id.R;

import java.util.ArrayList;

public final class LanguageAdapter extends RecyclerView.Adapter {
    public final Context context;
    public ArrayList<String> items;
    /**
     * Shared with LanguageClickListener, which sets its language and rate and speaks through it.
     */
    public TextToSpeech tts;

    public SharedPreferences prefs;
    /**
     * LanguageClickListener commits through this and also replaces it with a fresh editor for each
     * language it matches.
     */
    public SharedPreferences.Editor editor;



    public LanguageAdapter(Activity activity, TextToSpeech tts,ArrayList<String> itemsx) {
        this.context = activity;
        this.tts=tts;
        this.items = itemsx;


    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view_inflated = LayoutInflater.
                from(context)
                .inflate(R.layout.item_speech_setting, parent, false);

        // prefs and editor are assigned only here, so binding and clicks rely on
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

        // With no saved value the default 0 ticks the first row.
        if (prefs.getInt("pos", 0) == position) {
            ((SpeechItemHolder) holder).checkView.setImageResource(R.drawable.lang_tick);
        } else {
            ((SpeechItemHolder) holder).checkView.
                    setImageResource(R.drawable.lang_untick);
        }

        ((SpeechItemHolder) holder).itemLayout.setOnClickListener(
                new LanguageClickListener(this, position,
                        (SpeechItemHolder) holder));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

}
