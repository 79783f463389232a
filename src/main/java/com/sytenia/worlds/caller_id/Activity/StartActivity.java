package com.sytenia.worlds.caller_id.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.n;

import com.sytenia.worlds.caller_id.R;

import e.h_2;

import app.dialog.LocationPermissionClickListener;
import app.dialog.PrivacyClickListener;
import app.dialog.StartExitClickListener;
import app.dialog.SwitchClickListener;

import ads.AdManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

import r8.a_2;
import r8.b_2;
import r8.c_2;

import s8.d_2;

/**
 * Receives the h() and t() callbacks from onRequestPermissionsResult below, where this activity is
 * the only receiver.
 */
public class StartActivity extends h_2 implements c_2 {

    public static final int UNSET_FLAG = 0;

    public CardView startCard;
    public TextView policyText;
    public AdManager adHelper;

    /**
     * After a denial this whole list is checked, not just the permissions denied in that result.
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
        G().f();
        setContentView(R.layout.activity_start);

        adHelper = new AdManager(StartActivity.this);
        adHelper.loadInterstitialWithIds("first_a_interstitial", "first_interstitial");

        adHelper.nativeAltKey = "first_a_native";
        adHelper.nativeKey = "first_native";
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
        // A transparent window background leaves only the dialog_exit layout visible;
        // setCancelable(true) lets back or an outside tap dismiss it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
        Object[] receivers = {this};
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        for (int index = 0; index < permissions.length; index++) {
            String perm = permissions[index];
            // 0 is PackageManager.PERMISSION_GRANTED. grantResults must be at least as long as
            // permissions; an empty result leaves both lists empty and no callback runs.
            if (grantResults[index] == 0) {
                granted.add(perm);
            } else {
                denied.add(perm);
            }
        }
        for (Object receiver : receivers) {
            // h() and t() can both run for one result when some permissions are granted and others
            // denied.
            if (!granted.isEmpty() && receiver instanceof c_2) {
                ((c_2) receiver).h();
            }
            if (!denied.isEmpty() && receiver instanceof c_2) {
                ((c_2) receiver).t(denied);
            }
            // Annotated methods run only when at least one permission was requested and every one
            // was granted.
            if (!granted.isEmpty() && denied.isEmpty()) {
                Class<?> clazz = receiver.getClass();
                boolean generatedByAnnotations;
                // A class name ending in _ that implements HasViews is searched from its
                // superclass; if that library is absent, Class.forName fails and the class itself
                // is searched.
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
                    for (Method method : clazz.getDeclaredMethods()) {
                        a_2 annotation = method.getAnnotation(a_2.class);
                        if (annotation != null && annotation.value() == requestCode) {
                            // Annotated methods must take no arguments; one that does throws and
                            // stops the remaining invocations.
                            if (method.getParameterTypes().length > 0) {
                                throw new RuntimeException(androidx.activity.result.a_2.a("Cannot execute method ")
                                        .append(method.getName())
                                        .append(" because it is non-void method and/or has input parameters.")
                                        .toString());
                            }
                            try {
                                // getDeclaredMethods includes private methods, which need this
                                // before invoke.
                                if (!method.isAccessible()) {
                                    method.setAccessible(true);
                                }
                                // Exceptions from the invoked method arrive as
                                // InvocationTargetException and are only logged, so the search
                                // continues.
                                method.invoke(receiver);
                            } catch (IllegalAccessException e) {
                                Log.e("EasyPermissions", "runDefaultMethod:IllegalAccessException", e);
                            } catch (InvocationTargetException e) {
                                Log.e("EasyPermissions", "runDefaultMethod:InvocationTargetException", e);
                            }
                        }
                    }
                    // The walk goes up to Object, so matching methods declared in every ancestor
                    // run as well.
                    clazz = clazz.getSuperclass();
                }
            }
        }
    }

    @Override
    public final void h() {
        // Do nothing
    }

    @Override
    public final void t(ArrayList list) {

        d_2<? extends Activity> helper = d_2.a(StartActivity.this);
        boolean somePermissionPermanentlyDenied1 = false;
        for (Object perm : list) {
            if (!helper.b((String) perm)) {
                somePermissionPermanentlyDenied1 = true;
                break;
            }
        }
        // Opens the settings dialog when b is false for any denied permission, or else true for
        // any required permission.
        if (somePermissionPermanentlyDenied1 || (!somePermissionPermanentlyDenied1 && somePermissionPermanentlyDenied(requiredPermissions))) {
            b_2 settingsDialog = new b_2.b_3(StartActivity.this).a();
            Context context = settingsDialog.x;
            Intent intent = new Intent(context, AppSettingsDialogHolderActivity.class);
            intent.putExtra("extra_app_settings", settingsDialog);
            Object host = settingsDialog.w;
            // Request code u is used for the result; a host that is neither an Activity nor n
            // launches nothing.
            if (host instanceof Activity) {
                ((Activity) host).startActivityForResult(intent, settingsDialog.u);
            } else if (host instanceof n) {
                ((n) host).startActivityForResult(intent, settingsDialog.u);
            }
        }

    }

    /**
     * Returns true at the first permission for which b is true; an empty array returns false.
     */
    boolean somePermissionPermanentlyDenied(String[] permissions) {
        d_2<? extends Activity> helper = d_2.a(StartActivity.this);
        boolean somePermissionDenied = false;
        for (String perm : permissions) {
            if (helper.b(perm)) {
                somePermissionDenied = true;
                break;
            }
        }
        return somePermissionDenied;
    }


}
