/*
 * Robolectric checks of StartActivity. Tapping the start card asks for all the permissions in SIX
 * with request code 200. When all of them are granted, the tap instead checks the location setting
 * and opens either the no_gps dialog or MainActivity. Permission results are passed to
 * onRequestPermissionsResult by hand, and a denial with no rationale left opens the
 * EasyPermissions app settings screen. The back key shows an exit dialog with cancel and close.
 */
package com.sytenia.worlds.caller_id.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;

import com.sytenia.worlds.caller_id.Activity.MainActivity;
import com.sytenia.worlds.caller_id.Activity.StartActivity;
import com.sytenia.worlds.caller_id.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

/** StartActivity's "Start" card, policy link and exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Order matters: requestedPermissions is compared element by element, and index 4 is
     * READ_CONTACTS in the denial tests.
     */
    private static final String[] SIX = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

    private static StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    @Test
    public void startWithAPermissionMissingRequestsAllSixWithCode200() {
        // Granting two of the six is not enough, and the request still lists all six, not just the
        // missing four.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CONTACTS);
        StartActivity activity = start();
        activity.findViewById(R.id.cv_start).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        assertArrayEquals(SIX, request.requestedPermissions);
    }

    @Test
    public void startWithAllGrantedShowsGpsDialogWhenLocationOffAndOpensMainWhenOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SIX);
        StartActivity activity = start();
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

        // With location off, the tap shows the no_gps dialog and requests no permission, since all
        // six are granted.
        shadowOf(lm).setLocationEnabled(false);
        activity.findViewById(R.id.cv_start).performClick();
        AlertDialog gps = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(gps.isShowing());
        assertEquals(activity.getString(R.string.no_gps), shadowOf(gps).getMessage().toString());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // The dialog's positive button starts the location source settings screen.
        gps.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS",
                shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(lm).setLocationEnabled(true);
        activity.findViewById(R.id.cv_start).performClick();
        // Two seconds on the looper clock lets the delayed start of MainActivity run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void permissionDeniedForGoodOpensTheAppSettingsDialog() {
        // Nothing is granted in this test, so READ_CONTACTS really is denied when the result
        // arrives.
        StartActivity activity = start();
        activity.findViewById(R.id.cv_start).performClick();
        // Every entry defaults to 0, which is PERMISSION_GRANTED, so only READ_CONTACTS at index 4
        // is denied.
        int[] results = new int[SIX.length];
        results[4] = PackageManager.PERMISSION_DENIED;
        // No rationale may be shown any more: the denial is for good.
        activity.onRequestPermissionsResult(200, SIX, results);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void permissionDeniedOnceLeavesItToBeAskedAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SIX);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        StartActivity activity = start();
        // While a rationale may still be shown, the denial counts as a one-time refusal, and no
        // settings screen is started.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
        int[] results = new int[SIX.length];
        results[4] = PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(200, SIX, results);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void policyLinkOpensABrowserIntent() {
        StartActivity activity = start();
        activity.findViewById(R.id.tv_policy).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // Only the scheme is checked, so the link's address can change without breaking this test.
        assertEquals("https", next.getData().getScheme());
    }

    @Test
    public void backShowsExitDialogWhoseCancelKeepsAndCloseFinishes() {
        StartActivity activity = start();
        // Cancel on the first exit dialog closes it and keeps the activity; a second back press
        // shows a new dialog whose close finishes the activity.
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.tv_cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // getLatestDialog returns the dialog from the second back press, not the one already
        // cancelled.
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        again.findViewById(R.id.cv_close).performClick();
        assertFalse(again.isShowing());
        assertTrue(activity.isFinishing());
    }
}
