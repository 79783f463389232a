package com.sytenia.worlds.caller_id;

import android.location.Address;
import android.location.Geocoder;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** What Android does when the app's process starts and Robolectric leaves out. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Android creates the manifest's providers at process start; lifecycle-process needs its one. */
    public static void startProcess() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.sytenia.worlds.caller_id.lifecycle-process");
    }

    /**
     * Geocoder for tests (@Config(shadows = FixedGeocoder.class)): every Geocoder the app makes answers
     * with ADDRESSES, as a geocoding service would; Robolectric's own keeps results per instance.
     */
    @Implements(Geocoder.class)
    public static class FixedGeocoder {
        public static final List<Address> ADDRESSES = new ArrayList<>();
        public static String lastQuery;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return new ArrayList<>(ADDRESSES.subList(0, Math.min(maxResults, ADDRESSES.size())));
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            lastQuery = name;
            return getFromLocation(0, 0, maxResults);
        }
    }
}
