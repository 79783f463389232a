/*
 * Runs the start screen: it loads interstitial and native ads through an AdManager, sends
 * start-card taps to a LocationPermissionClickListener and policy taps to a PrivacyClickListener,
 * and replaces back with a custom exit dialog. It also handles runtime permission results itself.
 * Each result is split into granted and denied lists and the matching callbacks on this activity
 * are called. Methods annotated @AfterPermissionGranted with the same request code are called by
 * reflection, but only when nothing was denied. On denial, the app settings dialog opens if any
 * denied or required permission can no longer show a rationale.
 */
package com.sytenia.worlds.caller_id.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.appcompat.app.AppCompatActivity;

import com.sytenia.worlds.caller_id.R;

import java.util.List;

import app.dialog.LocationPermissionClickListener;
import app.dialog.PrivacyClickListener;
import app.dialog.StartExitClickListener;
import app.dialog.SwitchClickListener;

import ads.AdManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;


import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import pub.devrel.easypermissions.helper.PermissionHelper;

/**
 * Receives the onPermissionsGranted and onPermissionsDenied callbacks from onRequestPermissionsResult below, where this activity is
 * the only receiver.
 */
public class StartActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    public CardView startCard;
    public TextView policyText;
    public AdManager adHelper;

    /**
     * Six permissions, checked only by somePermissionPermanentlyDenied when a request result
     * contains a denial.
     */
    public String[] requiredPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE
    };


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        getSupportActionBar().hide();
        setContentView(R.layout.activity_start);

        adHelper = new AdManager(StartActivity.this);
        adHelper.loadInterstitialWithIds("first_a_interstitial", "first_interstitial");

        // Both id fields are assigned before loadNativeAd is called, so they already hold these
        // keys when the load starts.
        adHelper.nativeFallbackId = "first_a_native";
        adHelper.nativeAdId = "first_native";
        adHelper.loadNativeAd(findViewById(R.id.google_native_lay1), adHelper.getAdId("first_a_native"));

        startCard = findViewById(R.id.cv_start);
        policyText = findViewById(R.id.tv_policy);

        startCard.setOnClickListener(new LocationPermissionClickListener(StartActivity.this));
        policyText.setOnClickListener(new PrivacyClickListener(0, StartActivity.this));
    }

    @Override
    public final void onBackPressed() {

        final Dialog dialog = new Dialog(StartActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Cancelable, so back or an outside tap also dismisses the dialog without going through
        // either listener.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_exit);

        TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        CardView cvClose = (CardView) dialog.findViewById(R.id.cv_close);

        cancel.setOnClickListener(new SwitchClickListener(0, dialog));
        cvClose.setOnClickListener(new StartExitClickListener(this, dialog));

        dialog.show();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Holds only this activity, so the loop below runs exactly once.
        Object[] receivers = {this};
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        for (int index = 0; index < permissions.length; index++) {
            String perm = permissions[index];
            // 0 is PackageManager.PERMISSION_GRANTED; any other value counts as denied. For
            // example, permissions [COARSE, FINE] with results [0, -1] give granted [COARSE] and
            // denied [FINE].
            if (grantResults[index] == 0) {
                granted.add(perm);
            } else {
                denied.add(perm);
            }
        }
        for (Object receiver : receivers) {
            // Both callbacks can run for one result when some permissions are granted and others
            // denied.
            if (!granted.isEmpty() && receiver instanceof EasyPermissions.PermissionCallbacks) {
                ((EasyPermissions.PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty() && receiver instanceof EasyPermissions.PermissionCallbacks) {
                ((EasyPermissions.PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
            }
            // Annotated methods run only when every result was granted. In the example above, FINE
            // was denied, so none run. An empty result, as when a request is interrupted, fills
            // neither list and triggers nothing.
            if (!granted.isEmpty() && denied.isEmpty()) {
                Class<?> clazz = receiver.getClass();
                boolean generatedByAnnotations;
                // A simple name ending in "_" that also implements AndroidAnnotations' HasViews
                // marks a generated subclass. ClassNotFoundException means that library is absent,
                // so the receiver is treated as plain.
                if (receiver.getClass().getSimpleName().endsWith("_")) {
                    try {
                        generatedByAnnotations = Class.forName("org.androidannotations.api.view.HasViews").isInstance(receiver);
                    } catch (ClassNotFoundException e) {
                        generatedByAnnotations = false;
                    }
                } else {
                    generatedByAnnotations = false;
                }
                // Generated subclasses are skipped in favour of their annotated superclass
                if (generatedByAnnotations) {
                    clazz = clazz.getSuperclass();
                }
                // Invoke methods annotated for this request code, walking up the class hierarchy
                while (clazz != null) {
                    // getDeclaredMethods includes private methods, which is why setAccessible is
                    // applied before invoking. Walking superclasses up to Object finds annotated
                    // methods declared on any ancestor.
                    for (Method method : clazz.getDeclaredMethods()) {
                        AfterPermissionGranted annotation = method.getAnnotation(AfterPermissionGranted.class);
                        if (annotation != null && annotation.value() == requestCode) {
                            // A matching method with parameters throws, aborting the rest of the
                            // dispatch. Only the parameter count is tested here.
                            if (method.getParameterTypes().length > 0) {
                                throw new RuntimeException(new StringBuilder("Cannot execute method ")
                                        .append(method.getName())
                                        .append(" because it is non-void method and/or has input parameters.")
                                        .toString());
                            }
                            try {
                                if (!method.isAccessible()) {
                                    method.setAccessible(true);
                                }
                                method.invoke(receiver);
                            } catch (IllegalAccessException e) {
                                // Invocation failures are only logged, and the search continues
                                // with the remaining methods and superclasses.
                                Log.e("EasyPermissions", "runDefaultMethod:IllegalAccessException", e);
                            } catch (InvocationTargetException e) {
                                Log.e("EasyPermissions", "runDefaultMethod:InvocationTargetException", e);
                            }
                        }
                    }
                    clazz = clazz.getSuperclass();
                }
            }
        }
    }

    @Override
    public final void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Do nothing
    }

    @Override
    public final void onPermissionsDenied(int requestCode, @NonNull List list) {

        PermissionHelper<? extends Activity> helper = PermissionHelper.newInstance(StartActivity.this);
        boolean somePermissionPermanentlyDenied1 = false;
        for (Object perm : list) {
            // Stops at the first denied permission whose rationale cannot be shown.
            if (!helper.shouldShowRequestPermissionRationale((String) perm)) {
                somePermissionPermanentlyDenied1 = true;
                break;
            }
        }
        // Opens the settings dialog when no rationale can be shown for a denied permission, or when
        // any required permission is denied for good.
        if (somePermissionPermanentlyDenied1 || (!somePermissionPermanentlyDenied1 && somePermissionPermanentlyDenied(requiredPermissions))) {
            // Built with the builder's defaults only; no title, text or request code is set here.
            AppSettingsDialog settingsDialog = new AppSettingsDialog.Builder(StartActivity.this).build();
            // show() starts AppSettingsDialogHolderActivity for the result with the dialog's
            // request code, from the activity or fragment that built it.
            settingsDialog.show();
        }

    }

    /**
     * Returns true at the first permission that is not granted and for which no rationale can be
     * shown, that is, one denied for good; an empty array returns false.
     */
    boolean somePermissionPermanentlyDenied(String[] permissions) {
        PermissionHelper<? extends Activity> helper = PermissionHelper.newInstance(StartActivity.this);
        boolean somePermissionDenied = false;
        for (String perm : permissions) {
            // hasPermissions is checked first, so held permissions never reach the rationale test.
            if (!EasyPermissions.hasPermissions(StartActivity.this, perm) && !helper.shouldShowRequestPermissionRationale(perm)) {
                somePermissionDenied = true;
                break;
            }
        }
        return somePermissionDenied;
    }


}
