/*
 * Robolectric tests of the home screen and the share flow through MainActivity. They check the six
 * tiles and where a tap on each leads, the preferences and folder written on first launch, and the
 * notification posted on a later launch. They also check how a link shared to sharedFile reaches a
 * site screen, and the navigation drawer. Activities that get started are not run: each test reads
 * them from the application's record of started intents with getNextStartedActivity. settle gives
 * the window a fixed size and draws it, so view holders exist and drawer animations finish.
 */
package com.garrivan.statuezr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The shared application, whose shadow records started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Lays the window out and draws it for a second, so the drawer's slide runs to its end. */
    private static void settle(MainActivity activity) {
        // The window is measured and laid out at exactly 1080 by 2400 pixels, because views get no
        // size until layout.
        View window = activity.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 2400);
        // 20 steps of 50 ms make one second of main-looper time. Each step is followed by a draw
        // so that animations advance.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            window.draw(new Canvas(Bitmap.createBitmap(1080, 2400, Bitmap.Config.ARGB_8888)));
        }
    }

    private MainActivity start() {
        // setup runs create, start and resume, then makes the activity visible. The idle runs work
        // posted to the main looper during those steps.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsTheSixTilesAndATapOpensItsScreen() {
        MainActivity activity = start();
        // The grid creates view holders only during layout, so settle must run before
        // findViewHolderForAdapterPosition.
        settle(activity);
        RecyclerView grid = activity.findViewById(R.id.my_recycler_view);
        String[] names = {"Facebook", "Whatsapp", "Instagram", "Twitter", "Pinterest", "Whatsapp Business"};
        assertEquals(6, grid.getAdapter().getItemCount());
        for (int i = 0; i < 6; i++) {
            TextView tile = (TextView) grid.findViewHolderForAdapterPosition(i).itemView;
            // trim lets the tile text carry extra whitespace from the layout.
            assertEquals(names[i], tile.getText().toString().trim());
        }
        // The tap at position 3 must start tweetapi. The tap at position 5 must start whatsappapi
        // with the business extra set, since that tile shares its class with position 1.
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(tweetapi.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        grid.findViewHolderForAdapterPosition(5).itemView.performClick();
        Intent business = shadowOf(app).getNextStartedActivity();
        assertEquals(whatsappapi.class.getName(), business.getComponent().getClassName());
        assertTrue(business.getBooleanExtra(whatsappapi.EXTRA_BUSINESS, false));
    }

    @Test
    public void firstLaunchStoresThePrefsAndALaterOneNotifies() {
        start();
        // The first launch must store the save folder path under pref_dir and create that folder.
        // It must also set "isFistTime" to false and turn the download notification setting on,
        // all without posting a notification.
        SharedPreferences prefs = app.getSharedPreferences(app.getString(R.string.pref_appname), Context.MODE_PRIVATE);
        File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.foldername));
        assertEquals(folder.getPath(), prefs.getString(app.getString(R.string.pref_dir), null));
        assertTrue(folder.isDirectory());
        assertFalse(prefs.getBoolean("isFistTime", true));
        assertTrue(prefs.getBoolean(app.getString(R.string.pref_notificationdownloader), false));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        // With pref_notification on, the second launch must post exactly one notification, whose
        // tap opens MainActivity.
        prefs.edit().putBoolean(app.getString(R.string.pref_notification), true).commit();
        start();
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Click here to start download video!", shadowOf(posted.get(0)).getContentText());
        assertEquals(MainActivity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    private Intent share(String text) {
        // sharedFile stores the text and starts MainActivity, which is then run with that intent.
        // The helper returns whatever MainActivity starts next, or null if it starts nothing.
        Robolectric.buildActivity(sharedFile.class, new Intent(Intent.ACTION_SEND)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)).setup();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aSharedLinkOpensItsSiteScreenAndAnUnknownOneNothing() {
        Intent site = share("look https://twitter.com/someone/status/1");
        assertEquals(tweetapi.class.getName(), site.getComponent().getClassName());
        // The whole shared text, not only the link, is passed on as the extra "sharedurl".
        // pendingUrl must be emptied once it has been used.
        assertEquals("look https://twitter.com/someone/status/1", site.getStringExtra("sharedurl"));
        assertEquals("", sharedFile.pendingUrl);
        // A link from no known site must start no activity.
        assertNull(share("https://example.org/page"));
    }

    @Test
    public void aDrawerItemOpensItsScreenAndBackClosesTheDrawerFirst() {
        MainActivity activity = start();
        settle(activity);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation. Back must close it and leave the activity
        // running.
        drawer.openDrawer(Gravity.START, false);
        activity.onBackPressed();
        settle(activity);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());

        drawer.openDrawer(Gravity.START, false);
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // Choosing the queue menu item must start queue and close the drawer.
        navigation.getMenu().performIdentifierAction(R.id.queue, 0);
        settle(activity);
        assertEquals(queue.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }
}
