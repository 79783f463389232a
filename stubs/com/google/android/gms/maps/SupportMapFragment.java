// Stand-in for com.google.android.gms.maps.SupportMapFragment (play-services-maps). The real map
// is drawn by Google Play services, which this host lacks, so the fragment shows a plain view in
// the map type's colour and hands its GoogleMap to getMapAsync callers on the main thread, after
// the call returns.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map.view = new FrameLayout(inflater.getContext());
        map.setMapType(map.getMapType());
        return map.view;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        // This stub posts from any thread, even before the view exists, while the library requires
        // the main thread and throws otherwise.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
