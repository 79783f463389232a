/*
 * Drives the PIN code screens (states, districts, offices, office and pincode details) under
 * Robolectric against a local pincode HTTP server that each test starts on a free port. setUp
 * points the static PinCodeLookup.baseUrl at that server and makes AsyncTask background work run
 * inline, so by the time open() has built a screen and idled the main looper, its list is filled.
 * The helpers share one flow: open builds and idles, list populates the ListView's child rows,
 * rows and officeFields read TextViews out of those children, and clickRow returns the intent a
 * tap started. tearDown stops the server and restores the app's base URL.
 */
package com.sytenia.worlds.caller_id.codes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.sytenia.worlds.caller_id.AppTestSupport;
import com.sytenia.worlds.caller_id.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.lookup.PinCodeLookup;
import pincode.PinCodeServer;

/** The PIN screens against the pincode stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PinCodesTest {
    /**
     * Created fresh in setUp and stopped in tearDown, so each test talks to its own server.
     */
    private HttpServer server;
    /**
     * The app's own base URL, kept so tearDown can put the process-wide static back after the
     * test.
     */
    private String appBaseUrl;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startProcess();
        // Port 0 asks for any free port, so the URL below reads the bound port back from the
        // server's address.
        server = PinCodeServer.start(0);
        appBaseUrl = PinCodeLookup.baseUrl;
        // baseUrl is static, so this redirects every lookup in the process until tearDown restores
        // it.
        PinCodeLookup.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The screens' AsyncTasks run their request where they are executed; results still come
        // back through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // A delay of 0 closes the server without waiting for exchanges still in progress.
        server.stop(0);
        PinCodeLookup.baseUrl = appBaseUrl;
    }

    @Test
    public void stateDistrictOfficeChainShowsAllFieldsOfTheOffice() {
        // Follows the full drill-down: each clickRow returns the intent its tap started, and that
        // intent is opened as the next screen.
        PinMainActivity states = open(new Intent(context(), PinMainActivity.class));
        assertEquals(List.of("Delhi (DL)", "Kerala (KL)"), rows(states));

        DistrictActivity districts = open(clickRow(states, "Kerala (KL)"));
        // The district screen is keyed by the lowercase state key carried in the intent, not by
        // the row text.
        assertEquals("kerala", districts.getIntent().getStringExtra("key"));
        assertEquals(List.of("Thiruvananthapuram", "Ernakulam"), rows(districts));

        PlaceActivity offices = open(clickRow(districts, "Ernakulam"));
        assertEquals(List.of("Ernakulam H.O - 682011", "Kaloor S.O - 682017", "Edappally S.O - 682024",
                "Fort Kochi H.O - 682001", "Aluva H.O - 683101"), rows(offices));

        // Office rows open details with type "post", while pin() sends "pin" to the same
        // PostOfficeActivity.
        Intent office = clickRow(offices, "Kaloor S.O - 682017");
        assertEquals("post", office.getStringExtra("type"));
        PostOfficeActivity details = open(office);
        // Thirteen values in officeFields' id order: name, pincode, district, state, office type,
        // delivery, division, region, circle, taluk, telephone, head office, sub office.
        assertEquals(List.of("Kaloor S.O", "682017", "Ernakulam", "Kerala", "S.O", "Delivery", "Ernakulam",
                "Kochi", "Kerala", "Kanayannur", "NA", "Ernakulam H.O", "NA"), officeFields(details, 0));
    }

    @Test
    public void officesComePageByPageAsTheListReachesItsEnd() {
        // The first page holds 10 offices; scrolling to the last row asks for page 2, which adds 7
        // for a total of 17.
        PlaceActivity offices = open(place("delhi/New_Delhi"));
        assertEquals(10, rows(offices).size());
        scrollToEnd(offices);
        List<String> all = rows(offices);
        assertEquals(17, all.size());
        // Index 10 is the first office of page 2 and index 16 its last.
        assertEquals("Shastri Bhawan S.O - 110001", all.get(10));
        assertEquals("Sarojini Nagar S.O - 110023", all.get(16));

        // Page 2 answered current_page == last_page: reaching the end again asks for nothing more
        // (each request shows its "Please Wait..." dialog: two so far).
        scrollToEnd(offices);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals(17, rows(offices).size());
    }

    @Test
    public void loadsChangeEachListOnlyOnTheMainThreadWhereItsViewIsTold() {
        // Background work is queued instead of run, so the test decides when each load's request
        // happens and can check the list between that work and its posted result.
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        Activity screen = null;
        for (Intent intent : List.of(new Intent(context(), PinMainActivity.class),
                new Intent(context(), DistrictActivity.class).putExtra("key", "kerala").putExtra("name", "Kerala (KL)"),
                pin("110001"), place("delhi/New_Delhi"))) {
            // open idles the main looper, but the queued load only runs when loadAgrees takes it
            // from background.
            screen = open(intent);
            loadAgrees(list(screen), background);
            // The class name is the failure message, so a failing run names the screen that stayed
            // empty.
            assertTrue(intent.getComponent().getClassName(), list(screen).getCount() > 0);
        }
        // The next page of places comes while the first 10 are shown.
        scrollToEnd(screen);
        // The page-2 load is queued like the first, so the 10 shown rows must still agree with the
        // adapter until its result is posted.
        loadAgrees(list(screen), background);
        assertEquals(17, list(screen).getCount());
    }

    @Test
    public void searchAsksForMatchingOfficesOnly() {
        ActivityController<PlaceActivity> screen = Robolectric.buildActivity(PlaceActivity.class, place("delhi/New_Delhi"));
        // Set before setup so the query is already in place when the screen is created and makes
        // its first request.
        screen.get().searchQuery = "bhawan";
        screen.setup();
        idle();
        assertEquals(List.of("Krishi Bhawan S.O - 110001", "Shastri Bhawan S.O - 110001",
                "Rashtrapati Bhawan S.O - 110004", "Nirman Bhawan S.O - 110011"), rows(screen.get()));
    }

    @Test
    public void pincodeFormListsEveryOfficeOfThePinWithItsState() {
        PostOfficeActivity offices = open(pin("110001"));
        // Counts the adapter's entries, so all 12 offices of 110001 are counted, not only the
        // populated child rows.
        assertEquals(12, list(offices).getAdapter().getCount());
        assertEquals(List.of("New Delhi G.P.O.", "110001", "New Delhi", "Delhi", "H.O", "Delivery", "New Delhi GPO",
                "Delhi", "Delhi", "New Delhi", "NA", "NA", "NA"), officeFields(offices, 0));
    }

    @Test
    public void officeWithoutATelephoneLeavesTheOtherOfficesOfThePinListed() {
        // 110017: Malviya Nagar S.O (no telephone in its record), then Saket S.O.
        assertEquals(List.of("Saket S.O"), rows(open(pin("110017"))));
    }

    @Test
    public void emptyOrFailedAnswerToastsNoDataFound() {
        // Each intent names a key the server answers with nothing: a state with no districts, an
        // unknown place, an unknown pin.
        for (Intent intent : List.of(new Intent(context(), DistrictActivity.class).putExtra("key", "goa").putExtra("name", "Goa"),
                place("delhi/Nowhere"), pin("999999"))) {
            Activity screen = open(intent);
            assertEquals(intent.getComponent().getClassName(), "No Data Found", ShadowToast.getTextOfLatestToast());
            assertEquals(0, rows(screen).size());
        }
        // With the server stopped the request fails outright, and the state list must report that
        // the same way as an empty answer.
        server.stop(0);
        open(new Intent(context(), PinMainActivity.class));
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNetworkEachScreenSaysSo() {
        // Clearing the mobile and wifi network infos makes every screen see no connection before
        // it sends any request.
        ShadowConnectivityManager network = shadowOf(context().getSystemService(ConnectivityManager.class));
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        for (Intent intent : List.of(new Intent(context(), PinMainActivity.class),
                new Intent(context(), DistrictActivity.class).putExtra("key", "kerala").putExtra("name", "Kerala (KL)"),
                place("kerala/Ernakulam"), pin("682017"))) {
            Activity screen = open(intent);
            assertEquals(intent.getComponent().getClassName(), "Internet Connection Not Available", ShadowToast.getTextOfLatestToast());
            assertEquals(0, rows(screen).size());
        }
    }

    /**
     * Pincode lookups reuse PostOfficeActivity with type "pin"; the pin serves as both key and
     * title.
     */
    private static Intent pin(String pin) {
        return new Intent(context(), PostOfficeActivity.class).putExtra("key", pin).putExtra("name", pin).putExtra("type", "pin");
    }

    private static void scrollToEnd(Activity screen) {
        ListView list = list(screen);
        // Selecting the last row and repopulating brings the list's end into view, which starts
        // the next page load; idle lets its result land.
        list.setSelection(list.getCount() - 1);
        shadowOf(list).populateItems();
        idle();
    }

    /** Runs the queued load's background work; until its result is posted back the list view and its
     *  adapter must still agree on the rows. */
    private static void loadAgrees(ListView list, List<Runnable> background) {
        // Runs the first queued task and discards any others, so the next screen starts from an
        // empty queue.
        background.get(0).run();
        background.clear();
        assertEquals(list.getAdapter().getCount(), list.getCount());
        idle();
    }

    /**
     * Place keys are state/district paths such as "delhi/New_Delhi", reused as the screen's name.
     */
    private static Intent place(String key) {
        return new Intent(context(), PlaceActivity.class).putExtra("key", key).putExtra("name", key);
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) {
        try {
            // The activity class is read from the intent's component, so callers only need to
            // build intents.
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // Toasts are cleared first, so getTextOfLatestToast only sees what this screen showed.
            ShadowToast.reset();
            T activity = (T) Robolectric.buildActivity(screen, intent).setup().get();
            // Two seconds of looper time let the posted results, dialogs and toasts of the first
            // load complete.
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static ListView list(Activity screen) {
        ListView list = screen.findViewById(R.id.listView);
        // Robolectric does not lay out the ListView; populateItems creates child rows from the
        // adapter so getChildAt returns them.
        shadowOf(list).populateItems();
        return list;
    }

    private static List<String> rows(Activity screen) {
        ListView list = list(screen);
        List<String> texts = new ArrayList<>();
        // Only created children are read, so the result lists the rows populated, not every
        // adapter entry.
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.textViewName)).getText().toString());
        return texts;
    }

    private static Intent clickRow(Activity screen, String text) {
        shadowOf(list(screen)).clickFirstItemContainingText(text);
        idle();
        // Null when the tap started no activity.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static List<String> officeFields(PostOfficeActivity screen, int row) {
        ListView list = list(screen);
        List<String> texts = new ArrayList<>();
        // This id order fixes the order of the expected lists in the tests.
        for (int id : new int[]{R.id.textViewName, R.id.textViewPincode, R.id.textViewDistrict, R.id.textViewState,
                R.id.postOfficeType, R.id.deliveryType, R.id.division, R.id.region, R.id.circle, R.id.taluk,
                R.id.telephone, R.id.head_office, R.id.sub_office})
            texts.add(((TextView) list.getChildAt(row).findViewById(id)).getText().toString());
        return texts;
    }

    private static void idle() {
        // Advances the paused main looper's clock by 2 seconds, running everything due by then,
        // delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
