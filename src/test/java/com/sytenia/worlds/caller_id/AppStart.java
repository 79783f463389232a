/*
 * Walks the app's screens in Robolectric, starting from the launcher intent. Once the lifecycle
 * provider and a local pincode HTTP server are running and PinCodeLookup points at that server,
 * each screen is printed and saved as a PNG, five virtual seconds pass, and the activity that
 * screen started is built next. The loop ends when a screen starts nothing, and the server is
 * stopped in every case.
 */
package com.sytenia.worlds.caller_id;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.sytenia.worlds.caller_id.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.lookup.PinCodeLookup;
import pincode.PinCodeServer;

/**
 * The start command (README): runs the app in Robolectric as the launcher does, with the pincode
 * stand-in server on this machine, and prints each screen it reaches with its visible texts; a PNG
 * of each is saved under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppTestSupport.startProcess();
        // Port 0 lets the system choose a free port, which is read back on the next line, so runs
        // never clash over a fixed port.
        HttpServer server = PinCodeServer.start(0);
        PinCodeLookup.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName("com.sytenia.worlds.caller_id", SplashActivity.class.getName());
            Activity screen = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
            while (screen != null) {
                show(screen);
                // Advances the main looper five seconds of virtual time, so work the screen posted
                // with a delay runs before the check for a started activity.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                Intent next = shadowOf(screen).getNextStartedActivity();
                // The next activity is built from the class name in the started intent and is
                // given that same intent with its extras; only one started intent per screen is
                // followed, and null ends the loop.
                screen = next == null ? null : (Activity) Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            server.stop(0);
        }
    }

    static void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name);
        View root = activity.getWindow().getDecorView();
        print(root);
        // getLatestDialog is process-wide, so a dialog from an earlier screen is printed again if
        // it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog");
            print(dialog.getWindow().getDecorView());
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // Width and height are clamped to at least 1 because createBitmap rejects a zero size,
        // which a view that was never laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void print(View view) {
        // A view that is not visible hides its whole subtree, so the recursion stops here;
        // TextViews with empty text print nothing.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("   " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
