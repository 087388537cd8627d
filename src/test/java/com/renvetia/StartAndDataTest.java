/*
 * End-to-end start-up tests: the launcher activity fetches data from the local API server, caches
 * it and hands off to the main screen or the PIN screen depending on the served settings. Further
 * tests cover the lock shown when a screen returns from the background and the reload triggered by
 * a reconnect. Settings variations come from serveChanged, which edits one file of the served
 * sample data for the rest of the test, and next advances the flow by waiting for the intent an
 * activity started and then starting it.
 */
package com.renvetia;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.renvetia.activities.InputPinActivity;
import com.renvetia.activities.MainSliderActivity;
import com.renvetia.activities.MainTabsActivity;
import com.renvetia.fragments.NewsFragment;
import com.renvetia.singletons.NetworkDataSingleton;
import com.renvetia.utils.Singleton;
import com.renvetia.utils.preferences.StorageManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartAndDataTest extends HostedApp {

    private final StorageManager mStorage = new StorageManager();

    /** The launcher loads and caches the data, then opens the slider ("dark", extras kept) or the tabs ("classic"). */
    @Test
    public void launchOpensMainScreenForMenuType() throws Exception {
        Intent tap = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent carries a notification message so the test can check that extras pass
        // through to the main screen.
        Activity splash = start(tap.putExtra("NOTIFICATION_MESSAGE", "Oil change"));
        Activity slider = next(splash);
        assertTrue(slider instanceof MainSliderActivity);
        assertEquals("Oil change", slider.getIntent().getStringExtra("NOTIFICATION_MESSAGE"));
        // The splash finishes itself once it has handed off.
        assertTrue(splash.isFinishing());
        // The profile is cached in storage as JSON, which must contain the served company name.
        assertTrue(mStorage.getCompanyProfile(app).contains("Auto Mechanics"));

        // Switching the menu type to classic makes the next launch land on the tab screen instead.
        serveChanged("settings.json", "\"menu_type\": \"dark\"", "\"menu_type\": \"classic\"");
        assertTrue(launch() instanceof MainTabsActivity);
    }

    /** Jobs 1 and 3: a server PIN turns the lock on; a wrong PIN is refused, the right one opens the main screen. */
    @Test
    public void pinLockAsksForThePin() throws Exception {
        // One edit both gives the server a PIN of 1234 and enables the security menu, by appending
        // the second key inside the replacement text.
        serveChanged("settings.json", "\"security_pincode\": \"\"", "\"security_pincode\": \"1234\", \"enable_security_menu\": true");
        // A tapped push's message and page pass through the PIN screen.
        Intent tap = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("NOTIFICATION_MESSAGE", "Your car is ready").putExtra("PAGE_NAME", R.string.tab_news_title);
        // With the lock on, the splash opens InputPinActivity instead of the main screen; the load
        // has also stored the server PIN and set isPin.
        InputPinActivity pin = next(start(tap));
        assertEquals("1234", mStorage.getSecurityPin(app));
        assertTrue(mStorage.isPin(app));

        EditText input = (EditText) pin.findViewById(R.id.current_pin);
        input.setText("0000");
        // A wrong PIN shows the please_input_correct_pin toast and starts nothing.
        pin.findViewById(R.id.ok_btn).performClick();
        assertEquals(app.getString(R.string.please_input_correct_pin), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pin).getNextStartedActivity());

        input.setText("1234");
        pin.findViewById(R.id.ok_btn).performClick();
        // The right PIN opens the slider, which shows the page named by PAGE_NAME and a dialog
        // with the carried message.
        MainSliderActivity main = next(pin);
        assertTrue(shown(main) instanceof NewsFragment);
        assertEquals("Your car is ready", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * With a PIN set, a main screen back after over 2 s hidden asks for it, unless the PIN was just entered.
     * Back on that PIN screen leaves the app; the right PIN returns to the covered screen.
     */
    @Test
    public void lockOnReturn() {
        // launchKept keeps the controller, so the same activity can be paused, stopped and
        // resumed.
        ActivityController<MainSliderActivity> screen = launchKept();
        mStorage.setIsPin(app, true);
        // Turns the lock on directly and clears the show-security-screen flag before testing
        // returns.
        Singleton.get_instance(app).setIsShowSecurityScreen(false);

        // An immediate return, hidden for well under 2 s, must not ask for the PIN.
        screen.pause().stop().restart().start().resume();
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
        screen.pause().stop();
        // Backdating the hidden time by 3 s puts this return past the 2 s limit.
        RenvetiaApplication.setHiddenTime(System.currentTimeMillis() - 3000);
        screen.restart().start().resume();
        Intent ask = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(InputPinActivity.class.getName(), ask.getComponent().getClassName());
        // CLOSE_SCREEN_KEY makes the PIN screen close itself on success rather than open a new
        // main screen, as the later checks show.
        assertTrue(ask.getBooleanExtra(InputPinActivity.CLOSE_SCREEN_KEY, false));

        // The PIN is checked against the stored value, set here to 3579.
        mStorage.setSecurityPin(app, "3579");
        screen.pause().stop();
        InputPinActivity lock = start(ask);
        // Back moves the task to the background instead of finishing, so the covered screen stays
        // hidden.
        lock.onBackPressed();
        assertTrue(shadowOf(lock).isTaskMovedToBack());
        assertFalse(lock.isFinishing());
        ((EditText) lock.findViewById(R.id.current_pin)).setText("3579");
        lock.findViewById(R.id.ok_btn).performClick();
        // The right PIN finishes the lock screen and starts nothing, uncovering the main screen
        // beneath it.
        assertTrue(lock.isFinishing());
        assertNull(shadowOf(lock).getNextStartedActivity());
        // Even with 3 s counted as hidden again, the return right after entering the PIN must not
        // ask a second time.
        RenvetiaApplication.setHiddenTime(System.currentTimeMillis() - 3000);
        screen.restart().start().resume();
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    /** A connection while loading is incomplete reloads with a progress notification, cancelled at the end. */
    @Test
    public void reconnectReloads() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        // The held server delays each API request until the gate opens and then redirects it to
        // the real API; pointing renvetia.api.url at it keeps a load in flight long enough to see
        // its progress notification.
        HttpServer held = holdUntil(gate, server.baseUrl() + "/api");
        try {
            System.setProperty("renvetia.api.url", "http://127.0.0.1:" + held.getAddress().getPort());
            NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

            // While loading is marked complete, a connectivity broadcast starts no reload and
            // posts no notification.
            mStorage.setIsCompleteLoadingData(app, true);
            app.sendBroadcast(change);
            idleUntil(() -> true);
            assertEquals(0, shadowOf(notifications).size());

            mStorage.setIsCompleteLoadingData(app, false);
            NetworkDataSingleton.getInstance().setProfile(null);
            // Incomplete loading, but no active network: still no reload.
            shadowOf(cm).setActiveNetworkInfo(null);
            app.sendBroadcast(change);
            idleUntil(() -> true);
            assertEquals(0, shadowOf(notifications).size());

            // A connected Wi-Fi network triggers the reload; the held request keeps its progress
            // notification up, so the count is 1.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            app.sendBroadcast(change);
            idleUntil(() -> true);
            assertEquals(1, shadowOf(notifications).size());
            // Opening the gate lets the load finish; its notification must then be cancelled, the
            // flag set and the profile filled.
            gate.countDown();
            idleUntil(() -> shadowOf(notifications).size() == 0);
            assertTrue(mStorage.isCompleteLoadingData(app));
            assertNotNull(NetworkDataSingleton.getInstance().getProfile());

            // A Wi-Fi network that is not connected yet only reads the cache, so the next broadcast loads again.
            mStorage.setIsCompleteLoadingData(app, false);
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
            app.sendBroadcast(change);
            idleUntil(() -> true);
            idleUntil(() -> shadowOf(notifications).size() == 0);
            assertFalse(mStorage.isCompleteLoadingData(app));
        } finally {
            // Opening the gate again in finally releases any request still held if an assertion
            // failed early, before the server stops.
            gate.countDown();
            held.stop(0);
        }
    }
}
