/*
 * Tests the rules applied when data loads and when a PIN is checked. load runs
 * NetworkManager.getNetworkData against the served sample data and blocks on a latch until either
 * callback fires; the assertions then read StorageManager preferences and NetworkDataSingleton.
 * accepts builds the PIN screen from a chosen stored PIN and server PIN and reports whether a
 * typed PIN leads on to MainTabsActivity.
 */
package com.renvetia;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.renvetia.activities.InputPinActivity;
import com.renvetia.activities.MainTabsActivity;
import com.renvetia.managers.NetworkManager;
import com.renvetia.singletons.NetworkDataSingleton;
import com.renvetia.utils.preferences.StorageManager;
import com.valrira.appssonnetwork.models.Settings;
import com.valrira.appssonnetwork.models.Theme;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RulesTest extends HostedApp {

    private final StorageManager mStorage = new StorageManager();

    /** Runs NetworkManager's load and waits for it; true when it completed without error. */
    private boolean load() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets the anonymous callback hand back its result, since any local it
        // captures must be effectively final.
        boolean[] complete = new boolean[1];
        NetworkManager.getNetworkData(app, new NetworkManager.OnCompleteCallback() {
            @Override
            public void onComplete() {
                complete[0] = true;
                done.countDown();
            }

            @Override
            public void onError() {
                done.countDown();
            }
        });
        // Fails the test if neither callback arrives within 10 s; onError leaves complete[0]
        // false, so load returns false.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return complete[0];
    }

    /** Offline, the load reads the cache back and leaves loading incomplete (so a reconnect reloads). */
    @Test
    public void offlineReadsCache() throws Exception {
        // Seeds the cache with minimal JSON so the offline load has something to parse; the
        // loading flag starts true so the test can show that the load clears it.
        mStorage.setCompanyProfile(app, "{\"name\":\"Cached Garage\"}");
        mStorage.setSettings(app, "{\"menu_type\":\"white\"}");
        mStorage.setIsCompleteLoadingData(app, true);
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(load());
        assertEquals("Cached Garage", NetworkDataSingleton.getInstance().getProfile().getName());
        assertEquals("white", NetworkDataSingleton.getInstance().getSettings().getMenuType());
        assertFalse(mStorage.isCompleteLoadingData(app));
    }

    /** Security menu on without a server PIN: with none stored the PIN is marked removed; a removed PIN stays off. */
    @Test
    public void securityMenuWithoutServerPin() throws Exception {
        // The sample security_pincode is empty, as StartAndDataTest's replacement text shows, so
        // this serves the security menu switched on with no server PIN.
        serveChanged("settings.json", "\"enable_security_menu\": false", "\"enable_security_menu\": true");
        assertTrue(load());
        assertTrue(mStorage.isRemovePin(app));
        assertFalse(mStorage.isPin(app));
        assertNull(mStorage.getSecurityPin(app));

        // Now a PIN is stored while still marked removed: the second load must keep isPin false
        // and leave the stored value as it is.
        mStorage.setSecurityPin(app, "5555");
        assertTrue(load());
        assertFalse(mStorage.isPin(app));
        assertEquals("5555", mStorage.getSecurityPin(app));
    }

    /** The PIN screen takes the stored PIN before the server's, and "1111" when neither gives one. */
    @Test
    public void pinSources() {
        // Stored 5555 wins over server 1234, so typing the server's PIN is refused while typing
        // the stored one passes.
        assertFalse(accepts("5555", "1234", "1234"));
        assertTrue(accepts("5555", "1234", "5555"));
        // With neither source set, the screen falls back to 1111.
        assertTrue(accepts(null, null, "1111"));
    }

    private boolean accepts(String stored, String server, String typed) {
        mStorage.setSecurityPin(app, stored);
        // The singleton gets fresh Settings carrying only the server PIN, plus an empty Theme, so
        // each call starts from known data.
        Settings settings = new Settings();
        settings.setSecurityPincode(server);
        NetworkDataSingleton.getInstance().setSettings(settings);
        NetworkDataSingleton.getInstance().setTheme(new Theme());
        InputPinActivity pin = Robolectric.buildActivity(InputPinActivity.class).setup().get();
        ((EditText) pin.findViewById(R.id.current_pin)).setText(typed);
        pin.findViewById(R.id.ok_btn).performClick();
        Intent next = shadowOf(pin).getNextStartedActivity();
        // Only a started MainTabsActivity counts as acceptance; starting nothing, or any other
        // screen, gives false.
        return next != null && next.getComponent().getClassName().equals(MainTabsActivity.class.getName());
    }
}
