/*
 * Checks the STD and ISD code pickers and the details screens they open, under Robolectric with
 * FixedGeocoder shadowing the geocoder so each details map gets a known place. The pickers are
 * driven through their dialogs: pickCountry lays out the STD country RecyclerView and taps a name,
 * pickFromList does the same for a dialog ListView, and search taps the search card and returns
 * the intent it started. assertMarked then opens that intent, waits for the geocoder lookup on
 * whatever thread it ran, and checks the texts, the single marker and the camera. FixedGeocoder's
 * static ADDRESSES and lastThread are shared between tests, so they are reset before each screen
 * is opened.
 */
package com.sytenia.worlds.caller_id.codes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.sytenia.worlds.caller_id.AppTestSupport;
import com.sytenia.worlds.caller_id.AppTestSupport.FixedGeocoder;
import com.sytenia.worlds.caller_id.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** STD and ISD codes, their details screens and the map on them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FixedGeocoder.class)
public class StdIsdCodesTest {

    @Before
    public void setUp() {
        AppTestSupport.startProcess();
    }

    @Test
    public void stdCountryAndCityOpenDetailsWithCodeAndMarker() {
        // One STD screen serves both picks, so picking UK must replace the city list that Pakistan
        // filled.
        STDActivity std = Robolectric.buildActivity(STDActivity.class).setup().get();

        // pickCountry returns every listed name in order, then taps Pakistan.
        assertEquals(List.of("India", "Pakistan", "USA", "UK"), pickCountry(std, "Pakistan"));
        assertEquals("Pakistan", text(std, R.id.countryName));
        // Karachi as the dialog's first row shows the city list now follows the chosen country.
        assertEquals("Karachi", pickFromList(std, R.id.rel_select_city, "Lahore").getItemAtPosition(0));
        Intent details = search(std);
        assertEquals(STDDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Lahore", details.getStringExtra("cityName"));
        assertEquals("042", details.getStringExtra("cityCode"));
        assertMarked(details, "Lahore", "042", new LatLng(31.5497, 74.3436));

        pickCountry(std, "UK");
        ListView cities = pickFromList(std, R.id.rel_select_city, "London");
        // UK's city list has 16 entries.
        assertEquals(16, cities.getCount());
        details = search(std);
        assertEquals("London", details.getStringExtra("cityName"));
        assertEquals("020", details.getStringExtra("cityCode"));
        assertMarked(details, "London", "020", new LatLng(51.5072, -0.1276));
    }

    @Test
    public void isdCountryOpensDetailsWithDiallingCodeAndMarker() {
        ISDActivity isd = Robolectric.buildActivity(ISDActivity.class).setup().get();

        ListView countries = pickFromList(isd, R.id.rel_select_country, "Pakistan");
        // The ISD dialog lists every entry of the activity's countries field.
        assertEquals(isd.countries.size(), countries.getCount());
        assertEquals("Pakistan", text(isd, R.id.countryName));
        Intent details = search(isd);
        assertEquals(ISDDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertMarked(details, "Pakistan", "+92", new LatLng(30.3753, 69.3451));

        pickFromList(isd, R.id.rel_select_country, "Norway");
        assertMarked(search(isd), "Norway", "+47", new LatLng(60.472, 8.4689));
    }

    @Test
    public void searchWithoutChoiceToastsAndLeavesScreenOpen() {
        STDActivity std = Robolectric.buildActivity(STDActivity.class).setup().get();
        std.findViewById(R.id.cv_search).performClick();
        assertEquals("No City Selected!", ShadowToast.getTextOfLatestToast());
        ISDActivity isd = Robolectric.buildActivity(ISDActivity.class).setup().get();
        isd.findViewById(R.id.cv_search).performClick();
        assertEquals("No Country Selected!", ShadowToast.getTextOfLatestToast());
        idle();
        // Both are null, so neither search tap started a screen, even after the looper ran.
        assertNull(shadowOf(std).getNextStartedActivity());
        assertNull(shadowOf(isd).getNextStartedActivity());
    }

    @Test
    public void layerMenuTogglesBothDetailsMaps() {
        // This intent has no component; buildActivity gives it each screen's class in turn.
        Intent extras = new Intent().putExtra("cityName", "Lahore").putExtra("cityCode", "042");
        for (Class<? extends Activity> screen : List.of(STDDetailsActivity.class, ISDDetailsActivity.class)) {
            // Reset so awaitGeocoder waits for this screen's lookup instead of seeing the previous
            // screen's thread.
            FixedGeocoder.lastThread = null;
            Activity details = Robolectric.buildActivity(screen, extras).setup().get();
            awaitGeocoder();
            GoogleMap map = map(details);
            // 1 and 2 are GoogleMap's normal and satellite types; each tap of m_layer swaps
            // between them.
            assertEquals(1, map.getMapType());
            shadowOf(details).clickMenuItem(R.id.m_layer);
            assertEquals(2, map.getMapType());
            shadowOf(details).clickMenuItem(R.id.m_layer);
            assertEquals(1, map.getMapType());
        }
    }

    @Test
    public void detailsMapsGeocodeOffTheMainThread() {
        for (Class<? extends Activity> screen : List.of(STDDetailsActivity.class, ISDDetailsActivity.class)) {
            assertMarked(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("cityName", "Lahore")
                    .putExtra("cityCode", "042"), "Lahore", "042", new LatLng(31.5497, 74.3436));
            // lastThread is the thread the shadowed geocoder was called on, and it must differ
            // from the main looper's thread.
            assertNotSame(screen.getSimpleName() + " geocodes on the main thread", Looper.getMainLooper().getThread(), FixedGeocoder.lastThread);
        }
    }

    /** Opens STD's country dialog, returns the names it lists and taps the one named. */
    private static List<String> pickCountry(STDActivity std, String country) {
        std.findViewById(R.id.rel_select_country).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.rv_speech_rate);
        // Robolectric does not lay out views, so the RecyclerView is measured and laid out by hand
        // at 480x1600 to create its rows.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 1600);
        List<String> names = new ArrayList<>();
        View chosen = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            String name = ((TextView) rows.getChildAt(i).findViewById(R.id.my_text)).getText().toString();
            names.add(name);
            if (name.equals(country))
                chosen = rows.getChildAt(i);
        }
        chosen.performClick();
        // Picking a country must also close the dialog.
        assertFalse(dialog.isShowing());
        return names;
    }

