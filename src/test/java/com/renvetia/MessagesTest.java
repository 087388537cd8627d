/*
 * Robolectric tests of the app's messaging: a push delivered to the listener service, a token
 * refresh and a local broadcast each end in a shown notification or a stored registration. Each
 * test drives one Android component directly, idles the main looper, then inspects the shadow
 * NotificationManager or the stored preferences. onlyNotification asserts that exactly one
 * notification is shown and then cancels all of them, so successive checks within one test each
 * see only the latest message.
 */
package com.renvetia;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.renvetia.activities.MainSliderActivity;
import com.renvetia.activities.SplashActivity;
import com.renvetia.fragments.NewsFragment;
import com.renvetia.receivers.LocalPushNotificationReceiver;
import com.renvetia.services.RegistrationIntentService;
import com.renvetia.services.RenvetiaGCMListenerService;
import com.renvetia.services.RenvetiaInstanceIDListenerService;
import com.renvetia.utils.Singleton;
import com.renvetia.utils.preferences.StorageManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends HostedApp {

    /**
     * Fails unless exactly one notification is posted, then returns it.
     */
    private Notification onlyNotification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // Clearing all notifications lets the next receive in the same test be counted alone;
        // without this, the count check would fail on the second message.
        manager.cancelAll();
        return notification;
    }

    /**
     * Robolectric's shadow keeps the Intent a PendingIntent was built from, so tests can read its
     * target activity and extras without firing it.
     */
    private static Intent opens(android.app.PendingIntent pending) {
        return shadowOf(pending).getSavedIntent();
    }

    /**
     * Builds the listener service with a RECEIVE intent carrying subject and message extras and
     * runs one start command, as a delivered push would.
     */
    private static void receive(String subject, String message) {
        Robolectric.buildService(RenvetiaGCMListenerService.class, new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("subject", subject).putExtra("message", message)).create().startCommand(0, 1);
        // The always-true condition skips the wait loop but still idles the main looper once,
        // flushing work the service posted there.
        idleUntil(() -> true);
    }

    /** A push shows a notification opening the current screen (else the splash) with the message, wear page actions and an in-app broadcast. */
    @Test
    public void pushNotifiesAndOpensPage() {
        // With no current activity recorded, the notification has no live screen to target and
        // must open the splash.
        Singleton.get_instance(app).setmCurrentActivity(null);
        receive("Hi", "Oil change");
        Notification first = onlyNotification();
        assertEquals("Hi", shadowOf(first).getContentTitle());
        assertEquals("Oil change", shadowOf(first).getContentText());
        assertEquals(SplashActivity.class.getName(), opens(first.contentIntent).getComponent().getClassName());
        assertEquals("Oil change", opens(first.contentIntent).getStringExtra("NOTIFICATION_MESSAGE"));
        // A later message leaves the earlier notification opening its own message.
        receive("Hi", "Brakes done");
        assertEquals("Brakes done", opens(onlyNotification().contentIntent).getStringExtra("NOTIFICATION_MESSAGE"));
        // The first PendingIntent must still be live after the second post, not cancelled to make
        // room for the new one.
        assertFalse(shadowOf(first.contentIntent).isCanceled());

        // After launch() a main screen is in front, so the next push also shows an in-app dialog
        // with the message and its notification targets MainSliderActivity.
        launch();
        receive("Hi", "Tyres in stock");
        assertEquals("Tyres in stock", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Notification second = onlyNotification();
        assertEquals(MainSliderActivity.class.getName(), opens(second.contentIntent).getComponent().getClassName());
        Intent news = null;
        // The actions are read through the wear extender; the one titled News carries the intent
        // whose PAGE_NAME selects the page.
        for (NotificationCompat.Action action : new NotificationCompat.WearableExtender(second).getActions()) {
            if ("News".equals(action.title)) {
                news = opens(action.actionIntent);
            }
        }
        // PAGE_NAME holds a string resource id, here the news tab title; a missing extra yields 0
        // and fails this check.
        assertEquals(R.string.tab_news_title, news.getIntExtra("PAGE_NAME", 0));
        MainSliderActivity screen = start(news);
        assertTrue(shown(screen) instanceof NewsFragment);
    }

    /** A token refresh starts the registration, which posts the token to the API and stores it with the app version. */
    @Test
    public void tokenRefreshRegistersDevice() {
        // Builds the instance-ID listener with the InstanceID action and runs one command;
        // Robolectric only records the service it starts rather than running it.
        Robolectric.buildService(RenvetiaInstanceIDListenerService.class, new Intent("com.google.android.gms.iid.InstanceID"))
                .create().startCommand(0, 1);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
        // Runs the recorded intent in a real IntentService so the registration actually happens.
        Robolectric.buildIntentService(RegistrationIntentService.class, started).create().startCommand(0, 1);
        StorageManager storage = new StorageManager();
        // Registration completes off the main thread, so the test waits until a token is stored,
        // then checks that the server lists that token under the given company key.
        idleUntil(() -> storage.getPropertyRegIdGCM(app, null) != null);
        assertTrue(server.devices("auto-mechanics").contains(storage.getPropertyRegIdGCM(app, null)));
        assertEquals(BuildConfig.VERSION_CODE, storage.getPropertyAppVersionGCM(app, 0));
    }

    /** A local push broadcast shows a notification from its extras. */
    @Test
    public void localPushNotifies() {
        Singleton.get_instance(app).setmCurrentActivity(null);
        // An explicit broadcast to LocalPushNotificationReceiver; with no current activity, the
        // notification opens the splash, as in the push case.
        app.sendBroadcast(new Intent(app, LocalPushNotificationReceiver.class)
                .putExtra("NOTIFICATION_SUBJECT", "Reminder").putExtra("NOTIFICATION_MESSAGE", "Winter tyres"));
        idleUntil(() -> true);
        Notification notification = onlyNotification();
        assertEquals("Reminder", shadowOf(notification).getContentTitle());
        assertEquals("Winter tyres", shadowOf(notification).getContentText());
        assertEquals("Winter tyres", opens(notification.contentIntent).getStringExtra("NOTIFICATION_MESSAGE"));
        assertEquals(SplashActivity.class.getName(), opens(notification.contentIntent).getComponent().getClassName());
    }
}
