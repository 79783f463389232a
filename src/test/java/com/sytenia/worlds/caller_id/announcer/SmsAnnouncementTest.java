/*
 * Follows a message notification from ServiceNotificationForSMS, the notification listener, to
 * ServiceForSMS, the service that speaks it. notificationPosted builds a notification and hands it
 * to a freshly created listener. messageAnnounced then takes the service intent the listener
 * started and runs ServiceForSMS with it, as the system would. The tests check the spoken text,
 * the "announcing" notification shown during speech and removed afterwards, the voice installer,
 * sender-only mode, styled text, filtering by package and by the sms switch, and stopping on a
 * shake or a volume change.
 */
package com.sytenia.worlds.caller_id.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.speech.tts.TextToSpeech;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.sytenia.worlds.caller_id.AppTestSupport;
import com.sytenia.worlds.caller_id.Call_Announcer.ServiceFolder.ServiceForSMS;
import com.sytenia.worlds.caller_id.Call_Announcer.ServiceFolder.ServiceNotificationForSMS;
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

/** A messaging app's notification is announced by ServiceForSMS. */
@RunWith(RobolectricTestRunner.class)
public class SmsAnnouncementTest {

    private Application app;
    private SharedPreferences prefs;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // lastSender is static and outlives a single test, so it is cleared here to keep the null
        // check below meaningful.
        ServiceNotificationForSMS.lastSender = null;
        // The accelerometer has to exist before a service is created, or there would be nothing
        // for the shake listener to register with.
        AppTestSupport.addAccelerometer();
        // What turning SMS on in CallerAnnouncerActivity stores.
        prefs.edit().putInt("sms", 1).putInt("sender_contact", 1).commit();
    }

    /** The system hands a posted notification to the app's notification listener. */
    private void notificationPosted(String pkg, String from, CharSequence text) {
        // A new listener for each post, so no state from an earlier notification takes part.
        ServiceNotificationForSMS listener = Robolectric.buildService(ServiceNotificationForSMS.class).create().get();
        // The listener reads the sender from the title and the message from the text.
        Notification message = new Notification.Builder(app, "messages").setSmallIcon(android.R.drawable.sym_action_chat)
                .setContentTitle(from).setContentText(text).build();
        // The package is passed as both package and op package. The id, uid and user values are
        // fixed, and only the package and the notification matter to the listener.
        listener.onNotificationPosted(new StatusBarNotification(pkg, pkg, 7, null, 10123, 0, message,
                Process.myUserHandle(), null, System.currentTimeMillis()));
    }

    /** A message arrives and Android creates the announcing service that was started. */
    private ServiceForSMS messageAnnounced() {
        notificationPosted("com.google.android.apps.messaging", "Bob", "See you at 5");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ServiceForSMS.class.getName(), started.getComponent().getClassName());
        // Runs the service from the exact intent the listener started, so extras the listener put
        // on it reach ServiceForSMS.
        return Robolectric.buildService(ServiceForSMS.class, started).create().startCommand(0, 1).get();
    }

    @Test
    public void messageIsSpokenWithTheAnnouncingNotificationUntilDone() {
        ServiceForSMS service = messageAnnounced();
        TextToSpeech tts = AppTestSupport.speechEngineReady();
        // The spoken text is the before-SMS default, the sender, the after-SMS default and the
        // message, joined with single spaces.
        assertEquals("You have a message from Bob and the message is See you at 5", shadowOf(tts).getLastSpokenText());

        // The service exposes the id of its announcing notification, which has to be posted under
        // a channel the service created.
        Notification announcing = shadowOf(notifications).getNotification(service.notificationId);
        assertEquals(app.getString(R.string.announcing),
                announcing.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Android posts a notification only in a channel the app created.
        assertNotNull(notifications.getNotificationChannel(announcing.getChannelId()));

        // When speech ends, the service cancels its announcing notification and stops itself.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notifications).getNotification(service.notificationId));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** The chosen voice is installed only at country level: the installer opens, the message is still read. */
    @Test
    public void voiceNotFullyAvailableOpensTheInstallerAndStillSpeaks() {
        // Same partial voice setup as in NotificationSpeechTest. The installer is started from the
        // application and the message is still read.
        prefs.edit().putString("key1", "nld").commit();
        ShadowTextToSpeech.addLanguageAvailability(new Locale("nld"));
        messageAnnounced();
        TextToSpeech tts = AppTestSupport.speechEngineReady();
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals("You have a message from Bob and the message is See you at 5", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void senderOnlyWithoutTheMessageText() {
        // With sender_contact=0 only the before-text and the sender are spoken. The "and the
        // message is" part is dropped.
        prefs.edit().putInt("sender_contact", 0).commit();
        messageAnnounced();
        TextToSpeech tts = AppTestSupport.speechEngineReady();
        assertEquals("You have a message from Bob", shadowOf(tts).getLastSpokenText());
    }

    /** Messaging apps often post the text styled, not as a plain String. */
    @Test
    public void styledMessageTextIsKept() {
        SpannableString text = new SpannableString("See you at 5");
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, 0);
        notificationPosted("com.google.android.apps.messaging", "Bob", text);
        // lastMessageText must equal a plain String, so the listener keeps the characters of the
        // styled text and drops its spans.
        assertEquals("See you at 5", ServiceNotificationForSMS.lastMessageText);
    }

    @Test
    public void smsOffOrOtherAppsStartNothing() {
        // A package the listener does not accept starts nothing and records no sender, so that
        // check runs before the sender is saved.
        notificationPosted("com.example.chat", "Eve", "hi");
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(ServiceNotificationForSMS.lastSender);

        // An accepted package with sms=0 records the sender but starts no service, so the sms
        // switch is checked after the sender is stored.
        prefs.edit().putInt("sms", 0).commit();
        notificationPosted("com.android.mms", "Bob", "later");
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals("Bob", ServiceNotificationForSMS.lastSender);
    }

    @Test
    public void shakeStopsTheAnnouncement() {
        ServiceForSMS service = messageAnnounced();
        TextToSpeech tts = AppTestSupport.speechEngineReady();
        // A shake stops the speech, removes the announcing notification and stops the service, all
        // without the looper running.
        AppTestSupport.shake();
        assertTrue(shadowOf(tts).isStopped());
        assertNull(shadowOf(notifications).getNotification(service.notificationId));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aDestroyedServiceStopsListeningForShakes() {
        // Create alone registers the shake listener here too, and destroy removes it.
        ServiceController<ServiceForSMS> service = Robolectric.buildService(ServiceForSMS.class).create();
        assertTrue(AppTestSupport.sensorsListened());
        service.destroy();
        assertFalse(AppTestSupport.sensorsListened());
    }

    /** A volume key press changes the system volume settings. */
    @Test
    public void volumeChangeStopsTheAnnouncementOnlyWhenSet() {
        ServiceForSMS service = messageAnnounced();
        TextToSpeech tts = AppTestSupport.speechEngineReady();
        // With StopSmsVolKey never written, a change to the ring volume setting stops the speech.
        // The looper idle delivers the change to the service's observer.
        app.getContentResolver().notifyChange(Settings.System.getUriFor("volume_ring_speaker"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(tts).isStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());

        // Storing 0 turns that off, so the same volume change must leave the second announcement
        // running.
        prefs.edit().putInt("StopSmsVolKey", 0).commit();
        messageAnnounced();
        TextToSpeech secondTts = AppTestSupport.speechEngineReady();
        app.getContentResolver().notifyChange(Settings.System.getUriFor("volume_ring_speaker"), null);
        shadowOf(Looper.getMainLooper()).idle();
        // (The end of speech then stops the service; the speech itself was not cut.)
        assertFalse(shadowOf(secondTts).isStopped());
    }
}