    /** Taps the row that opens a list dialog, then the named row in it; returns the dialog's list. */
    private static ListView pickFromList(Activity screen, int opener, String item) {
        screen.findViewById(opener).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.list);
        // Tall enough for every row of the longest list (isdcodes.json) to be laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 40000);
        shadowOf(list).clickFirstItemContainingText(item);
        assertFalse(dialog.isShowing());
        // The label under the opener (city or country) must now show the picked name.
        assertEquals(item, text(screen, opener == R.id.rel_select_city ? R.id.cityName : R.id.countryName));
        return list;
    }

    private static Intent search(Activity screen) {
        screen.findViewById(R.id.cv_search).performClick();
        idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Starts the details screen with the geocoder placing it at `at`; checks its texts, the name
     *  geocoded, its one marker and the camera (zoom 7). */
    private static void assertMarked(Intent intent, String name, String code, LatLng at) {
        // Only the coordinates are set; ADDRESSES is cleared so this is the single address the
        // shadow holds.
        Address place = new Address(Locale.ROOT);
        place.setLatitude(at.latitude);
        place.setLongitude(at.longitude);
        FixedGeocoder.ADDRESSES.clear();
        FixedGeocoder.ADDRESSES.add(place);
        FixedGeocoder.lastThread = null;
        Activity details = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        awaitGeocoder();
        // The screen geocodes the name it shows, so lastQuery must be that city or country name.
        assertEquals(name, FixedGeocoder.lastQuery);
        assertEquals(name, text(details, R.id.tv_Name));
        assertEquals(code, text(details, R.id.tv_Code));
        GoogleMap map = map(details);
        assertEquals(1, map.getMarkers().size());
        assertAt(at, map.getMarkers().get(0).getPosition());
        assertAt(at, map.getCameraPosition().target);
        // A delta of 0 means the zoom must be exactly 7.
        assertEquals(7f, map.getCameraPosition().zoom, 0f);
    }

    private static void assertAt(LatLng expected, LatLng actual) {
        // A 1e-9 tolerance absorbs rounding between the Address and the LatLng built from it.
        assertEquals(expected.latitude, actual.latitude, 1e-9);
        assertEquals(expected.longitude, actual.longitude, 1e-9);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static GoogleMap map(Activity details) {
        // Only the two details screens expose googleMap; any other activity fails the ISD cast.
        return details instanceof STDDetailsActivity ? ((STDDetailsActivity) details).googleMap
                : ((ISDDetailsActivity) details).googleMap;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits for the details screen's geocoder lookup and the thread it ran on, then runs what that
     *  thread posted to the main thread. */
    private static void awaitGeocoder() {
        try {
            // Polls up to 500 times at 10 ms, about 5 seconds, for the geocoder to record its
            // thread.
            for (int i = 0; i < 500 && FixedGeocoder.lastThread == null; i++)
                Thread.sleep(10);
            // A lookup on the main thread has nothing to join; otherwise joining waits for the
            // worker to finish and post its result before idling runs it.
            if (FixedGeocoder.lastThread != Looper.getMainLooper().getThread())
                FixedGeocoder.lastThread.join(5000);
            idle();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle() {
        // Advances the paused main looper by 2 seconds, running everything posted to it by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
