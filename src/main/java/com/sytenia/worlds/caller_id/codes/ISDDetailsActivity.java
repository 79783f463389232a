/*
 * Shows a place name and its ISD code over a map that marks where the name geocodes to. onCreate
 * reads "cityName" and "cityCode" from the intent extras, fills two text views, shows a progress
 * dialog that cannot be cancelled, and asks the map fragment for its map asynchronously.
 * onMapReady closes the dialog and starts a thread for mapLatLng, which geocodes the name and then
 * returns to the main thread to clear the map, drop a marker on the first match and zoom to it. A
 * layer item in the options menu switches between two map types, with isNormalMapType tracking
 * which one is showing.
 */
package com.sytenia.worlds.caller_id.codes;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import com.google.android.gms.maps.CameraUpdateFactory;

import com.sytenia.worlds.caller_id.R;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.android.gms.maps.OnMapReadyCallback;



import com.google.android.gms.maps.model.MarkerOptions;


import com.google.android.gms.maps.GoogleMap;

import androidx.core.view.WindowCompat;

public class ISDDetailsActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Set in onMapReady; the menu toggle and the marker code both need it to be non-null.
     */
    public GoogleMap googleMap;
    public LatLng position;
    public ProgressDialog progressDialog;

    /**
     * Starts true to match the normal type the map shows first; each tap of the layer item flips
     * it.
     */
    public boolean isNormalMapType = true;

    public String cityName, cityCode;
    public TextView nameView, codeView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Content is drawn behind the system bars, and the toolbar is made transparent so the map
        // stays visible under it.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_isddetails);

        //set the action bar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        setSupportActionBar(toolbar);                           // Method for setting action bar
        getSupportActionBar().setTitle("ISD Code Details"); // Setting title on action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);    // Method for setting up back button of action bar

        //For showing progressDialog while the map loads.
        progressDialog = new ProgressDialog(this, R.style.MyDialog);
        progressDialog.setMessage("Please Wait...");
        // Not cancellable, so it stays up until onMapReady dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        cityName = getIntent().getExtras().getString("cityName");
        cityCode = getIntent().getExtras().getString("cityCode");

        nameView = findViewById(R.id.tv_Name);
        nameView.setSelected(true);
        nameView.setHorizontallyScrolling(true);
        nameView.requestLayout();

        codeView = findViewById(R.id.tv_Code);

        nameView.setText(cityName);
        codeView.setText(cityCode);

        Fragment mapFragment = getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // Throws at once if the layout has no fragment with this id, instead of failing later.
        Objects.requireNonNull(mapFragment);
        ((SupportMapFragment) mapFragment).getMapAsync(this);
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        // The dialog closes once the map is ready, before geocoding has finished, so the marker
        // may appear a moment later.
        progressDialog.dismiss();
        this.googleMap = googleMap;
        // The geocoder lookup blocks until it answers, so it runs on its own thread.
        new Thread() {
            @Override
            public void run() {
                mapLatLng();
            }
        }.start();
    }

    /**
     * Runs off the main thread. Without a geocoder backend, or when the lookup throws IOException,
     * the map is left unchanged.
     */
    private void mapLatLng() {

        if (Geocoder.isPresent()) {
            try {
                GoogleMap map = googleMap;

                Geocoder geocoder = new Geocoder(this);
                // Asks for at most 5 matches for the name.
                List<Address> addresses = geocoder.getFromLocationName(cityName, 5);
                List<LatLng> list = new ArrayList<>(addresses.size());
                for (Address address : addresses) {
                    // Results with no latitude or no longitude are dropped. For example, if the
                    // first of three lacks a latitude, the second becomes position.
                    if (address.hasLatitude() && address.hasLongitude()) {
                        list.add(new LatLng(address.getLatitude(), address.getLongitude()));
                    }
                }
                // The map is changed on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The map is cleared even when nothing matched, so an empty lookup leaves
                        // the map with no marker.
                        map.clear();
                        if (list.size() > 0) {

                            position = list.get(0);

                            MarkerOptions marker = new MarkerOptions();
                            marker.position(position);
                            googleMap.addMarker(marker);
                            // Zoom level 7.0 is wide enough to show the area around the point.
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 7.0f));
                        }
                    }
                });

            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Method for back button press
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        // Toggles between map type 2 and the normal map type 1
        if (item.getItemId() == R.id.m_layer) {
            // Each tap flips the flag and sets the other type, so two taps bring the first type
            // back.
            if (isNormalMapType) {
                isNormalMapType = false;
                googleMap.setMapType(2);
            } else {
                isNormalMapType = true;
                googleMap.setMapType(1);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_layer, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

}
