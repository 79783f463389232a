/*
 * Shows a city's name and STD code, both passed as extras, together with a map that marks where
 * the city is. A progress dialog covers the screen from onCreate until the map is ready.
 * onMapReady then geocodes the city name on a new thread and posts the marker and camera move back
 * to the main thread. The menu's layer item switches the map between normal and satellite, and
 * isNormalMapType tracks which one is showing.
 */
package com.sytenia.worlds.caller_id.codes;

import android.app.ProgressDialog;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import com.google.android.gms.maps.CameraUpdateFactory;

import com.google.android.gms.maps.OnMapReadyCallback;

import com.sytenia.worlds.caller_id.R;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.view.WindowCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.android.gms.maps.model.MarkerOptions;


import com.google.android.gms.maps.GoogleMap;



public class STDDetailsActivity extends AppCompatActivity implements OnMapReadyCallback {
    public GoogleMap googleMap;
    public TextView nameView, codeView;
    public ProgressDialog progressDialog;
    public String cityName, cityCode;
    public boolean isNormalMapType = true;
    public LatLng location;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Lets the layout draw under the system bars; the toolbar below is given a transparent
        // background (colour 0) to sit over the map.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_stddetails);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("STD Code Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = new ProgressDialog(this, R.style.MyDialog);
        progressDialog.setMessage("Please Wait...");
        // Not cancelable, so it stays until onMapReady dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        cityName = this.getIntent().getExtras().getString("cityName");
        cityCode = this.getIntent().getExtras().getString("cityCode");
        nameView = (TextView) findViewById(R.id.tv_Name);
        nameView.setSelected(true);
        nameView.setHorizontallyScrolling(true);
        nameView.requestLayout();
        codeView = (TextView) findViewById(R.id.tv_Code);
        nameView.setText(cityName);
        codeView.setText(cityCode);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Throws NullPointerException at once if the layout has no map fragment, before
        // getMapAsync is called.
        Objects.requireNonNull(mapFragment);
        mapFragment.getMapAsync(this);
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        // Dismissed before the geocoder lookup, which blocks until it returns and so runs on its
        // own thread; the map is changed back on the main thread.
        progressDialog.dismiss();
        googleMap = map;
        // When no geocoder service is present, nothing is looked up and the map keeps its default
        // view with no marker.
        if (Geocoder.isPresent()) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        String location_string = cityName;
                        // Asks for up to 5 matches for the city name.
                        List<Address> addresses = new Geocoder(STDDetailsActivity.this).getFromLocationName(location_string, 5);
                        List<LatLng> latLngList = new ArrayList<>(addresses.size());
                        for (Address address : addresses) {
                            // Matches without coordinates are dropped, and the first remaining
                            // match becomes the marked location.
                            if (address.hasLatitude() && address.hasLongitude()) {
                                latLngList.add(new LatLng(
                                        address.getLatitude(), address.getLongitude()));
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clears the map before the single marker is added. The camera
                                // moves straight to the location at zoom 7, with no animation.
                                googleMap.clear();
                                if (latLngList.size() > 0) {
                                    location = latLngList.get(0);
                                    MarkerOptions markerOptions = new MarkerOptions();
                                    markerOptions.position(location);
                                    googleMap.addMarker(markerOptions);
                                    // Stores the position in location as well.
                                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 7.0f));
                                }
                            }
                        });
                    } catch (IOException e) {
                    }
                }
            }.start();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_layer, menu);
        return true;
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.m_layer) {
            // isNormalMapType starts true, matching the map's default normal type. Each press
            // flips it between GoogleMap.MAP_TYPE_SATELLITE (2) and MAP_TYPE_NORMAL (1).
            if (isNormalMapType) {
                isNormalMapType = false;
                googleMap.setMapType(2);
            } else {
                isNormalMapType = true;
                googleMap.setMapType(1);
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
