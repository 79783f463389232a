// Stand-in for com.google.android.gms.maps.OnMapReadyCallback (play-services-maps): the map's
// renderer is not available here, see SupportMapFragment.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
