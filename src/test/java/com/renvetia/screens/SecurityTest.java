/*
 * Robolectric test of the PIN flow on the security page. Once the served settings enable the
 * security menu, each page row starts SecurityActivity; the test types into its fields, saves, and
 * checks the toast, whether the screen finishes and the PIN StorageManager holds. After each
 * successful save the main screen is paused and resumed so the page shows the new state, and the
 * steps must run in order: set, then change, then remove, because the change and remove rows
 * depend on a PIN being stored.
 */
package com.renvetia.screens;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.renvetia.HostedApp;
import com.renvetia.R;
import com.renvetia.activities.MainSliderActivity;
import com.renvetia.activities.SecurityActivity;
import com.renvetia.fragments.security.SecurityFragment;
import com.renvetia.utils.preferences.StorageManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SecurityTest extends HostedApp {

    /**
     * Reads what the PIN screens stored, given the application as context on each call.
     */
    private final StorageManager mStorage = new StorageManager();

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the row of the security page and opens the PIN screen it starts, titled as given. */
    private SecurityActivity openPinScreen(MainSliderActivity main, int row, String title) {
        assertTrue(main.findViewById(row).isShown());
        // The row's click must start SecurityActivity, and start() creates that screen from the
        // intent.
        SecurityActivity pin = start(SliderTest.tap(main, row));
        assertEquals(title, ((TextView) pin.findViewById(R.id.security_title_txt)).getText().toString());
        return pin;
    }

    /** Saves and checks the message; the screen closes on success and the security page shows the new state. */
    private void save(MainSliderActivity main, SecurityActivity pin, String message, boolean done) {
        // Save must be enabled first; the remove screen keeps it disabled while the entered PIN is
        // wrong.
        assertTrue(pin.findViewById(R.id.save_btn).isEnabled());
        pin.findViewById(R.id.save_btn).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertEquals(done, pin.isFinishing());
        if (done) {
            // Pausing and resuming the main screen lets the security page show the new PIN state
            // before the next row is tapped.
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
            idleUntil(() -> true);
        }
    }

    /** With the security menu enabled, its page sets a PIN (two equal entries), changes it (current PIN needed) and removes it. */
    @Test
    public void setChangeAndRemovePin() throws Exception {
        serveChanged("settings.json", "\"enable_security_menu\": false", "\"enable_security_menu\": true");
        MainSliderActivity main = launch();
        assertEquals(View.VISIBLE, main.findViewById(R.id.security_container).getVisibility());
        assertEquals("Security", ((TextView) main.findViewById(R.id.security_title)).getText().toString());
        main.findViewById(R.id.security_container).performClick();
        assertTrue(shown(main) instanceof SecurityFragment);
        // With no PIN stored, the change row is hidden.
        assertFalse(main.findViewById(R.id.change_pin_code).isShown());

        SecurityActivity pin = openPinScreen(main, R.id.set_new_pin, "Set new PIN");
        type(pin, R.id.new_pin, "1234");
        // Two swapped digits make the entries differ, so saving is refused and the screen stays
        // open.
        type(pin, R.id.confirm_new_pin, "1243");
        save(main, pin, "Please input a valid PIN", false);
        type(pin, R.id.confirm_new_pin, "1234");
        save(main, pin, "PIN successfully added", true);
        assertEquals("1234", mStorage.getSecurityPin(app));
        assertTrue(mStorage.isPin(app));

        pin = openPinScreen(main, R.id.change_pin_code, "Change PIN");
        // A wrong current PIN is refused even though both new entries match.
        type(pin, R.id.current_pin, "0000");
        type(pin, R.id.new_pin, "5678");
        type(pin, R.id.confirm_new_pin, "5678");
        save(main, pin, "Please input correct current PIN", false);
        type(pin, R.id.current_pin, "1234");
        save(main, pin, "PIN changed", true);
        assertEquals("5678", mStorage.getSecurityPin(app));

        pin = openPinScreen(main, R.id.remove_pin_code, "Remove PIN");
        // Removing takes the current PIN in the confirm field: the old PIN keeps save disabled and
        // the changed one enables it.
        type(pin, R.id.confirm_new_pin, "1234");
        assertFalse(pin.findViewById(R.id.save_btn).isEnabled());
        type(pin, R.id.confirm_new_pin, "5678");
        save(main, pin, "PIN removed", true);
        assertFalse(mStorage.isPin(app));
        // After removal the row for setting a PIN shows again.
        assertTrue(main.findViewById(R.id.set_new_pin).isShown());
    }
}
