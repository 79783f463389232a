/*
 * Shows the device's coordinates and, when reverse geocoding finds an address, its city, state and
 * country. onCreate asks for fine and coarse location permission when either is missing. It shows
 * a dialog when the GPS provider is off, and otherwise calls updateLocation.
 * onRequestPermissionsResult and onActivityResult call updateLocation again after a grant or after
 * a result with request code 200. updateLocation registers locationListener, reads the network
 * provider's last known fix and falls back to GPS only when lastLocation is still null; it then
 * copies the fix into latitude and longitude and calls geocodeLocation, which reads those fields.
 * onDestroy unregisters the listener.
 */
package com.sytenia.worlds.caller_id.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.sytenia.worlds.caller_id.R;
import com.google.android.gms.maps.model.LatLng;

import androidx.core.content.ContextCompat;

import ads.AdManager;

import app.dialog.DelayOptionClickListener;
import app.dialog.LocationCancelListener;
import app.dialog.LocationClickListener;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import androidx.core.app.ActivityCompat;

public class LocationDetailsActivity extends AppCompatActivity {

    /**
     * Passed unchanged to the dialog and card click listeners built in onCreate.
     */
    public static final int DEFAULT_CODE = 0;
    /**
     * geocodeLocation reads these fields rather than lastLocation, so updateLocation assigns them
     * before each geocodeLocation call.
     */
    public double latitude, longitude;
    /**
     * Upper bound on the addresses asked of the geocoder; with 1, addressList.get(0) is the only
     * entry that can exist.
     */
    public int maxResults = 1;
    public TextView latitudeView, longitudeView, cityView, stateView, countryView;
    /**
     * Holds the latest geocoding result; it is null after a lookup that threw IOException or when
     * there was no fix.
     */
    public List<Address> addressList;
    /**
     * Kept across updateLocation calls; a non-null value left here makes updateLocation skip its
     * GPS fallback.
     */
    public Location lastLocation;
    /**
     * Refreshed from the GPS provider state on every updateLocation call that gets past the
     * permission check.
     */
    public boolean gpsEnabled = false;
    public AdManager adHelper;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        setContentView(R.layout.activity_location_details);
        adHelper = new AdManager(this);
        AdManager.styleDialogTitle(this, getSupportActionBar(), "Location Details");


        // Interstitial ad
        adHelper.loadInterstitialWithIds("third_a_interstitial", "third_interstitial");

        // Native ad
        adHelper.nativeFallbackId = "second_a_native";
        // Both native ad id fields are set before loadNativeAd runs.
        adHelper.nativeAdId = "second_native";
        FrameLayout nativeAdLayout = findViewById(R.id.google_native_lay1);
        String nativeAdId = adHelper.getAdId("second_a_native");
        adHelper.loadNativeAd(nativeAdLayout, nativeAdId);



