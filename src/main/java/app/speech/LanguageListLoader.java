package app.speech;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenia.worlds.caller_id.Call_Announcer.AnnounmentSettingsActivity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Builds the language list once the engine is ready. The status passed in is not checked.
 */
public final class LanguageListLoader implements TextToSpeech.OnInitListener {

    public final AnnounmentSettingsActivity activity;
    public final Activity hostActivity;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;

    public LanguageListLoader(AnnounmentSettingsActivity activity, AnnounmentSettingsActivity hostActivity, RecyclerView recyclerView, ProgressBar progressBar) {
        this.activity = activity;
        this.hostActivity = hostActivity;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }

    @Override
    public final void onInit(final int status) {
        AnnounmentSettingsActivity a = activity;
        int i = AnnounmentSettingsActivity.DEFAULT_ORIENTATION_LANDSCAPE;
        a.getClass();
        String lastCheckedLang;
        ArrayList<String> languages;
        int vlbResult;
        // Display names are localised the same way on both sides of the match, so matching works
        // in any device language.
        Locale[] allLocales = Locale.getAvailableLocales();
        languages = new ArrayList<>();
        lastCheckedLang = "";
        String[] locObj = new String[]{"afr", "ara", "bel", "ben", "bul", "zho", "hrv", "nld", "eng", "fil", "fra", "kat", "deu", "ell", "heb", "hin", "ita", "gle", "jpn", "kor", "lit", "mkd", "msa", "mya", "nep", "nob", "fas", "pol", "por", "rus", "spa", "sin", "slk", "slv", "swa", "tha", "tur", "urd", "vie"};
        // Keep only display languages that match one of the listed language codes
        for (Locale locObj1 : allLocales) {
            try {
                // Only LANG_AVAILABLE and LANG_MISSING_DATA are handled. Country-level results
                // fall through, so that locale is skipped.
                vlbResult = a.secondTextToSpeech.isLanguageAvailable(locObj1);
                if (vlbResult == TextToSpeech.LANG_AVAILABLE) {
                    // Only the last display name is remembered, so a repeat is skipped only when
                    // it directly follows the same language.
                    if (!lastCheckedLang.contains(locObj1.getDisplayLanguage())) {
                        lastCheckedLang = locObj1.getDisplayLanguage();
                        for (i = 0; i < locObj.length; i++) {
                            // This is a substring match, so one locale can be added more than once
                            // if several codes' names occur in it.
                            if (lastCheckedLang.contains(new Locale(locObj[i]).getDisplayLanguage()))
                                languages.add(locObj1.getDisplayLanguage());
                        }
                    }
                } else if (vlbResult == TextToSpeech.LANG_MISSING_DATA) {
                    if (!lastCheckedLang.contains(locObj1.getDisplayLanguage())) {
                        lastCheckedLang = locObj1.getDisplayLanguage();
                        for (i = 0; i < locObj.length; i++) {
                            try {
                                if (lastCheckedLang.contains(new Locale(locObj[i]).getDisplayLanguage()))
                                    languages.add(locObj1.getDisplayLanguage());
                            } catch (Exception e) {
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        ArrayList<String> lngList = languages;
        LanguageAdapter adapter = new LanguageAdapter(hostActivity, a.secondTextToSpeech, lngList);
        recyclerView.setLayoutManager(new GridLayoutManager(a, 1));
        // The spinner is hidden only after the list is built. INVISIBLE keeps its space in the
        // layout.
        i = View.INVISIBLE;
        ProgressBar bar = progressBar;
        bar.setVisibility(i);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }
}
