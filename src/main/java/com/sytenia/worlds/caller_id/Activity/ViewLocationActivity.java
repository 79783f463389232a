/*
 * Displays the device's position on a Google map. onCreate checks location permissions and, when
 * the GPS provider is off, shows a dialog that cannot be dismissed; otherwise it starts location
 * updates, and then it requests the map. Positions reach the currentLatLng field in two ways: as a
 * cached fix read in requestDeviceLocation, or as updates through LocationUpdateListener. The map
 * reaches googleMap through onMapReady. centerMapOnLocation joins the two, so either may arrive
 * first: it does nothing until the map exists and places a marker only once a position is known.
 * Missing permissions are requested with code 10, and onRequestPermissionsResult resumes setup,
 * while a menu item switches the map between normal and satellite types.
 */
package com.sytenia.worlds.caller_id.Activity;

import com.google.android.gms.maps.CameraUpdate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import com.google.android.gms.maps.CameraUpdateFactory;

import app.dialog.ViewLocationCancelListener;
import app.dialog.ViewLocationSettingsListener;

import com.sytenia.worlds.caller_id.R;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.UiSettings;

import androidx.core.view.WindowCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MarkerOptions;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Shows the device position on a map with a marker. The map and the location arrive separately;
 * a marker appears when the map becomes ready with a known location, and at each later fix.
 */
