/*
 * Runs the app for inspection rather than as a check. It starts MainActivity from a launcher
 * intent, or sharedFile with the text of the system property "share". It then runs each activity
 * that the previous one started, in turn, until none is left. Intents with no component, meaning
 * another app, are only printed. The last activity that is not finishing counts as the one in
 * front: its shown texts, any showing dialog's texts and the last toast are printed, and its
 * window is drawn at 1080 by 1920 into target/screenshot.png.
 */
package com.garrivan.statuezr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * Starts the app as its launcher icon would (with -Dshare=TEXT, as another app's share first),
 * follows the screens it opens, prints the one in front with its texts and saves
 * target/screenshot.png. Not part of the test run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, MainActivity.class.getName());
        String share = System.getProperty("share");
        if (share != null) {
            next = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, share)
                    .setClassName(app, sharedFile.class.getName());
        }
        Activity front = null;
        // getNextStartedActivity takes the oldest intent started since its last call, and null
        // ends the loop.
        for (; next != null; next = shadowOf(app).getNextStartedActivity()) {
            if (next.getComponent() == null) {
                System.out.println("Intent to another app: " + next);
                continue;
            }
            // Each activity is built with the intent that started it, so its extras arrive. The
            // class must be an Activity subclass, or asSubclass throws ClassCastException.
            Activity started = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // 50 rounds of a real 100 ms sleep followed by an idle give background work about five
            // seconds to post results back to the main looper.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // An activity that finished during setup, as sharedFile does, does not replace the one
            // already in front.
            front = started.isFinishing() ? front : started;
        }
        System.out.println("Foreground: " + front.getClass().getName());
        View window = front.getWindow().getDecorView();
        printTexts(window);
        // getLatestDialog returns the last dialog created, so its texts are printed only if it is
        // still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        System.out.println("Last toast: " + ShadowToast.getTextOfLatestToast());
        // The window is measured and laid out at an exact size before drawing, since nothing may
        // have laid it out yet.
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // Prints each shown, non-empty TextView, buttons included, then visits children depth
        // first in child order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
