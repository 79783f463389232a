/*
 * Shared singleton that writes a boolean into the app's named preferences file. It opens that file
 * lazily from the given context on first use and commits each write synchronously.
 */
package app.speech;

import android.content.Context;
import android.content.SharedPreferences;

import com.sytenia.worlds.caller_id.R;

public final class PrefsWriter {

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public static final PrefsWriter instance = new PrefsWriter();

    public final void saveBoolean(String pref_key, Boolean flag, Context CONTEXT) {
        // The file is looked up only once; later calls ignore their context and reuse the cached
        // preferences.
        if(preferences == null){
            preferences = CONTEXT.getSharedPreferences(CONTEXT.getString(R.string.app_pref_name), Context.MODE_PRIVATE);
        }
        editor = preferences.edit();
        editor.putBoolean(pref_key, flag);
        editor.commit();
    }
}
