/*
 * Drives AnnounmentSettingsActivity by clicking its rows, then checks what each choice writes to
 * the SpeakCallerName preferences and to the speech engine. The language dialog creates a second
 * TextToSpeech, whose init the test completes by hand, and lists only the languages that engine
 * reports; picking one stores its code, name and row and speaks a confirmation. The rate and pitch
 * dialogs store a value together with its row, and the voice test loads the stored language, rate
 * and pitch into the activity's own engine.
 */
package com.sytenia.worlds.caller_id.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sytenia.worlds.caller_id.AppTestSupport;
import com.sytenia.worlds.caller_id.Call_Announcer.AnnounmentSettingsActivity;
import com.sytenia.worlds.caller_id.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Speech language, rate, pitch and the voice test of AnnounmentSettingsActivity. */
@RunWith(RobolectricTestRunner.class)
public class AnnounmentSettingsActivityTest {

    private AnnounmentSettingsActivity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        AppTestSupport.startProcess();
        activity = Robolectric.buildActivity(AnnounmentSettingsActivity.class).setup().get();
        // Opening the same preference file the activity uses lets tests seed values beforehand and
        // read back what it wrote.
        prefs = activity.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);
    }

    private void tap(int rowId) {
        activity.findViewById(rowId).performClick();
        // Idling after the click lets anything the click posted to the main thread run before the
        // test inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows a dialog's list shows, laid out as on a screen. */
    private static List<View> rows(RecyclerView list) {
        // A RecyclerView creates its rows only during layout, so the list is measured and laid out
        // at 480 by 4000 pixels; rows that would fall below 4000 pixels are never created.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static View row(RecyclerView list, String label) {
        for (View row : rows(list)) {
            // Compares the whole label text exactly; the first match wins, and a missing label
            // fails the test with that label in the message.
            if (label.equals(((TextView) row.findViewById(R.id.my_text)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** The engine's parameters that setSpeechRate and setPitch set (percent of normal). */
    private static Bundle engineParams(TextToSpeech tts) {
        // Read by reflection because TextToSpeech has no public getter for these parameters; the
        // private field name ties the test to framework internals.
        return ReflectionHelpers.getField(tts, "mParams");
    }

    @Test
    public void languageDialogListsTheEngineLanguagesAndSpeaksTheChoice() {
        // (The JVM names only some ISO 639-2 codes the list matches against; Android names all.)
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es"));
        // Only Spanish and Italian are added, so Russian must be missing from the list.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("it"));
        tap(R.id.linear_click_change_speech_language);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The second engine reports ready.
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The progress bar stays shown until this init arrives; after SUCCESS the dialog hides it
        // as INVISIBLE, not GONE.
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.pb_language).getVisibility());

        RecyclerView list = dialog.findViewById(R.id.rv_language);
        List<String> shown = new ArrayList<>();
        for (View row : rows(list)) {
            shown.add(((TextView) row.findViewById(R.id.my_text)).getText().toString());
        }
        assertTrue(shown.toString(), shown.contains("Spanish"));
        assertTrue(shown.toString(), shown.contains("Italian"));
        assertFalse(shown.toString(), shown.contains("Russian"));

        row(list, "Spanish").findViewById(R.id.linear_listviewItem).performClick();
        // The choice is stored three ways: key1 holds the three-letter code spa, lang holds the
        // shown name, and pos holds the row index in the list as displayed.
        assertEquals("spa", prefs.getString("key1", null));
        assertEquals("Spanish", prefs.getString("lang", null));
        assertEquals(shown.indexOf("Spanish"), prefs.getInt("pos", -1));
        // The engine that listed the languages also speaks the confirmation and switches to the
        // chosen language.
        assertEquals("You have selected Spanish", shadowOf(engine).getLastSpokenText());
        assertEquals("spa", shadowOf(engine).getCurrentLanguage().getISO3Language());
    }

    @Test
    public void rateChoiceStoresRate() {
        tap(R.id.linear_click_speech_rate);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Before any choice, row 2 is checked; choosing row 3 stores rate 1.5 and option 3, and
        // the dialog closes on its own.
        assertEquals(2, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(3);
        assertEquals(1.5f, prefs.getFloat("rate", -1f), 0f);
        assertEquals(3, prefs.getInt("SpeechRateOption", -1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pitchListStoresPitchAndItsRow() {
        tap(R.id.linear_click_change_pitch);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Change Pitch", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = dialog.findViewById(R.id.rv_speech_rate);
        // There are exactly seven pitch rows; Higher sits in row 5 and is stored as pitch 3.0
        // together with its position and name.
        assertEquals(7, rows(list).size());
        row(list, "Higher").findViewById(R.id.linear_listviewItem).performClick();
        assertEquals(3f, prefs.getFloat("pitch", -1f), 0f);
        assertEquals(5, prefs.getInt("pospitch", -1));
        assertEquals("Higher", prefs.getString("pitchName", null));
    }

    @Test
    public void voiceTestSpeaksTheExampleWithTheStoredSettings() {
        // commit writes synchronously, so the activity reads these values on the tap that follows.
        prefs.edit().putString("key1", "fra").putFloat("rate", 1.5f).putFloat("pitch", 3f).commit();
        tap(R.id.linear_click_text_voice);
        // activity.textToSpeech is the activity's own engine, separate from the one the language
        // dialog creates.
        ShadowTextToSpeech engine = shadowOf(activity.textToSpeech);
        assertEquals(activity.getString(R.string.speaking_example), engine.getLastSpokenText());
        assertEquals("fra", engine.getCurrentLanguage().getISO3Language());
        // The stored floats reach the engine as percentages: rate 1.5 × 100 = 150 and pitch 3.0 ×
        // 100 = 300.
        assertEquals(150, engineParams(activity.textToSpeech).getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
        assertEquals(300, engineParams(activity.textToSpeech).getInt(TextToSpeech.Engine.KEY_PARAM_PITCH));
        assertEquals("Voice working great!", ShadowToast.getTextOfLatestToast());
    }
}