        latitudeView = findViewById(R.id.tv_latitude);
        longitudeView = findViewById(R.id.tv_longitude);
        cityView = findViewById(R.id.fieldCity);
        stateView = findViewById(R.id.fieldState);
        countryView = findViewById(R.id.fieldCountry);


        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);

        // A request is made when either permission is missing, while updateLocation goes ahead
        // when at least one is granted; on API levels below 23 no request is made here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23) {
                // Request code 10 is the one onRequestPermissionsResult matches when it refreshes
                // the location after a grant.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 10);
            }
        } else {
            LocationManager mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // With GPS off, a non-cancellable dialog is shown; otherwise the location is read
            // right away.
            if (!mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LocationDetailsActivity.this, R.style.MyDialog);
                alertDialogBuilder.setMessage(getResources().getString(R.string.no_gps)).setCancelable(false).setPositiveButton(getResources().getString(R.string.enable_gps), new DelayOptionClickListener(LocationDetailsActivity.this, DEFAULT_CODE));
                alertDialogBuilder.setNegativeButton(getResources().getString(R.string.compass_cancel), new LocationCancelListener());
                AlertDialog alert = alertDialogBuilder.create();
                alertDialogBuilder.setCancelable(false);
                alert.show();

            } else {
                updateLocation();
            }
        }
        CardView cardView = findViewById(R.id.cv_view);
        cardView.setOnClickListener(new LocationClickListener(DEFAULT_CODE, LocationDetailsActivity.this));
        // This call runs on every path through onCreate; updateLocation returns at once when both
        // permissions are denied, so before a grant it leaves the views unchanged.
        updateLocation();
    }

    /**
     * Only request code 200 triggers a refresh, which rereads the providers when that result comes
     * back; other results go only to the superclass.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            updateLocation();
        }
    }


    /**
     * Reverse-geocodes the latitude and longitude fields in English, asking for at most maxResults
     * addresses. The result is stored in addressList and also returned. It returns null without a
     * lookup when lastLocation is null, and null when the geocoder throws IOException.
     */
    public final List<Address> geocodeLocation() {
        if (lastLocation == null) {
            return null;
        }

        Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.ENGLISH);

        try {
            addressList = geocoder.getFromLocation(
                    latitude,
                    longitude,
                    maxResults);

            // Simply return the resulting address list
            return addressList;

        } catch (IOException e) {
            // If an exception occurs, just return null
            return null;
        }
    }

    /**
     * Reads a last known fix and fills the coordinate and place views. Nothing happens when both
     * permissions are denied or when neither the network nor the GPS provider is enabled.
     */
    @SuppressLint("SetTextI18n")
    public final void updateLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (gpsEnabled || networkEnabled) {
            if (networkEnabled) {
                // Updates are requested at most every 60000 ms (60 s) and only after moves of at
                // least 1000 m. The views are filled from getLastKnownLocation, which returns null
                // when the provider has no cached fix.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        60000, 1000, locationListener);
                Log.d("Network", "Network");

                lastLocation = locationManager
                        .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);


                if (lastLocation != null) {
                    latitude = lastLocation.getLatitude();
                    longitude = lastLocation.getLongitude();
                    LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                    addressList = geocodeLocation();
                    // Coordinates print as Java doubles, so a latitude of 48.8584 shows as
                    // "48.8584"; this happens whether or not the geocoder found an address.
                    latitudeView.setText(lastLocation.getLatitude() + "");
                    longitudeView.setText(lastLocation.getLongitude() + "");
                    // The place fields change only when geocoding yields at least one address; a
                    // fix with no address shows just its coordinates.
                    if (addressList != null && addressList.size() > 0) {
                        // Only the first address is used; locality, admin area and country name go
                        // to the city, state and country views, and any of them can be null.
                        Address address = addressList.get(0);
                        String cityName = address.getLocality(); // This would give you city name
                        String countryName = address.getCountryName(); // This would give you country names
                        String stateName = address.getAdminArea();
                        countryView.setText(countryName);
                        cityView.setText(cityName);
                        stateView.setText(stateName);

                    }

                }
            }
            if (gpsEnabled) {
                // GPS is tried only when the network step left no fix; because lastLocation is a
                // field, a fix kept from an earlier call also skips this step.
                if (lastLocation == null) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10);
                    } else {
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                                60000, 1000, locationListener);
                        Log.d("GPS Enabled", "GPS Enabled");

                        lastLocation = locationManager
                                .getLastKnownLocation(LocationManager.GPS_PROVIDER);


                        // Same steps as the network branch: copy the coordinates, geocode them,
                        // then fill the views.
                        if (lastLocation != null) {
                            latitude = lastLocation.getLatitude();
                            longitude = lastLocation.getLongitude();
                            LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                            addressList = geocodeLocation();
                            latitudeView.setText(lastLocation.getLatitude() + "");
                            longitudeView.setText(lastLocation.getLongitude() + "");
                            if (addressList != null && addressList.size() > 0) {
                                Address address = addressList.get(0);
                                String cityName = address.getLocality(); // This would give you city name
                                String countryName = address.getCountryName(); // This would give you country names
                                String stateName = address.getAdminArea();
                                countryView.setText(countryName);
                                cityView.setText(cityName);
                                stateView.setText(stateName);
                            }
                        }
                    }
                }

            }
        }
    }
    /**
     * Registered with each enabled provider in updateLocation and removed in onDestroy. Its
     * callbacks change no field or view, so the screen changes only when updateLocation runs.
     */
    public final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home arrow behaves like Back, and returning true marks the item as
        // handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            // Matches the request code used in onCreate and updateLocation.
            case 10:
                // Fine location is the first permission in the request and coarse the last; either
                // one granted is enough. An empty array from an interrupted request is ignored.
                if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED)) {

                    updateLocation();

                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {


        super.onBackPressed();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        // Unregisters the listener from the location manager so that updates stop once the screen
        // is destroyed.
        super.onDestroy();
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
    }
}
