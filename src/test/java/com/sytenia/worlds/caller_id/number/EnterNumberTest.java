/*
 * Robolectric checks of EnterNumberActivity and the NumberDetailsActivity it opens. The
 * FixedGeocoder shadow and the Contacts provider registered under ContactsContract.AUTHORITY stand
 * in for the geocoder and the phone's contacts, and launch resets both before the entry screen is
 * built. enter sets the picker and the number field and clicks the search card. lookUp adds the
 * wait through the dialogs and returns the captured intent, and details builds a details screen
 * from that intent. Contact rows and geocoder addresses must be added before details runs, because
 * the screen is read only after its setup tasks have run.
 */
package com.sytenia.worlds.caller_id.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.Address;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.sytenia.worlds.caller_id.AppTestSupport;
import com.sytenia.worlds.caller_id.AppTestSupport.FixedGeocoder;
import com.sytenia.worlds.caller_id.Activity.EnterNumberActivity;
import com.sytenia.worlds.caller_id.Activity.NumberDetailsActivity;
import com.sytenia.worlds.caller_id.R;

import ads.AdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** A number entered with its country code, and the details screen it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FixedGeocoder.class)
public class EnterNumberTest {
    private EnterNumberActivity activity;
    /**
     * The provider instance Robolectric created, kept so a test can add rows that later contact
     * queries return.
     */
    private Contacts contacts;

