/*
 * Robolectric checks of MainActivity's home rows, MobileToolsActivity and CodesActivity. open
 * clicks a row, lets two seconds pass on the main looper so any ad wait finishes, and reports the
 * class of the screen started, or null. Device state is set through shadows (GPS provider, Build
 * fields, connectivity, Bluetooth) before an activity is built, because the screens read it as
 * they start. shownTexts and text read back what the views display.
 */
package com.sytenia.worlds.caller_id.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytenia.worlds.caller_id.Activity.DeviceInfoActivity;
import com.sytenia.worlds.caller_id.Activity.EnterNumberActivity;
import com.sytenia.worlds.caller_id.Activity.LocationDetailsActivity;
import com.sytenia.worlds.caller_id.Activity.MainActivity;
import com.sytenia.worlds.caller_id.Activity.MobileToolsActivity;
import com.sytenia.worlds.caller_id.Activity.NearbyActivity;
import com.sytenia.worlds.caller_id.Activity.SaveLocationMainActivity;
import com.sytenia.worlds.caller_id.Call_Announcer.CallerAnnouncerActivity;
import com.sytenia.worlds.caller_id.R;
import com.sytenia.worlds.caller_id.codes.CodesActivity;
import com.sytenia.worlds.caller_id.codes.ISDActivity;
import com.sytenia.worlds.caller_id.codes.PinMainActivity;
import com.sytenia.worlds.caller_id.codes.STDActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The home rows, the mobile tools and the codes menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /** Taps a row and waits out the "Show Ads..." wait; returns the screen it opened. */
    private static String open(Activity activity, int rowId) {
        activity.findViewById(rowId).performClick();
        // Two seconds covers the wait before a screen is started; a row that starts nothing yields
        // null instead of throwing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static void setGps(boolean on) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is switched, and the home screen's GPS checks follow it.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    @Test
    public void eachHomeRowOpensItsScreenWithGpsOn() {
        setGps(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With GPS on, MainActivity shows no GPS dialog when it is created.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // getNextStartedActivity takes the intent off the queue, so each row's check sees only the
        // screen that row started.
        assertEquals(EnterNumberActivity.class.getName(), open(main, R.id.lin_number_details));
        assertEquals(LocationDetailsActivity.class.getName(), open(main, R.id.lin_location_details));
        assertEquals(SaveLocationMainActivity.class.getName(), open(main, R.id.lin_saved_location));
        assertEquals(CallerAnnouncerActivity.class.getName(), open(main, R.id.lin_caller_announce));
        assertEquals(CodesActivity.class.getName(), open(main, R.id.lin_codes));
        assertEquals(MobileToolsActivity.class.getName(), open(main, R.id.lin_mobile_tools));
        assertEquals(NearbyActivity.class.getName(), open(main, R.id.lin_near_by));
    }

    @Test
    public void locationRowsShowTheGpsDialogWithGpsOff() {
        setGps(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With GPS off, MainActivity shows the GPS dialog while it is created; its negative button
        // closes that dialog before the rows are tried.
        AlertDialog onCreate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(onCreate.isShowing());
        onCreate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        for (int row : new int[]{R.id.lin_location_details, R.id.lin_saved_location}) {
            // The reset ensures getLatestAlertDialog can only return a dialog created by this
            // row's tap.
            ShadowAlertDialog.reset();
            // While GPS is off, the location rows open nothing and show the no_gps dialog instead.
            assertNull(open(main, row));
            AlertDialog gps = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(gps.isShowing());
            assertEquals(main.getString(R.string.no_gps), shadowOf(gps).getMessage().toString());
        }
        // The dialog's "Enable GPS" opens the location settings.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void deviceInfoShowsTheDeviceValues() {
        // Build values are set before DeviceInfoActivity is built, because the test expects them
        // in its views right after setup.
        ShadowBuild.setModel("Pixel 9");
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setFingerprint("google/tokay/tokay:15/AP3A/1:user/release-keys");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadowCm = shadowOf(cm);
        // Wi-Fi reported as connected and no mobile network info give the Connected and
        // Disconnected labels.
        shadowCm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowCm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // An enabled default adapter is expected to show as Enabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        MobileToolsActivity tools = Robolectric.buildActivity(MobileToolsActivity.class).setup().get();
        // The device row opens DeviceInfoActivity, and a new instance is then built directly so
        // its views can be read.
        assertEquals(DeviceInfoActivity.class.getName(), open(tools, R.id.lin_device));
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        assertEquals("Pixel 9", text(info, R.id.model));
        assertEquals("Google", text(info, R.id.manufacture));
        // The OS version is compared with the Build.VERSION.RELEASE that Robolectric sets, not
        // with a fixed string.
        assertEquals(Build.VERSION.RELEASE, text(info, R.id.version_os));
        assertEquals("google/tokay/tokay:15/AP3A/1:user/release-keys", text(info, R.id.build_num));
        assertEquals("Connected", text(info, R.id.wifi_status));
        assertEquals("Disconnected", text(info, R.id.mobile_network_status));
        assertEquals("Enabled", text(info, R.id.bluetooth_status));
        Point size = new Point();
        info.getWindowManager().getDefaultDisplay().getSize(size);
        // The resolution is the default display's width, then x, then its height; a 320 by 470
        // display, for example, gives 320 x 470.
        assertEquals(size.x + " x " + size.y, text(info, R.id.screen_res));
    }

    @Test
    public void systemInfoRowOpensTheDeviceInformationSettings() {
        MobileToolsActivity tools = Robolectric.buildActivity(MobileToolsActivity.class).setup().get();
        // The system row starts the settings intent straight away, so no looper wait is needed.
        tools.findViewById(R.id.lin_system).performClick();
        assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, shadowOf(tools).getNextStartedActivity().getAction());
    }

    @Test
    public void codesMenuOpensStdIsdAndPin() {
        CodesActivity codes = Robolectric.buildActivity(CodesActivity.class).setup().get();
        // The bar shows the screen's styled title alone, not the app's name beside it.
        List<String> shown = shownTexts(codes.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.contains("STD/ISD/PIN Codes"));
        assertFalse(shown.contains(codes.getString(R.string.app_name)));
        assertEquals(STDActivity.class.getName(), open(codes, R.id.lin_std_codes));
        assertEquals(ISDActivity.class.getName(), open(codes, R.id.lin_isd_codes));
        assertEquals(PinMainActivity.class.getName(), open(codes, R.id.lin_pin_codes));
    }

    /**
     * Collects, depth first, the text of every TextView that isShown, so hidden views are left
     * out; it adds to the given list and returns that list.
     */
    private static List<String> shownTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown())
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                shownTexts(((ViewGroup) view).getChildAt(i), texts);
        return texts;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
