/*
 * Checks MyserviceNotification, a service that, started by intent, speaks the stored before-text
 * followed by a fixed notice and then stops itself. setUp creates CallerAnnouncerActivity so tests
 * can change its call switch and write to the same "SpeakCallerName" preferences the service
 * reads. AppTestSupport provides the speech engine and the sensor state the assertions inspect.
 * Further tests cover removing the shake listener on destroy, the voice-installer path and gating
 * by the call switch.
 */
package com.sytenia.worlds.caller_id.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.sytenia.worlds.caller_id.AppTestSupport;
import com.sytenia.worlds.caller_id.Call_Announcer.CallerAnnouncerActivity;
import com.sytenia.worlds.caller_id.Call_Announcer.ServiceFolder.MyserviceNotification;
import com.sytenia.worlds.caller_id.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

/** MyserviceNotification, started by intent, speaks the before-text and the notice. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSpeechTest {

    private CallerAnnouncerActivity announcer;

    @Before
    public void setUp() {
        AppTestSupport.startProcess();
        announcer = Robolectric.buildActivity(CallerAnnouncerActivity.class).setup().get();
    }

    private MyserviceNotification startService() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyserviceNotification.class);
        // Creates the service and then delivers a start with flags 0 and start id 1, the order the
        // system uses.
        return Robolectric.buildService(MyserviceNotification.class, intent).create().startCommand(0, 1).get();
    }

    @Test
    public void speaksTheNoticeAndStopsWhenDone() {
        MyserviceNotification service = startService();
        TextToSpeech tts = AppTestSupport.speechEngineReady();
        // With no before-text stored, the spoken text is "Sir" joined directly to the notice.
        assertEquals("SirYou have new Notifcation", shadowOf(tts).getLastSpokenText());
        // Running the looper lets the end-of-speech callback run, and that callback stops the
        // service.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aDestroyedServiceStopsListeningForShakes() {
        AppTestSupport.addAccelerometer();
        // No start command is sent: create alone registers the shake listener, and destroy must
        // remove it.
        ServiceController<MyserviceNotification> service = Robolectric.buildService(MyserviceNotification.class).create();
        assertTrue(AppTestSupport.sensorsListened());
        service.destroy();
        assertFalse(AppTestSupport.sensorsListened());
    }

    /** The chosen voice is installed only at country level: the installer opens, the notice is still spoken. */
    @Test
    public void voiceNotFullyAvailableOpensTheInstallerAndStillSpeaks() {
        // "key1" holds the chosen voice's language code. The engine is told of the language
        // without a country, so the service opens the TTS data installer.
        announcer.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE).edit().putString("key1", "nld").commit();
        ShadowTextToSpeech.addLanguageAvailability(new Locale("nld"));
        startService();
        TextToSpeech tts = AppTestSupport.speechEngineReady();
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertEquals("SirYou have new Notifcation", shadowOf(tts).getLastSpokenText());
    }

    /** The call switch's stored value decides: a tap turns it off, the next one on again. */
    @Test
    public void followsTheCallSwitchOfTheAnnouncerScreen() {
        announcer.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE).edit()
                .putString("Before_announcment_pref", "Hello ").commit();
        // The call row starts on, so this tap stores it off, and the service started next speaks
        // nothing.
        announcer.findViewById(R.id.linear_sw_on_call).performClick();
        startService();
        TextToSpeech off = AppTestSupport.speechEngineReady();
        // Null, not empty: the engine received no text at all.
        assertNull(shadowOf(off).getLastSpokenText());

        announcer.findViewById(R.id.linear_sw_on_call).performClick();
        startService();
        TextToSpeech tts = AppTestSupport.speechEngineReady();
        // The before-text is joined to the notice with no separator added, so its trailing space
        // is what separates the words.
        assertEquals("Hello You have new Notifcation", shadowOf(tts).getLastSpokenText());
    }
}
