package com.sytenia.worlds.caller_id;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.robolectric.Robolectric;

/** What Android does when the app's process starts and Robolectric leaves out. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Android creates the manifest's providers at process start; lifecycle-process needs its one. */
    public static void startProcess() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.sytenia.worlds.caller_id.lifecycle-process");
    }

    // Announcer tests (full names keep the import block as it was).

    /** The speech engine binds to the app's last TextToSpeech: English is installed, onInit(SUCCESS). */
    public static android.speech.tts.TextToSpeech speechEngineReady() {
        org.robolectric.shadows.ShadowTextToSpeech.addLanguageAvailability(java.util.Locale.US);
        android.speech.tts.TextToSpeech tts = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance();
        org.robolectric.Shadows.shadowOf(tts).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        return tts;
    }

    /** The device has an accelerometer (Robolectric's has no sensors). */
    public static void addAccelerometer() {
        org.robolectric.Shadows.shadowOf(sensorManager()).addSensor(
                org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
    }

    /** The user shakes the device: half a second of strong accelerometer readings. */
    public static void shake() {
        android.hardware.SensorManager sensors = sensorManager();
        android.hardware.Sensor accelerometer = sensors.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER);
        for (int i = 0; i <= 10; i++) {
            org.robolectric.Shadows.shadowOf(sensors).sendSensorEventToListeners(
                    org.robolectric.shadows.SensorEventBuilder.newBuilder().setSensor(accelerometer)
                            .setValues(new float[]{20f, 20f, 20f}).setTimestamp(i * 50_000_000L).build());
        }
    }

    private static android.hardware.SensorManager sensorManager() {
        return (android.hardware.SensorManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.SENSOR_SERVICE);
    }
}