public class ViewLocationActivity extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * Used as the toolbar background colour; as an ARGB int, 0 is fully transparent.
     */
    public static final int DEFAULT_FLAG = 0;
    /**
     * Latest position, null until a cached fix or an update arrives; centerMapOnLocation adds no
     * marker while it is null.
     */
    public LatLng currentLatLng;
    /**
     * Overwritten with the GPS provider state on each permitted requestDeviceLocation call, and
     * gates the GPS fallback there.
     */
    public boolean isGpsEnabled = false;

    /**
     * Cached fix read from a provider; GPS is tried only while this is still null, so once the
     * network provider has filled it, later calls skip GPS.
     */
    public Location lastLocation;
    /**
     * One instance is registered with both providers and unregistered in onDestroy, so the same
     * object must be used in both places.
     */
    public final LocationUpdateListener locationListener = new LocationUpdateListener();
    /**
     * Null until onMapReady, and every map operation checks it first.
     */
    public GoogleMap googleMap;
    /**
     * Lets the layer menu item toggle the map type; it starts true to match the normal type a new
     * map shows.
     */
    public boolean isNormalMapType = true;

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        // Stored before centering because centerMapOnLocation returns early while googleMap is
        // null.
        this.googleMap = googleMap;
        centerMapOnLocation();
    }

    /**
     * This listener records the newest position and centres the map on it, so fixes that arrive
     * after the map is ready appear on it too.
     */
    final class LocationUpdateListener implements LocationListener {
        @Override
        public final void onLocationChanged(Location location) {
            // Replaces the position on each update; updates are requested with a 60000 ms and 1000
            // m minimum.
            currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            centerMapOnLocation();
        }

        @Override
        public final void onProviderDisabled(String str) {
        }

        @Override
        public final void onProviderEnabled(String str) {
        }

        @Override
        public final void onStatusChanged(String str, int status, Bundle bundle) {
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ((LocationManager) getSystemService("location")).removeUpdates(locationListener);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Configures the map and marks the known position. It returns without effect while the map is
     * not ready. When neither location permission is granted (0 is the granted result), it stops
     * after enabling zoom controls and traffic. Otherwise it adds a marker at currentLatLng and
     * moves the camera there at zoom 13.75 without animation.
     */
    public final void centerMapOnLocation() {
        if (googleMap != null) {
            UiSettings uiSettings = googleMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(true);
            googleMap.setTrafficEnabled(true);
            // The location layer needs at least one location permission
            if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0
                    && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                return;
            }
            googleMap.setMyLocationEnabled(true);
            if (currentLatLng != null) {
                GoogleMap map = googleMap;
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(currentLatLng);
                map.addMarker(markerOptions);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(currentLatLng, 13.75f);
                googleMap.moveCamera(cameraUpdate);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Lets the layout draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView((int) R.layout.activity_view_location);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(DEFAULT_FLAG);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Current Location");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both permissions must be granted here. Otherwise, on API 23 and later, they are
        // requested with code 10 and setup continues in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0
                && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            // In the GPS-off branch no location is requested, but the map is still set up below.
            if (!((LocationManager) getSystemService("location")).isProviderEnabled("gps")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialog);
                builder.setMessage(getResources().getString(R.string.no_gps)).setCancelable(false).setPositiveButton(getResources().getString(R.string.enable_gps), new ViewLocationSettingsListener(this));
                builder.setNegativeButton(getResources().getString(R.string.compass_cancel), new ViewLocationCancelListener());
                Dialog alertDialog = builder.create();
                builder.setCancelable(false);
                alertDialog.show();
            } else {
                requestDeviceLocation();
            }
            // Runs after requestDeviceLocation, so a cached position may already be in
            // currentLatLng when the map arrives.
            setupMapFragment();
        } else if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 10);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_layer, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar up arrow behaves like back.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (menuItem.getItemId() != R.id.m_layer) {
            return super.onOptionsItemSelected(menuItem);
        } else if (googleMap == null) {
            return true;
        } else if (isNormalMapType) {
            isNormalMapType = false;
            // Map type 2 is satellite and 1 is normal.
            googleMap.setMapType(2);
            return true;
        } else {
            isNormalMapType = true;
            googleMap.setMapType(1);
            return true;
        }
    }

    /**
     * Reads which providers are on and registers the listener with the network provider when it is
     * enabled. It then registers with GPS when GPS is enabled and no cached fix was found yet. For
     * each provider used, a cached fix goes into currentLatLng so the map can show it before any
     * new update. It does nothing unless both permissions are granted and at least one provider is
     * on. Example: network on with no cached fix and GPS on registers both providers and takes the
     * GPS cached fix, if one exists.
     */
    public final void requestDeviceLocation() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                LocationManager locationManager = (LocationManager) getSystemService("location");
                isGpsEnabled = locationManager.isProviderEnabled("gps");
                boolean isNetworkEnabled = locationManager.isProviderEnabled("network");
                if (this.isGpsEnabled || isNetworkEnabled) {
                    Location location;
                    if (isNetworkEnabled) {
                        locationManager.requestLocationUpdates("network", 60000, 1000.0f, this.locationListener);
                        Log.d("Network", "Network");
                        this.lastLocation = locationManager.getLastKnownLocation("network");
                        location = this.lastLocation;
                        if (location != null) {
                            this.currentLatLng = new LatLng(this.lastLocation.getLatitude(), this.lastLocation.getLongitude());
                        }
                    }
                    // Fall back to GPS when the network gave no location
                    if (this.isGpsEnabled && this.lastLocation == null) {
                        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0) {
                            if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                                ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 10);
                                return;
                            }
                        }
                        locationManager.requestLocationUpdates("gps", 60000, 1000.0f, this.locationListener);
                        Log.d("GPS Enabled", "GPS Enabled");
                        this.lastLocation = locationManager.getLastKnownLocation("gps");
                        location = this.lastLocation;
                        if (location != null) {
                            this.currentLatLng = new LatLng(this.lastLocation.getLatitude(), this.lastLocation.getLongitude());
                        }
                    }
                }
            }
        }
    }

    public final void setupMapFragment() {
        // Without a map, this activity is handed to the map fragment so that onMapReady receives the
        // map later. With a map, it is centered right away.
        if (googleMap == null) {
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.provider_map)).getMapAsync(this);
        }
        if (googleMap != null) {
            centerMapOnLocation();
        }
    }

    /**
     * For request code 10, it acts only when the first result, fine location, is granted (0): it
     * sets up the map, then asks for location. A denial leaves the screen with neither.
     */
    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        if (i != 10) {
            super.onRequestPermissionsResult(i, strArr, iArr);
        } else if (iArr.length > 0 && iArr[0] == 0) {
            setupMapFragment();
            requestDeviceLocation();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
