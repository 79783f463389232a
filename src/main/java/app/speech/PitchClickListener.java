/*
 * Stores a pitch choice when a PitchAdapter row is tapped. It saves the row index under "pospitch"
 * and rebinds the list so the tick follows it, then starts or stops the SMS and call services by
 * SDK level. Finally it commits a numeric "pitch" and a localized "pitchName" picked by row index.
 */
package app.speech;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.sytenia.worlds.caller_id.Call_Announcer.ServiceFolder.MyServiceForCall;
import com.sytenia.worlds.caller_id.Call_Announcer.ServiceFolder.ServiceForSMS;
import com.sytenia.worlds.caller_id.R;

public final class PitchClickListener implements View.OnClickListener {
    public final PitchAdapter adapter;
    public final int position;
    public final SpeechItemHolder holder;

    public PitchClickListener(PitchAdapter adapter1, int i, SpeechItemHolder holder) {
        this.adapter = adapter1;
        this.position = i;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {



        Log.d("TAG", "onClick: " + position);


        // The read happens first, so position must be a valid index into items.
        final String stringg = this.adapter.items.get(position);
        Log.d("TAG", "onClickss: " + stringg);

        if (this.adapter.items != null) {

            // Flips only this holder's icon at once; the rebind below then sets every row from the
            // stored pospitch.
            int pos = this.adapter.prefs.getInt("pospitch", 0);
            if (pos == this.position) {
                this.holder.checkView.setImageResource(R.drawable.lang_untick);
            }else{
                this.holder.checkView.setImageResource(R.drawable.lang_tick);
            }
            this.adapter.
                    editor.
                    putInt("pospitch", position)
                    .commit();
        }

        adapter.notifyDataSetChanged();
        // Above SDK 26 both services get a start request with the "Orio" extra; at 26 or below
        // they are stopped. This happens before the new pitch is written.
        if (Build.VERSION.SDK_INT > 26) {
            adapter.context.startService(new Intent(this.adapter.context, ServiceForSMS.class).putExtra("Orio", true));
            adapter.context.startService(new Intent(this.adapter.context, MyServiceForCall.class).putExtra("Orio", true));

        }else{
            adapter.context.stopService(new Intent(this.adapter.context, ServiceForSMS.class));
            adapter.context.stopService(new Intent(this.adapter.context, MyServiceForCall.class));
        }
        // Index maps to pitch in steps of one, pitch = position - 2: 0 gives -2, 3 gives 1, 6
        // gives 4. Any index outside 0 to 6 writes no pitch and leaves the previous one stored.
        if (position == 6) {
            // A fresh editor replaces the adapter's, and pitch and pitchName go out in one commit
            // so they stay paired.
            adapter.editor = adapter.prefs.edit();
            adapter.
                    editor.
                    putFloat("pitch", 4);

            // pitchName comes from a string resource, so it is stored in the language active at
            // tap time.
            adapter.editor.
                    putString("pitchName", this.adapter.context.getString(R.string.vhigh));
            adapter.editor.commit();

        }
        else  if (position == 5) {
            adapter.editor = adapter.prefs.edit();
            adapter.
                    editor.
                    putFloat("pitch", 3);

            adapter.editor.
                    putString("pitchName", this.adapter.context.getString(R.string.higher));
            adapter.editor.commit();

        }

       else if (position == 4) {
            adapter.editor = adapter.prefs.edit();
            adapter.
                    editor.
                    putFloat("pitch", 2);

            adapter.editor.
                    putString("pitchName", this.adapter.context.getString(R.string.high));
            adapter.editor.commit();

        }

         else if (position == 3) {
            adapter.editor = adapter.prefs.edit();
            adapter.
                    editor.
                    putFloat("pitch", 1);

            adapter.editor.
                    putString("pitchName", this.adapter.context.getString(R.string.normal));
            adapter.editor.commit();

        }

       else if (position == 2) {
            adapter.editor = adapter.prefs.edit();
            adapter.
                    editor.
                    putFloat("pitch", 0);

            adapter.editor.
                    putString("pitchName", this.adapter.context.getString(R.string.low));
            adapter.editor.commit();

        }
       else  if (position == 1) {
            adapter.editor = adapter.prefs.edit();
            adapter.
                    editor.
                    putFloat("pitch", -1);

            adapter.editor.
                    putString("pitchName", this.adapter.context.getString(R.string.lower));
            adapter.editor.commit();

        }
        else if (position == 0) {
            // Row 0 is also the row ticked when pospitch was never saved, since getInt defaults to
            // 0.
            adapter.editor = adapter.prefs.edit();
            adapter.
                    editor.
                    putFloat("pitch", -2);

            adapter.editor.
                    putString("pitchName", this.adapter.context.getString(R.string.vlow));
            adapter.editor.commit();

        }

    }

}
