/*
 * Covers the settings screen and the two messaging services. The first test opens MainActivity,
 * turns on the reminder switch, and expects a notification only on MainActivity's next start, not
 * at once. The next test feeds RemoteMessage objects to the messaging service and reads the posted
 * notifications. The last checks the line logged on a token refresh.
 */
package com.garrivan.statuezr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.SwitchPreferenceCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared by both notification tests; its shadow counts what has been posted.
     */
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void aSwitchChangesWhatMainActivityReadsOnItsNextStart() {
        // This first start posts nothing, as the zero count after the switch shows.
        Robolectric.buildActivity(MainActivity.class).setup();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        SwitchPreferenceCompat reminder = (SwitchPreferenceCompat) fragment.findPreference(app.getString(R.string.pref_notification));
        // Toggles the reminder preference stored under the pref_notification key.
        reminder.performClick();
        assertEquals(0, shadowOf(notifications).size());

        Robolectric.buildActivity(MainActivity.class).setup();
        // The second start reads the switched preference and posts the reminder.
        assertEquals("Click here to start download video!", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText());
        // The up button finishes the settings screen.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aPushMessageIsNotifiedWithItsBodyAndADataOnlyOneIsNot() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // A null body makes a data-only message, whose getNotification gives null, so nothing is
        // posted.
        service.onMessageReceived(new RemoteMessage("sender", null));
        assertEquals(0, shadowOf(notifications).size());
        service.onMessageReceived(new RemoteMessage("sender", "New videos are in"));
        Notification notification = shadowOf(notifications).getNotification(0);
        assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle());
        assertEquals("New videos are in", shadowOf(notification).getContentText());
        // Tapping the notification opens MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aTokenRefreshLogsTheToken() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        // The stub token is a random UUID fixed for the run, so the test reads it back from the
        // same instance instead of writing it out.
        assertEquals("Refreshed token: " + FirebaseInstanceId.getInstance().getToken(),
                ShadowLog.getLogsForTag("MyFirebaseIIDService").get(0).msg);
    }
}
