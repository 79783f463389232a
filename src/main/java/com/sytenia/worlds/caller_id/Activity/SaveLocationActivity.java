/*
 * Shows the device's current position on a map with its street address and today's date, and
 * offers a card for saving the location. onCreate checks both location permissions. If they are
 * granted, it either asks for GPS to be turned on or reads the last known location into
 * currentLatLng, and then starts loading the map. Otherwise it requests the permissions and
 * continues in onRequestPermissionsResult. When the map is ready, updateMapLocation draws
 * currentLatLng and reverse-geocodes it into addressView; the listener keeps currentLatLng current
 * but does not redraw the map, and onDestroy unregisters it.
 */
package com.sytenia.worlds.caller_id.Activity;

import com.google.android.gms.maps.CameraUpdate;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import com.google.android.gms.maps.CameraUpdateFactory;

import com.sytenia.worlds.caller_id.R;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import ads.DatabaseHelper;

import app.dialog.SaveLocationClickListener;
import app.dialog.SaveLocationSettingsListener;
import app.dialog.StartCancelListener;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import androidx.core.view.WindowCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.MarkerOptions;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class SaveLocationActivity extends AppCompatActivity implements OnMapReadyCallback {
    public DatabaseHelper databaseHelper;

    /**
     * Last known or latest reported position; updateMapLocation skips the marker and address while
     * it is null.
     */
    public LatLng currentLatLng;
    public GoogleMap googleMap;
    /**
     * Set by requestLastLocation from whether the GPS provider is enabled.
     */
    public boolean gpsEnabled = false;

    public Calendar myCalendar;
    public Location lastLocation;
    public Double latitude, longitude;
    /**
     * Tracks which of the two map types is showing, for the layer menu toggle. It starts true to
     * match the map's default normal type.
     */
    public boolean isNormalMapType = true;
    public static final int defaultIndex = 0;

    public TextView addressView, dateView;
    public CardView saveCard;

    /**
     * Created in the constructor, so it exists before any requestLocationUpdates call and is the
     * same object that onDestroy passes to removeUpdates.
     */
    public final LocationListener locationListener;

    public SaveLocationActivity() {
        locationListener = new LocationUpdateListener();
    }

    /**
     * Only onLocationChanged does any work: it replaces currentLatLng, so the next
     * updateMapLocation call uses the newer position. The provider status callbacks are empty.
     */
    private class LocationUpdateListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        }

        @Override
        public void onStatusChanged(String name, int status, Bundle bundle) {
        }

        @Override
        public void onProviderEnabled(String name) {
        }

        @Override
        public void onProviderDisabled(String name) {
        }
    }

    @SuppressLint({"SimpleDateFormat", "SetTextI18n"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_save_location);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.TRANSPARENT);

        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setTitle("Current Location");
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        databaseHelper = new DatabaseHelper(this);

        addressView = findViewById(R.id.addressTxt);
        dateView = findViewById(R.id.date_txt);
        saveCard = findViewById(R.id.cv_save);

        myCalendar = Calendar.getInstance();
        // The date text is the weekday name, a space, then day-month-year with an abbreviated
        // month, all in the default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        @SuppressLint("SimpleDateFormat") SimpleDateFormat day = new SimpleDateFormat("EEEE");
        String calIn = dateFormat.format(myCalendar.getTime());
        String calDay = day.format(new Date());
        dateView.setText(calDay + " " + calIn);
        if (ContextCompat.checkSelfPermission(SaveLocationActivity.this, "android.permission.ACCESS_FINE_LOCATION") == 0
                && ContextCompat.checkSelfPermission(SaveLocationActivity.this, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            LocationManager manager = (LocationManager) getSystemService(SaveLocationActivity.LOCATION_SERVICE);
            //checking if gps is enabled
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SaveLocationActivity.this, R.style.MyDialog);

                builder.setMessage(getResources().getString(R.string.no_gps))
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.enable_gps), new SaveLocationSettingsListener(this));
                builder.setNegativeButton(getResources().getString(R.string.compass_cancel), new StartCancelListener());
                AlertDialog alertDialog = builder.create();
                builder.setCancelable(false);
                alertDialog.show();
            } else {
                requestLastLocation();
            }


            initMap();
        } else {
            // Below API level M, location permissions are granted at install time, so only newer
            // versions reach this runtime request. Request code 10 is the one matched in
            // onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                String[] permissions = {
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                };

                requestPermissions(permissions, 10);
            }
        }
        // The card listener is registered in both permission cases, so the card responds even
        // before a location is known.
        saveCard.setOnClickListener(new SaveLocationClickListener(SaveLocationActivity.this));

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.m_layer) {
            // toggles the map type between 2 and 1, once the map has loaded
            if (googleMap == null) {
                return true;
            } else if (isNormalMapType) {
                isNormalMapType = false;
                // In the Maps SDK, type 2 is satellite and type 1 is normal.
                googleMap.setMapType(2);
            } else {
                isNormalMapType = true;
                googleMap.setMapType(1);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads a last known position, preferring the network provider and falling back to GPS only
     * when the network gave nothing. Each provider it uses is also registered with
     * locationListener for updates at least 60000 ms and 1000 m apart, so later fixes reach
     * currentLatLng. Does nothing unless both permissions are held.
     */
    public final void requestLastLocation() {
        if (ContextCompat.checkSelfPermission(SaveLocationActivity.this, "android.permission.ACCESS_FINE_LOCATION") == 0
                && ContextCompat.checkSelfPermission(SaveLocationActivity.this, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            LocationManager manager = (LocationManager) getSystemService(SaveLocationActivity.LOCATION_SERVICE);
//checking if gps is enabled
            gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            boolean network_enabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (gpsEnabled || network_enabled) {
                if (network_enabled) {
                    manager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            60000,
                            1000, locationListener);

                    Log.d("Network", "Network");

                    // getLastKnownLocation returns null when the provider has no cached fix;
                    // currentLatLng then stays as it was.
                    lastLocation = manager
                            .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (lastLocation != null) {
                        latitude = lastLocation.getLatitude();
                        longitude = lastLocation.getLongitude();
                        latitude = lastLocation.getLatitude();
                        longitude = lastLocation.getLongitude();

                        currentLatLng = new LatLng(latitude, longitude);
                    }
                }
            }

            // lastLocation is a field, so a fix from an earlier call also skips this GPS step.
            if (gpsEnabled && lastLocation == null) {
                if (ContextCompat.checkSelfPermission(SaveLocationActivity.this, "android.permission.ACCESS_FINE_LOCATION") == 0
                        || ContextCompat.checkSelfPermission(SaveLocationActivity.this, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                    manager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            60000,
                            1000, locationListener);

                    Log.d("GPS Enabled", "GPS Enabled");
                    lastLocation = manager
                            .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (lastLocation != null) {
                        latitude = lastLocation.getLatitude();
                        longitude = lastLocation.getLongitude();

                        latitude = lastLocation.getLatitude();
                        longitude = lastLocation.getLongitude();

                        currentLatLng = new LatLng(latitude, longitude);
                    }

                } else {
                    String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
                    ActivityCompat.requestPermissions(SaveLocationActivity.this, permissions, 10);
                }
            }
        }
    }

    /**
     * The map arrives asynchronously. The first call only registers the callback, and the location
     * update then runs from onMapReady. Later calls update the existing map directly.
     */
    public final void initMap() {
        if (googleMap == null) {
            SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.provider_map);
            fragment.getMapAsync(this);
        }
        if (googleMap != null) {
            updateMapLocation();
        }
    }

    /**
     * Turns on zoom controls and the traffic layer. Then, only when a location permission is held,
     * it enables the my-location layer, adds a marker at currentLatLng and moves the camera there
     * instantly at zoom 13.75. The address text is then filled by reverse geocoding.
     */
    public final void updateMapLocation() {
        if (googleMap != null) {
            // Settings calls on the map and its UI settings
            UiSettings googleSettings = googleMap.getUiSettings();
            googleSettings.setZoomControlsEnabled(true);
            googleMap.setTrafficEnabled(true);
            // Returns when neither permission is held, since setMyLocationEnabled needs one; the
            // zoom and traffic settings above have already been applied.
            if (ContextCompat.checkSelfPermission(SaveLocationActivity.this, "android.permission.ACCESS_FINE_LOCATION") != 0
                    && ContextCompat.checkSelfPermission(SaveLocationActivity.this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                return;
            }
            googleMap.setMyLocationEnabled(true);
            if (currentLatLng != null) {
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(currentLatLng);
                googleMap.addMarker(markerOptions);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(currentLatLng, 13.75f);
                googleMap.moveCamera(cameraUpdate);
                try {
                    Geocoder geocoder;
                    List<Address> addresses;
                    geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());

                    // Only the first address line of the single result, for the marker's point, is
                    // shown. An IOException leaves the address text unchanged.
                    addresses = geocoder.getFromLocation(currentLatLng.latitude, currentLatLng.longitude, 1); // at most 1 result

                    // A null or empty result list also leaves the address text unchanged.
                    if (addresses != null && addresses.size() > 0) {

                        addresses.get(0).getLocality();
                        addresses.get(0).getCountryName();
                        String addressLine = addresses.get(0).getAddressLine(0);

                        addressView.setText(addressLine);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onMapReady(GoogleMap googleMap) {
        // Stores the map first, because updateMapLocation does nothing while googleMap is null.
        this.googleMap = googleMap;
        updateMapLocation();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_layer, menu);
        return true;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(locationListener);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 10 is handled, and only the first result is checked, which is fine
        // location in both request arrays. initMap runs before requestLastLocation, so a map that
        // is already loaded is drawn with the previous currentLatLng. A map still loading draws
        // whatever onMapReady finds.
        if (requestCode == 10) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initMap();
                requestLastLocation();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
