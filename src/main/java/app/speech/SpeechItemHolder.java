/*
 * Caches the row container, label and tick image of an item_speech_setting row so the three list
 * adapters can bind them without repeated lookups.
 */
package app.speech;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sytenia.worlds.caller_id.R;

public final class SpeechItemHolder extends RecyclerView.ViewHolder {
    /**
     * Click target for language and pitch rows; country rows use the whole itemView instead.
     */
    public LinearLayout itemLayout;
    public TextView textView;
    public ImageView checkView;

    public SpeechItemHolder(View itemView) {

        super(itemView);
        this.textView = itemView.findViewById(R.id.my_text);
        this.itemLayout=itemView.findViewById(R.id.linear_listviewItem);
        this.checkView=itemView.findViewById(R.id.cb_listview);

    }



}
