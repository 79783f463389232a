/*
 * Simulates incoming calls by broadcasting phone-state changes and checks when MyServiceForCall
 * starts, what it says and when it stops. Each test sets a sticky battery level and the
 * SpeakCallerName preferences and lets a ringing broadcast start the service. Robolectric then
 * creates the service from the started intent, and the test completes the speech engine's init by
 * hand, which triggers the announcement. A test contacts provider supplies the caller's name, and
 * an accelerometer is added so that shake handling can be exercised.
 */
package com.sytenia.worlds.caller_id.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;

import com.sytenia.worlds.caller_id.AppTestSupport;
import com.sytenia.worlds.caller_id.Call_Announcer.ServiceFolder.MyServiceForCall;
import com.sytenia.worlds.caller_id.Call_Announcer.ServiceFolder.ServiceForSMS;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

import app.speech.PrefsWriter;

/** An incoming call announced by MyServiceForCall; the boot broadcast starts both services. */
@RunWith(RobolectricTestRunner.class)
public class CallAnnouncementTest {

    /** The contacts provider: one contact, Alice Smith at +15550100. */
    public static final class Contacts extends AppTestSupport.ContactsProvider {
        /**
         * Looks only at the last path segment of the lookup URI, so the number must arrive exactly
         * as +15550100; any other number gets an empty cursor and is announced as unknown.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only DISPLAY_NAME is provided, whatever projection is requested.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME});
            if (uri.getLastPathSegment().equals("+15550100")) {
                cursor.addRow(new Object[]{"Alice Smith"});
            }
            return cursor;
        }
    }

    private Application app;
    private SharedPreferences prefs;
    private AudioManager audio;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Process-wide singleton: bind it to this test's preferences.
        PrefsWriter.instance.preferences = null;
        // Registered under the real contacts authority, so the app's ContactsContract lookups
        // reach the Contacts class above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Must come before any service is created, because creating the service registers an
        // accelerometer listener.
        AppTestSupport.addAccelerometer();
    }

    private void battery(int level) {
        // Sticky, so the last level can be read whenever a receiver registers for it; with a scale
        // of 100 the level is a percentage, so 16 means 16%.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    private void phoneState(String state, String number) {
        // The number is attached only when one is given, as for ringing; the idle afterwards lets
        // receivers handle the broadcast before the caller checks.
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state);
        if (number != null) {
            intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        }
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A call rings and ends; true when the announcing service was started. */
    private boolean callAnnounced() {
        // Clearing first ensures that the started service checked here belongs to this ring and
        // not to an earlier one.
        shadowOf(app).clearStartedServices();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+15550100");
        Intent started = shadowOf(app).getNextStartedService();
        // Each call ends with IDLE, which stops the service, before the next ring in the same
        // test.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        return started != null && started.getComponent().getClassName().equals(MyServiceForCall.class.getName());
    }

    /** Android creates the started service. */
    private MyServiceForCall runStartedService() {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyServiceForCall.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1; by this point the service has created
        // its speech engine, which still needs its init.
        return Robolectric.buildService(MyServiceForCall.class, started).create().startCommand(0, 1).get();
    }

    private static String spoken(TextToSpeech tts) {
        // Runs of whitespace are collapsed so that phrases joined with extra spaces compare equal
        // to a single-spaced sentence.
        return shadowOf(tts).getLastSpokenText().replaceAll("\\s+", " ");
    }

    @Test
    public void ringingCallIsAnnouncedWithTheStoredSettingsAndStopsWhenDone() {
        battery(50);
        // The spoken text is built as before-phrase, name, after-phrase: Hello + Alice Smith + is
        // ringing.
        prefs.edit().putString("Before_announcment_pref", "Hello").putString("After_announcment_pref", "is ringing")
                .putFloat("rate", 1.5f).putFloat("pitch", 2f).putInt("RepeatSpeakCount", 1).commit();
        // Starting the ring volume at 5 makes the lowering visible: it drops to 1 while the name
        // is spoken.
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+15550100");
        runStartedService();
        TextToSpeech tts = AppTestSupport.speechEngineReady();

        assertEquals("Hello Alice Smith is ringing", spoken(tts));
        Bundle params = ReflectionHelpers.getField(tts, "mParams");
        // The stored rate 1.5 and pitch 2.0 reach the engine as 150 and 200 percent.
        assertEquals(150, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
        assertEquals(200, params.getInt(TextToSpeech.Engine.KEY_PARAM_PITCH));
        // The ring is lowered while the name is spoken ("AnnounceLowerTones" defaults to on).
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_RING));

        // Idling lets the end of speech run; with RepeatSpeakCount 1 the service is then stopped,
        // and nothing more is spoken.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyServiceForCall.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(1, shadowOf(tts).getSpokenTextList().size());
    }

    @Test
    public void unknownNumberIsAnnouncedAsUnknown() {
        battery(50);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+15559999");
        runStartedService();
        TextToSpeech tts = AppTestSupport.speechEngineReady();
        // An empty cursor yields the fixed unknown-caller sentence in place of a name, framed by
        // the default phrases.
        assertEquals("Excuse me an unknown number is calling you", spoken(tts));
    }

