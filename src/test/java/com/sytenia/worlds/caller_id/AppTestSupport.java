/*
 * Supplies device behaviour that Robolectric lacks for the app's tests. Geocoder results come from
 * one static list shared by every instance. Speech readiness is signalled by calling the app's own
 * init listener. Shakes are sent as sensor events through the application SensorManager's shadow,
 * which is also where sensorsListened looks.
 */
package com.sytenia.worlds.caller_id;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.speech.tts.TextToSpeech;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** What Android does when the app's process starts and Robolectric leaves out. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Android creates the manifest's providers at process start; lifecycle-process needs its one. */
    public static void startProcess() {
        // Builds and registers the provider under this authority and calls its onCreate, as
        // process start would; it must run before the first activity is built.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.sytenia.worlds.caller_id.lifecycle-process");
    }

    /**
     * Geocoder for tests (@Config(shadows = FixedGeocoder.class)): every Geocoder the app makes answers
     * with ADDRESSES, as a geocoding service would; Robolectric's own keeps results per instance.
     */
    @Implements(Geocoder.class)
    public static class FixedGeocoder {
        /**
         * Tests fill or clear this list themselves; while it is empty, every lookup returns an
         * empty list.
         */
        public static final List<Address> ADDRESSES = new ArrayList<>();
        /**
         * Overwritten by each name lookup, so it holds only the latest query; lastThread is
         * volatile so that a test thread sees the value set by a background lookup.
         */
        public static String lastQuery;
        /** The thread that asked for lastQuery. */
        public static volatile Thread lastThread;

        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as present, so app code that checks Geocoder.isPresent first goes
            // on to call the lookups below.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Returns a fresh copy of at most maxResults entries, so callers can change the result
            // without touching ADDRESSES; with 3 stored and maxResults 1, only the first is
            // returned, and a maxResults of 0 gives an empty list.
            return new ArrayList<>(ADDRESSES.subList(0, Math.min(maxResults, ADDRESSES.size())));
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            lastQuery = name;
            lastThread = Thread.currentThread();
            // The name only feeds lastQuery; the result comes from the location path, so every
            // query gets the same addresses.
            return getFromLocation(0, 0, maxResults);
        }
    }

    /** The speech engine binds to the app's last TextToSpeech: English is installed, onInit(SUCCESS). */
    public static TextToSpeech speechEngineReady() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        // Takes the most recently created engine, so this must be called after the code under test
        // has built its TextToSpeech.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    /** The device has an accelerometer (Robolectric's has no sensors). */
    public static void addAccelerometer() {
        // Without this sensor, getDefaultSensor finds no accelerometer, so neither shake nor the
        // app's listener has a sensor to use.
        shadowOf(sensorManager()).addSensor(
                ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    /** The user shakes the device: half a second of strong accelerometer readings. */
    public static void shake() {
        SensorManager sensors = sensorManager();
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Eleven readings 50 ms apart cover timestamps 0 to 500 ms; each reading has 20 on all
        // three axes, a magnitude of about 34.6, well above gravity's 9.8.
        for (int i = 0; i <= 10; i++) {
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(accelerometer)
                            .setValues(new float[]{20f, 20f, 20f}).setTimestamp(i * 50_000_000L).build());
        }
    }

    /** Whether anything still listens to the device's sensors. */
    public static boolean sensorsListened() {
        return !shadowOf(sensorManager()).getListeners().isEmpty();
    }

    private static SensorManager sensorManager() {
        // Always returns the current application's manager, so these helpers share the shadow
        // state the app registers its listeners on.
        return (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
    }

    /** A contacts provider for tests: its query is each test's own; the rest does nothing. */
    public abstract static class ContactsProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are accepted and discarded: insert returns no URI, and delete and update
            // report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
