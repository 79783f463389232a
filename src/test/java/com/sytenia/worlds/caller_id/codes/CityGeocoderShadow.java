package com.sytenia.worlds.caller_id.codes;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The device's geocoding service for these tests: answers the place names a test registers. */
@Implements(Geocoder.class)
public class CityGeocoderShadow {
    static final Map<String, double[]> PLACES = new HashMap<>();

    static void put(String name, double latitude, double longitude) {
        PLACES.put(name, new double[]{latitude, longitude});
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        List<Address> found = new ArrayList<>();
        double[] at = PLACES.get(name);
        if (at != null) {
            Address address = new Address(Locale.ROOT);
            address.setLatitude(at[0]);
            address.setLongitude(at[1]);
            found.add(address);
        }
        return found;
    }

    @Resetter
    public static void reset() {
        PLACES.clear();
    }
}
