/*
 * Exercises the location screens under Robolectric with a shadowed LocationManager and
 * FixedGeocoder: setup enables both providers, gives the network provider a last fix at 24.86,
 * 67.01 and makes the geocoder return one Karachi address. Tests grant or withhold the fine and
 * coarse permissions, build the screens and check the fix, the geocoded fields, the map's marker,
 * camera and layer, and that closing a screen leaves no location listeners registered. Screens
 * reached through AdManager's interstitial dialog are found with nextScreen, which idles past the
 * dialog and checks the started class. Saving and listing places are checked in one test, since
 * the saved list shows what the save screen stored.
 */
package com.sytenia.worlds.caller_id.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.sytenia.worlds.caller_id.AppTestSupport;
import com.sytenia.worlds.caller_id.AppTestSupport.FixedGeocoder;
import com.sytenia.worlds.caller_id.Activity.LocationDetailsActivity;
import com.sytenia.worlds.caller_id.Activity.SaveLocationActivity;
import com.sytenia.worlds.caller_id.Activity.SaveLocationMainActivity;
import com.sytenia.worlds.caller_id.Activity.SavedLocationActivity;
import com.sytenia.worlds.caller_id.Activity.ViewLocationActivity;
import com.sytenia.worlds.caller_id.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

/** The device's location, its map, and saved places. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FixedGeocoder.class)
public class LocationTest {
    /**
     * Requested and granted together; the result arrays below follow this order, fine first and
     * coarse second.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Before
    public void device() {
        AppTestSupport.startProcess();
        LocationManager manager = locationManager();
        // Both providers are enabled so a screen can fall back to GPS when the network provider
        // has no fix.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The network provider's last fix is what every test sees unless it sets null.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(24.86, 67.01));
        Address address = new Address(Locale.ENGLISH);
        address.setLocality("Karachi");
        address.setAdminArea("Sindh");
        address.setCountryName("Pakistan");
        address.setAddressLine(0, "Saddar, Karachi, Pakistan");
        FixedGeocoder.ADDRESSES.clear();
        FixedGeocoder.ADDRESSES.add(address);
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    private static Location fix(double latitude, double longitude) {
        // Fixes are tagged with the network provider, whichever provider they are later reported
        // for.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        return fix;
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Waits out the "Show Ads..." dialog of AdManager.showInterstitialThenLaunch: the screen it opens. */
    private static Intent nextScreen(Activity from, Class<?> expected) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails if the ad flow opened a different screen, or nothing at all.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void locationDetailsShowPlaceAndViewOpensMap() {
        grant();
        ActivityController<LocationDetailsActivity> screen = Robolectric.buildActivity(LocationDetailsActivity.class).setup();
        LocationDetailsActivity details = screen.get();
        // Latitude and longitude show as the plain decimals of the network fix.
        assertEquals("24.86", text(details, R.id.tv_latitude));
        assertEquals("67.01", text(details, R.id.tv_longitude));
        assertEquals("Karachi", text(details, R.id.fieldCity));
        assertEquals("Sindh", text(details, R.id.fieldState));
        assertEquals("Pakistan", text(details, R.id.fieldCountry));

        details.findViewById(R.id.cv_view).performClick();
        nextScreen(details, ViewLocationActivity.class);
        // Destroying must unregister every location listener the screen added.
        screen.destroy();
        assertTrue(shadowOf(locationManager()).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void locationDetailsWithoutPermissionAskAndFillInOnceGranted() {
        LocationDetailsActivity details = Robolectric.buildActivity(LocationDetailsActivity.class).setup().get();
        // Without permission the screen asks with request code 10 and leaves the city field empty.
        assertEquals(10, shadowOf(details).getLastRequestedPermission().requestCode);
        assertEquals("", text(details, R.id.fieldCity));

        grant();
        // The grant is delivered by calling the result method directly with the same request code;
        // the screen must then load the fix and geocode it.
        details.onRequestPermissionsResult(10, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("24.86", text(details, R.id.tv_latitude));
        assertEquals("Karachi", text(details, R.id.fieldCity));
    }

    @Test
    public void locationDetailsWithApproximateLocationOnlyFillIn() {
        LocationDetailsActivity details = Robolectric.buildActivity(LocationDetailsActivity.class).setup().get();
        // Only coarse is granted and fine is reported denied, yet the screen must still fill in
        // the fix and city.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        details.onRequestPermissionsResult(10, LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("24.86", text(details, R.id.tv_latitude));
        assertEquals("Karachi", text(details, R.id.fieldCity));
    }

    @Test
    public void locationDetailsFallBackToGpsWhenNetworkHasNoFix() {
        grant();
        LocationManager manager = locationManager();
        Location gps = new Location(LocationManager.GPS_PROVIDER);
        gps.setLatitude(31.52);
        gps.setLongitude(74.35);
        // With no network fix the screen must take the GPS fix at 31.52, 74.35 instead.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, gps);
        LocationDetailsActivity details = Robolectric.buildActivity(LocationDetailsActivity.class).setup().get();
        assertEquals("31.52", text(details, R.id.tv_latitude));
        assertEquals("74.35", text(details, R.id.tv_longitude));
    }

    @Test
    public void viewLocationCentresMapWithMarkerAndTogglesLayer() {
        grant();
        ViewLocationActivity view = Robolectric.buildActivity(ViewLocationActivity.class).setup().get();
        // The map is handed over through the main looper; idling delivers it before googleMap is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        GoogleMap map = view.googleMap;
        LatLng device = new LatLng(24.86, 67.01);
        assertEquals(device, map.getMarkers().get(0).getPosition());
        assertEquals(device, map.getCameraPosition().target);
        // A delta of 0 means the zoom must be exactly 13.75.
        assertEquals(13.75f, map.getCameraPosition().zoom, 0f);
        assertTrue(map.isMyLocationEnabled());

        view.onOptionsItemSelected(new RoboMenuItem(R.id.m_layer));
        assertEquals(2, map.getMapType());
        view.onOptionsItemSelected(new RoboMenuItem(R.id.m_layer));
        assertEquals(1, map.getMapType());
    }

    @Test
    public void viewLocationMarksAFixThatArrivesLaterAndStopsUpdatesWhenClosed() {
        grant();
        // With no last fix the map starts without a marker until an update arrives.
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        ActivityController<ViewLocationActivity> screen = Robolectric.buildActivity(ViewLocationActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        GoogleMap map = screen.get().googleMap;
        assertTrue(map.getMarkers().isEmpty());

        // simulateLocation only reaches registered listeners, so a marker here shows the screen
        // did register for updates.
        shadowOf(locationManager()).simulateLocation(fix(31.52, 74.35));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new LatLng(31.52, 74.35), map.getMarkers().get(0).getPosition());
        assertEquals(new LatLng(31.52, 74.35), map.getCameraPosition().target);
        screen.destroy();
        assertTrue(shadowOf(locationManager()).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void viewLocationWithoutPermissionAsksThenShowsDevice() {
        ViewLocationActivity view = Robolectric.buildActivity(ViewLocationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen asks for permission with request code 10 before anything is shown.
        assertEquals(10, shadowOf(view).getLastRequestedPermission().requestCode);

        grant();
        view.onRequestPermissionsResult(10, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // After the grant, the my-location layer turns on and the default network fix gets a
        // marker.
        assertTrue(view.googleMap.isMyLocationEnabled());
        assertEquals(new LatLng(24.86, 67.01), view.googleMap.getMarkers().get(0).getPosition());
    }

    @Test
    public void savedPlacesAreListedAfterSaving() {
        grant();
        SaveLocationMainActivity main = Robolectric.buildActivity(SaveLocationMainActivity.class).setup().get();
        // Each choice passes through the ad dialog before launching; nextScreen returns the intent
        // the next screen is built from.
        main.llSaveLocation.performClick();
        SaveLocationActivity save = Robolectric.buildActivity(SaveLocationActivity.class,
                nextScreen(main, SaveLocationActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saddar, Karachi, Pakistan", text(save, R.id.addressTxt));
        Date now = new Date();
        // The date text is the weekday, a space, then day-month-year, both formatted in the
        // default locale.
        assertEquals(new SimpleDateFormat("EEEE").format(now) + " " + new SimpleDateFormat("dd-MMM-yyyy").format(now),
                text(save, R.id.date_txt));
        // Two taps store two entries of the same place.
        save.findViewById(R.id.cv_save).performClick();
        save.findViewById(R.id.cv_save).performClick();

        main.llSavedLocation.performClick();
        SavedLocationActivity saved = Robolectric.buildActivity(SavedLocationActivity.class,
                nextScreen(main, SavedLocationActivity.class)).setup().get();
        // Both saves are listed, so the empty view is hidden.
        assertEquals(2, saved.locationList.getAdapter().getItemCount());
        assertEquals(View.GONE, saved.emptyView.getVisibility());
        // Both rows are the same place, so row 0 shows the address and row 1 the same fix and the
        // date the save screen showed.
        assertEquals("Saddar, Karachi, Pakistan", text(saved.locationList.getChildAt(0), R.id.tv_location_name));
        assertEquals("24.86", text(saved.locationList.getChildAt(1), R.id.tv_latitude));
        assertEquals(text(save, R.id.date_txt), text(saved.locationList.getChildAt(1), R.id.tv_date));
    }

    @Test
    public void saveLocationTakesAFixThatArrivesBeforeTheMapAndStopsUpdatesWhenClosed() {
        grant();
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        // Only create() runs, so the map is not ready yet: googleMap is still null when the layer
        // menu and the first fix arrive.
        ActivityController<SaveLocationActivity> screen = Robolectric.buildActivity(SaveLocationActivity.class).create();
        SaveLocationActivity save = screen.get();
        assertNull(save.googleMap);
        // The layer menu is chosen with no map yet; the test expects it to return normally.
        save.onOptionsItemSelected(new RoboMenuItem(R.id.m_layer));
        // The fix reaches the screen's listener before start; it must be kept and marked once the
        // map is ready.
        save.locationListener.onLocationChanged(fix(31.52, 74.35));
        screen.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new LatLng(31.52, 74.35), save.googleMap.getMarkers().get(0).getPosition());
        assertEquals("Saddar, Karachi, Pakistan", text(save, R.id.addressTxt));
        // Full teardown in pause, stop, destroy order; no location listener may remain afterwards.
        screen.pause().stop().destroy();
        assertTrue(shadowOf(locationManager()).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void noSavedPlacesShowsEmptyImage() {
        // Nothing has been saved, so the list is empty and the empty image shows.
        SavedLocationActivity saved = Robolectric.buildActivity(SavedLocationActivity.class).setup().get();
        assertEquals(0, saved.locationList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, saved.emptyView.getVisibility());
    }
}