    /** The chosen voice is installed only at country level: the installer opens, the name is still spoken. */
    @Test
    public void voiceNotFullyAvailableOpensTheInstallerAndStillSpeaks() {
        battery(50);
        prefs.edit().putString("key1", "nld").commit();
        ShadowTextToSpeech.addLanguageAvailability(new Locale("nld"));
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+15550100");
        runStartedService();
        TextToSpeech tts = AppTestSupport.speechEngineReady();
        // The install-data activity opens, yet the announcement still uses the default phrases
        // with the caller's name.
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals("Excuse me Alice Smith is calling you", spoken(tts));
    }

    @Test
    public void idleOrOffHookStopsTheAnnouncement() {
        battery(50);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+15550100");
        // Answering (OFFHOOK) stops the service at once, and the later IDLE stops it again, so
        // each produces its own stop record.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        assertEquals(MyServiceForCall.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertEquals(MyServiceForCall.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void shakeStopsTheAnnouncementOnlyWhenSet() {
        battery(50);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+15550100");
        MyServiceForCall service = runStartedService();
        AppTestSupport.speechEngineReady();
        AppTestSupport.shake();
        // With StopWhileShakes left at its default, the half-second shake makes the service stop
        // itself.
        assertTrue(shadowOf(service).isStoppedBySelf());

        // A value of 0 turns shake stopping off; the first call ends with IDLE before the second
        // ring starts a new instance with start id 2.
        prefs.edit().putInt("StopWhileShakes", 0).commit();
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+15550100");
        ServiceController<MyServiceForCall> second = Robolectric.buildService(MyServiceForCall.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 2);
        AppTestSupport.speechEngineReady();
        AppTestSupport.shake();
        assertFalse(shadowOf(second.get()).isStoppedBySelf());
    }

    @Test
    public void aDestroyedServiceStopsListeningForShakes() {
        // Creating the service without any start already registers a sensor listener, and destroy
        // must remove it again.
        ServiceController<MyServiceForCall> service = Robolectric.buildService(MyServiceForCall.class).create();
        assertTrue(AppTestSupport.sensorsListened());
        service.destroy();
        assertFalse(AppTestSupport.sensorsListened());
    }

    @Test
    public void batteryMustBeAboveTheThreshold() {
        // No battery level known: nothing is announced.
        assertFalse(callAnnounced());
        // The level must be strictly above the threshold, which defaults to 15: at the default, 15
        // is refused and 16 announces, and with battry_precent_pref at 40, 40 is refused and 41
        // announces.
        battery(15);
        assertFalse(callAnnounced());
        battery(16);
        assertTrue(callAnnounced());
        prefs.edit().putInt("battry_precent_pref", 40).commit();
        battery(40);
        assertFalse(callAnnounced());
        battery(41);
        assertTrue(callAnnounced());
    }

    @Test
    public void ringerModeRules() {
        battery(50);
        // Silent and vibrate modes each need their own opt-in set to 1; normal mode needs none.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        assertTrue(callAnnounced());
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        assertFalse(callAnnounced());
        prefs.edit().putInt("AnnounceSilentMode", 1).commit();
        assertTrue(callAnnounced());
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        assertFalse(callAnnounced());
        prefs.edit().putInt("AnnounceVibratetMode", 1).commit();
        assertTrue(callAnnounced());
        // The call switch off silences every mode.
        prefs.edit().putInt("call", 0).commit();
        assertFalse(callAnnounced());
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        assertFalse(callAnnounced());
    }

    @Test
    public void repeatsAsStoredAfterTheStoredDelay() throws InterruptedException {
        battery(50);
        // Two announcements with a 1000 ms pause: the first is spoken at init, the second after
        // the delay, and the service is stopped only after the second.
        prefs.edit().putInt("RepeatSpeakCount", 2).putInt("DelayInMilliSeconds", 1000).commit();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+15550100");
        runStartedService();
        TextToSpeech tts = AppTestSupport.speechEngineReady();
        assertEquals(1, shadowOf(tts).getSpokenTextList().size());

        // The repeat is timed in real time off the main looper, so the test polls with real sleeps
        // instead of advancing virtual time.
        long done = System.nanoTime();
        shadowOf(Looper.getMainLooper()).idle();
        // 10_000_000_000 ns is the 10-second polling limit, and the 1_000_000_000 ns below matches
        // the stored 1000 ms delay.
        long deadline = done + 10_000_000_000L;
        while (shadowOf(tts).getSpokenTextList().size() < 2 && System.nanoTime() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(2, shadowOf(tts).getSpokenTextList().size());
        assertTrue(System.nanoTime() - done >= 1_000_000_000L);
        // No stop has happened yet: the service stays alive after the second utterance until the
        // main looper runs again.
        assertNull(shadowOf(app).getNextStoppedService());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyServiceForCall.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // A short real wait confirms that no third utterance follows the stop.
        Thread.sleep(100);
        assertEquals(2, shadowOf(tts).getSpokenTextList().size());
    }

    @Test
    public void bootStartsTheSmsAndCallServices() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // Started services are recorded in order, so the SMS service must be started before the
        // call service.
        assertEquals(ServiceForSMS.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(MyServiceForCall.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
