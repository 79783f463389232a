// Stand-in for com.google.android.gms.maps.GoogleMap (play-services-maps). Google Play services,
// which draws the real map, is not on this host: this map fills its view with one colour for its
// type (1, normal, blue; 2, satellite, olive) and keeps its markers, camera, map type and
// my-location flag so a run can read them. getMarkers() is the stand-in's own reader.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 0f);
    private int mapType = 1;
    private boolean myLocationEnabled;
    View view;

    GoogleMap() {
    }

    public void clear() {
        markers.clear();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getTitle());
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = CameraPosition.fromLatLngZoom(update.target, update.zoom);
    }

    public void animateCamera(CameraUpdate update) {
        // This stub jumps at once, while the library animates, so the library's camera position
        // reaches the target only when the animation ends.
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setMapType(int type) {
        mapType = type;
        if (view != null)
            view.setBackgroundColor(type == 2 ? 0xFF4B5A2A : 0xFF3F6E8C);
    }

    public int getMapType() {
        return mapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // This stub checks no permission, while the library throws SecurityException when location
        // permission is not granted.
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** This map draws no traffic layer. */
    public void setTrafficEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }
}
