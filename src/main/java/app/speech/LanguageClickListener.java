/*
 * Applies a language choice when a LanguageAdapter row is tapped. It saves the row index under
 * "pos", rebinds the list so the tick moves, then starts or stops the SMS and call services by SDK
 * level. Next it tests the row text against the display names of twelve three-letter language
 * codes; for each match it commits the code, a second tag and a name, switches the adapter's
 * TextToSpeech to that locale at the saved rate, and speaks a confirmation. The adapter's prefs
 * and editor must already exist.
 */
package app.speech;

import android.content.Intent;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;

import com.sytenia.worlds.caller_id.Call_Announcer.ServiceFolder.MyServiceForCall;
import com.sytenia.worlds.caller_id.Call_Announcer.ServiceFolder.ServiceForSMS;
import com.sytenia.worlds.caller_id.R;

import java.util.Locale;

public final class LanguageClickListener implements View.OnClickListener {
    /**
     * Gives access to items, prefs, editor, tts and context; all are read through this field at
     * click time.
     */
    public final LanguageAdapter adapter;
    public final int position;
    /**
     * The tapped row's holder, used to change its icon before the full rebind.
     */
    public final SpeechItemHolder holder;

    /**
     * Created once per bind, so position is the row index at bind time.
     */
    public LanguageClickListener(LanguageAdapter adapter1, int i, SpeechItemHolder holder) {
        this.adapter = adapter1;
        this.position = i;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {



        Log.d("TAG", "onClick: " + position);


        // Read before any check, so position must be a valid index into items.
        final String stringg = this.adapter.items.get(position);
        Log.d("TAG", "onClickss: " + stringg);


        if (this.adapter.items != null) {

            // Example: with pos saved as 2, tapping row 5 sets row 5's icon to tick. Tapping row 2
            // again sets it to untick, yet 2 is still stored below and the rebind reads it back,
            // so that row ends ticked.
            int pos = this.adapter.prefs.getInt("pos", 0);
            if (pos == this.position) {
                this.holder.checkView.setImageResource(R.drawable.lang_untick);
            }else{
                this.holder.checkView.setImageResource(R.drawable.lang_tick);
            }
            // commit writes synchronously, so the rebind that follows already sees the new pos.
            this.adapter.
                    editor.
                    putInt("pos", position)
                    .commit();



        }
        // Rebinds every visible row, so whichever row matches the stored pos gets the tick and all
        // others lose it.
        adapter.notifyDataSetChanged();
        // Above SDK 26 both services get a start request carrying the boolean extra "Orio"; at 26
        // or below the same intents are used to stop them. This runs on every tap, before any
        // language is saved.
        if (Build.VERSION.SDK_INT > 26) {
            adapter.context.startService(new Intent(this.adapter.context, ServiceForSMS.class).putExtra("Orio", true));
            adapter.context.startService(new Intent(this.adapter.context, MyServiceForCall.class).putExtra("Orio", true));

        }else{
            adapter.context.stopService(new Intent(this.adapter.context, ServiceForSMS.class));
            adapter.context.stopService(new Intent(this.adapter.context, MyServiceForCall.class));
        }
        // Matching uses contains on the row text and the language name as the current default
        // locale displays it, so rows must show names in that locale. The checks are separate ifs,
        // not else-ifs: text holding two names runs both branches, and the later branch's values
        // and speech win.
        if (stringg.contains(new Locale("nld").getDisplayLanguage())) {
            // A fresh editor replaces the adapter's; key1 holds the code later passed to new
            // Locale, key2 a separate tag and lang a fixed name, all committed in one write.
            adapter.editor = adapter.prefs.edit();
            adapter.
                    editor.
                    putString("key1", "nld");

            // key2 is not always the upper-cased key1: this branch stores NED, and others store
            // ESP, PYC and CHI.
            adapter.editor.
                    putString("key2", "NED");
            adapter.editor.putString("lang", "Dutch");
            adapter.editor.commit();
            // key1 was just committed, so this reads back "nld"; the default only repeats the same
            // code.
            adapter.tts.setLanguage(new Locale(this.adapter.prefs.getString("key1", "nld")));
            // Rate comes from the "rate" float in the same file, 1.0 (normal speed) if it was
            // never set.
            adapter.tts.setSpeechRate(this.adapter.prefs.getFloat("rate", 1.0f));
            // QUEUE_FLUSH drops any speech already queued or playing, so a quick second tap cuts
            // the first confirmation short.
            adapter.tts.speak(this.adapter.context.getResources().
                            getString(R.string.you_have_selected) + " "
                            + stringg,
                    TextToSpeech.QUEUE_FLUSH, null);

        }

        if (stringg.contains(new Locale("ara").getDisplayLanguage())) {
            adapter.editor = adapter.prefs.edit();
            adapter.
                    editor.
                    putString("key1", "ara");

            adapter.editor.
                    putString("key2", "ARA");
            adapter.editor.putString("lang", "Arabic");
            adapter.editor.commit();
            adapter.tts.setLanguage(new Locale(this.adapter.prefs.getString("key1", "ara")));
            adapter.tts.setSpeechRate(this.adapter.prefs.getFloat("rate", 1.0f));
            adapter.tts.speak(this.adapter.context.getResources().
                            getString(R.string.you_have_selected) + " "
                            + stringg,
                    TextToSpeech.QUEUE_FLUSH, null);

        }

        if (stringg.contains(new Locale("bul").getDisplayLanguage())) {
            adapter.editor = adapter.prefs.edit();
            adapter.
                    editor.
                    putString("key1", "bul");

            adapter.editor.
                    putString("key2", "BUL");
            adapter.editor.putString("lang", "Bulgarian");
            adapter.editor.commit();
            adapter.tts.setLanguage(new Locale(this.adapter.prefs.getString("key1", "bul")));
            adapter.tts.setSpeechRate(this.adapter.prefs.getFloat("rate", 1.0f));
            adapter.tts.speak(this.adapter.context.getResources().
                            getString(R.string.you_have_selected) + " "
                            + stringg,
                    TextToSpeech.QUEUE_FLUSH, null);


        }

        if (stringg.contains(new Locale("deu").getDisplayLanguage())) {
            adapter.editor = adapter.prefs.edit();
            adapter.
                    editor.
                    putString("key1", "deu");

            adapter.editor.
                    putString("key2", "DEU");
            adapter.editor.putString("lang", "German");
            adapter.editor.commit();
            adapter.tts.setLanguage(new Locale(this.adapter.prefs.getString("key1", "deu")));
            adapter.tts.setSpeechRate(this.adapter.prefs.getFloat("rate", 1.0f));
            adapter.tts.speak(this.adapter.context.getResources().
                            getString(R.string.you_have_selected) + " "
                            + stringg,
                    TextToSpeech.QUEUE_FLUSH, null);

        }

        if (stringg.contains(new Locale("spa").getDisplayLanguage())) {
            adapter.editor = adapter.prefs.edit();
            adapter.
                    editor.
                    putString("key1", "spa");

            adapter.editor.
                    putString("key2", "ESP");
            adapter.editor.putString("lang", "Spanish");
            adapter.editor.commit();
            adapter.tts.setLanguage(new Locale(this.adapter.prefs.getString("key1", "spa")));
            adapter.tts.setSpeechRate(this.adapter.prefs.getFloat("rate", 1.0f));
            adapter.tts.speak(this.adapter.context.getResources().
                            getString(R.string.you_have_selected) + " "
                            + stringg,
                    TextToSpeech.QUEUE_FLUSH, null);


        }
        if (stringg.contains(new Locale("fra").getDisplayLanguage())) {
            adapter.editor = adapter.prefs.edit();
            adapter.
                    editor.
                    putString("key1", "fra");

            adapter.editor.
                    putString("key2", "FRA");
            adapter.editor.putString("lang", "French");
            adapter.editor.commit();
            adapter.tts.setLanguage(new Locale(this.adapter.prefs.getString("key1", "fra")));
            adapter.tts.setSpeechRate(this.adapter.prefs.getFloat("rate", 1.0f));
            adapter.tts.speak(this.adapter.context.getResources().
                            getString(R.string.you_have_selected) + " "
                            + stringg,
                    TextToSpeech.QUEUE_FLUSH, null);

        }

        if (stringg.contains(new Locale("hin").getDisplayLanguage())) {
            adapter.editor = adapter.prefs.edit();
            adapter.
                    editor.
                    putString("key1", "hin");

            adapter.editor.
                    putString("key2", "HIN");
            adapter.editor.putString("lang", "Hindi");
            adapter.editor.commit();
            adapter.tts.setLanguage(new Locale(this.adapter.prefs.getString("key1", "hin")));
            adapter.tts.setSpeechRate(this.adapter.prefs.getFloat("rate", 1.0f));
            adapter.tts.speak(this.adapter.context.getResources().
                            getString(R.string.you_have_selected) + " "
                            + stringg,
                    TextToSpeech.QUEUE_FLUSH, null);

        }

        if (stringg.contains(new Locale("rus").getDisplayLanguage())) {
            adapter.editor = adapter.prefs.edit();
            adapter.
                    editor.
                    putString("key1", "rus");

            adapter.editor.
                    putString("key2", "PYC");
            adapter.editor.putString("lang", "Russian");
            adapter.editor.commit();
            adapter.tts.setLanguage(new Locale(this.adapter.prefs.getString("key1", "rus")));
            adapter.tts.setSpeechRate(this.adapter.prefs.getFloat("rate", 1.0f));
            adapter.tts.speak(this.adapter.context.getResources().
                            getString(R.string.you_have_selected) + " "
                            + stringg,
                    TextToSpeech.QUEUE_FLUSH, null);
        }




        // This check runs after eight others, so if the row text also contained one of their
        // names, those settings are committed first and then overwritten here.
        if (stringg.contains(new Locale("eng").getDisplayLanguage())) {
            adapter.editor = adapter.prefs.edit();
            adapter.
                    editor.
                    putString("key1", "eng");

            adapter.editor.
                    putString("key2", "ENG");
            adapter.editor.putString("lang", "English");
            adapter.editor.commit();
            adapter.tts.setLanguage(new Locale(this.adapter.prefs.getString("key1", "eng")));
            adapter.tts.setSpeechRate(this.adapter.prefs.getFloat("rate", 1.0f));
            adapter.tts.speak(this.adapter.context.getResources().
                            getString(R.string.you_have_selected) + " "
                            + stringg,
                    TextToSpeech.QUEUE_FLUSH, null);
        }



        if (stringg.contains(new Locale("zho").getDisplayLanguage())) {
            adapter.editor = adapter.prefs.edit();
            adapter.
                    editor.
                    putString("key1", "zho");

            adapter.editor.
                    putString("key2", "CHI");
            adapter.editor.putString("lang", "Chinese");
            adapter.editor.commit();
            adapter.tts.setLanguage(new Locale(this.adapter.prefs.getString("key1", "zho")));
            adapter.tts.setSpeechRate(this.adapter.prefs.getFloat("rate", 1.0f));
            adapter.tts.speak(this.adapter.context.getResources().
                            getString(R.string.you_have_selected) + " "
                            + stringg,
                    TextToSpeech.QUEUE_FLUSH, null);


        }


        if (stringg.contains(new Locale("ita").getDisplayLanguage())) {
            adapter.editor = adapter.prefs.edit();
            adapter.
                    editor.
                    putString("key1", "ita");

            adapter.editor.
                    putString("key2", "ITA");
            adapter.editor.putString("lang", "Italian");
            adapter.editor.commit();
            adapter.tts.setLanguage(new Locale(this.adapter.prefs.getString("key1", "ita")));
            adapter.tts.setSpeechRate(this.adapter.prefs.getFloat("rate", 1.0f));
            adapter.tts.speak(this.adapter.context.getResources().
                            getString(R.string.you_have_selected) + " "
                            + stringg,
                    TextToSpeech.QUEUE_FLUSH, null);

        }

        // Last check; with no match in any branch the tap still saves pos and sends the service
        // requests, but changes no language or speech settings.
        if (stringg.contains(new Locale("kor").getDisplayLanguage())) {
            adapter.editor = adapter.prefs.edit();
            adapter.
                    editor.
                    putString("key1", "kor");

            adapter.editor.
                    putString("key2", "KOR");
            adapter.editor.putString("lang", "Koreanic");
            adapter.editor.commit();
            adapter.tts.setLanguage(new Locale(this.adapter.prefs.getString("key1", "kor")));
            adapter.tts.setSpeechRate(this.adapter.prefs.getFloat("rate", 1.0f));
            adapter.tts.speak(this.adapter.context.getResources().
                            getString(R.string.you_have_selected) + " "
                            + stringg,
                    TextToSpeech.QUEUE_FLUSH, null);


        }

    }

}
