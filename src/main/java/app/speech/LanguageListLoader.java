/*
 * Once the second text-to-speech engine finishes init, builds a list of language display names
 * that engine can use and shows them in a one-column list, then hides the progress bar. It walks
 * every locale the runtime knows and asks the engine whether that locale is available or only
 * missing data. It keeps a locale's display name when that name contains the display name of one
 * of a fixed set of three-letter language codes.
 */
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
        String lastCheckedLang;
        ArrayList<String> languages;
        int availability;
        Locale[] allLocales = Locale.getAvailableLocales();
        languages = new ArrayList<>();
        // lastCheckedLang holds only the most recently checked display name, so only a run of
        // consecutive locales with the same display language, such as en_US right after en_GB, is
        // collapsed into one check.
        lastCheckedLang = "";
        String[] languageCodes = new String[]{"afr", "ara", "bel", "ben", "bul", "zho", "hrv", "nld", "eng", "fil", "fra", "kat", "deu", "ell", "heb", "hin", "ita", "gle", "jpn", "kor", "lit", "mkd", "msa", "mya", "nep", "nob", "fas", "pol", "por", "rus", "spa", "sin", "slk", "slv", "swa", "tha", "tur", "urd", "vie"};
        // Keep only display languages that match one of the listed language codes
        for (Locale locale : allLocales) {
            try {
                // isLanguageAvailable also has country-level and variant-level results; those
                // codes and LANG_NOT_SUPPORTED match neither branch below, so such locales add
                // nothing.
                availability = a.secondTextToSpeech.isLanguageAvailable(locale);
                if (availability == TextToSpeech.LANG_AVAILABLE) {
                    if (!lastCheckedLang.contains(locale.getDisplayLanguage())) {
                        lastCheckedLang = locale.getDisplayLanguage();
                        for (int i = 0; i < languageCodes.length; i++) {
                            // Names are compared as substrings, with both sides given in the
                            // device's default display locale, and the add runs once for each
                            // listed code that matches.
                            if (lastCheckedLang.contains(new Locale(languageCodes[i]).getDisplayLanguage()))
                                languages.add(locale.getDisplayLanguage());
                        }
                    }
                } else if (availability == TextToSpeech.LANG_MISSING_DATA) {
                    if (!lastCheckedLang.contains(locale.getDisplayLanguage())) {
                        lastCheckedLang = locale.getDisplayLanguage();
                        for (int i = 0; i < languageCodes.length; i++) {
                            try {
                                if (lastCheckedLang.contains(new Locale(languageCodes[i]).getDisplayLanguage()))
                                    languages.add(locale.getDisplayLanguage());
                            } catch (Exception e) {
                                // A failure while matching stops the scan of codes for this locale
                                // only; the outer catch likewise skips any locale whose
                                // availability check throws.
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        // The adapter gets the collected names together with the same second engine queried above.
        LanguageAdapter adapter = new LanguageAdapter(hostActivity, a.secondTextToSpeech, languages);
        recyclerView.setLayoutManager(new GridLayoutManager(a, 1));
        // The progress bar is hidden only after the scan, since the whole scan runs inside this
        // callback.
        progressBar.setVisibility(View.INVISIBLE);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }
}