    /** The device's contacts: phone rows of name, number and photo. */
    public static class Contacts extends AppTestSupport.ContactsProvider {
        /**
         * Each row is name, number and photo uri (or null), in the cursor's column order; it
         * starts empty in every test, as launch sets up a new provider.
         */
        final List<Object[]> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query gets all rows, whatever its uri, projection, selection or order, so
            // picking the contact that matches the number is left to the code under test; a row
            // with a different number must not be chosen.
            MatrixCursor cursor = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_URI});
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }
    }

    @Before
    public void launch() {
        AppTestSupport.startProcess();
        contacts = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // ADDRESSES is static, so clearing it keeps places added by an earlier test out of this
        // one.
        FixedGeocoder.ADDRESSES.clear();
        activity = Robolectric.buildActivity(EnterNumberActivity.class).setup().get();
    }

    private void enter(int countryCode, String number) {
        // The picker takes the calling code, e.g. 92, and the text field holds only the national
        // part of the number.
        activity.countryCodePicker.setCountryForPhoneCode(countryCode);
        activity.numberInput.setText(number);
        activity.searchCard.performClick();
    }

    /** Enters a valid number and waits out the "Please Wait..." and "Show Ads..." dialogs: the next screen's intent. */
    private Intent lookUp(int countryCode, String number) {
        enter(countryCode, number);
        assertTrue(activity.progressDialog.isShowing());
        // The dialogs are timed, so the looper clock is moved forward three seconds to run their
        // delayed steps, including the start of the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(activity.progressDialog.isShowing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NumberDetailsActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private NumberDetailsActivity details(Intent intent) {
        NumberDetailsActivity details = Robolectric.buildActivity(NumberDetailsActivity.class, intent).setup().get();
        // Runs the tasks the screen queued while it was set up, so its views and map are read
        // after those tasks have run.
        shadowOf(Looper.getMainLooper()).idle();
        return details;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * An Address with only its coordinates set; the tests read them back through the marker
     * position.
     */
    private static Address place(double latitude, double longitude) {
        Address address = new Address(Locale.ENGLISH);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    @Test
    public void validPakistaniNumberOpensDetailsWithCarrier() {
        Intent next = lookUp(92, "3001234567");
        // phone is the formatted international number, onlyNumber the code and national digits
        // joined, and locationn the place and the carrier joined by a plus, as in Karachi+carrier.
        assertEquals("+92 300 1234567", next.getStringExtra("phone"));
        assertEquals("92", next.getStringExtra("concode"));
        assertEquals("923001234567", next.getStringExtra("onlyNumber"));
        assertEquals("Karachi+Jazz", next.getStringExtra("locationn"));
    }

    @Test
    public void invalidNumberOrNoNetworkToastsAndStays() {
        // Three digits fail the validity check, so only the toast appears.
        enter(92, "300");
        assertEquals("Mobile Number is not Valid.", ShadowToast.getTextOfLatestToast());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing both the mobile and the Wi-Fi network info leaves the activity seeing no
        // connection.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        enter(92, "3001234567");
        assertEquals("Check your Internet connection.", ShadowToast.getTextOfLatestToast());
        // Even after the dialog delay has passed, no screen has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void eachCountryCodeGetsItsLocationAndCarrier() {
        assertEquals("DELHI+AIRTEL", lookUp(91, "9810012345").getStringExtra("locationn"));
        // A +1 number whose carrier is not known ends in Un Known, spelled as the activity writes
        // it.
        assertEquals("New York+Un Known", lookUp(1, "2015550123").getStringExtra("locationn"));
        assertEquals("London+Tesco Mobile", lookUp(44, "7400123456").getStringExtra("locationn"));
        Intent german = lookUp(49, "15123456789");
        assertEquals("49", german.getStringExtra("concode"));
        // A country code with no carrier lookup still opens the details screen, with locationn
        // empty rather than null.
        assertEquals("", german.getStringExtra("locationn"));
    }

    @Test
    public void carrierLookupsByPrefix() {
        // An unlisted prefix on a ten-digit number and a two-digit number give two different
        // messages.
        assertEquals("Carrier Unknown", activity.getPakistanCarrier("3991234567"));
        assertEquals("Carrier unavailable.", activity.getPakistanCarrier("30"));
        // The Indian lookup gives Unknown for both parts, whether the prefix is not listed or only
        // four digits are given.
        assertEquals("Unknown+Unknown", activity.getIndianNetworkInfo("1110012345"));
        assertEquals("Unknown+Unknown", activity.getIndianNetworkInfo("9810"));
        // Circle codes are turned into circle names by AdManager, not by the activity.
        assertEquals("ANDHRA PRADESH", AdManager.getCircleName("AP"));
    }

    @Test
    public void detailsShowNumberContactAndMarkerAndDialOrSave() {
        // Ali's number differs from the one looked up, so the details screen must pick Sara's row,
        // which also carries a photo uri.
        contacts.rows.add(new Object[]{"Ali", "+92 321 7654321", null});
        contacts.rows.add(new Object[]{"Sara", "+92 300 1234567", "content://photos/sara"});
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 7 by 5 PNG is registered as the content behind Sara's photo uri, so a drawable width
        // of 7 later shows that this image is what the profile view holds.
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(activity.getContentResolver()).registerInputStream(Uri.parse("content://photos/sara"),
                new ByteArrayInputStream(png.toByteArray()));
        FixedGeocoder.ADDRESSES.add(place(24.86, 67.01));

        NumberDetailsActivity details = details(lookUp(92, "3001234567"));
        assertEquals("+92 300 1234567", text(details, R.id.phonenumber));
        assertEquals("Karachi", text(details, R.id.location));
        assertEquals("Jazz", text(details, R.id.mobNet));
        assertEquals("Sara", text(details, R.id.username));
        assertEquals(7, details.profileImage.getDrawable().getIntrinsicWidth());
        // The geocoder is asked for the shown location text, and its first address becomes the map
        // marker.
        assertEquals("Karachi", FixedGeocoder.lastQuery);
        assertEquals(new LatLng(24.86, 67.01), details.googleMap.getMarkers().get(0).getPosition());

        // Call sends ACTION_CALL with the formatted number as a tel uri; save opens the contacts
        // insert screen with that number as the PHONE extra.
        details.findViewById(R.id.ic_call).performClick();
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+92 300 1234567", call.getData().toString());
        details.findViewById(R.id.pop_save).performClick();
        Intent save = shadowOf(details).getNextStartedActivity();
        assertEquals(ContactsContract.Intents.Insert.ACTION, save.getAction());
        assertEquals("+92 300 1234567", save.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }

    @Test
    public void otherCountryCodeShowsCountryNameAndNoUnmatchedContact() {
        contacts.rows.add(new Object[]{"Ali", "+92 321 7654321", null});
        FixedGeocoder.ADDRESSES.add(place(60.5, 8.5));
        // For +47 the location shown is the country name, and that name is also what gets
        // geocoded.
        NumberDetailsActivity details = details(lookUp(47, "41234567"));
        assertEquals("Norway", text(details, R.id.location));
        assertEquals("Norway", FixedGeocoder.lastQuery);
        assertEquals(new LatLng(60.5, 8.5), details.googleMap.getMarkers().get(0).getPosition());
        // When no contact matches the number, the user name falls back to Unknown.
        assertEquals("Unknown", text(details, R.id.username));
        // +7 is Kazakhstan's code too: the code's main country comes first in isdcodes.json.
        // A place the geocoder cannot find leaves the map unmarked.
        FixedGeocoder.ADDRESSES.clear();
        NumberDetailsActivity russia = details(lookUp(7, "9123456789"));
        assertEquals("Russia", text(russia, R.id.location));
        assertTrue(russia.googleMap.getMarkers().isEmpty());
    }
}
