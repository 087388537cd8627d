/*
 * Robolectric tests of MainSliderActivity's side menu: opening and closing it, opening each page
 * with its title from settings, dark and light themes, the landscape layout, the back key, and the
 * share rows with the link each shares. tap, facebookLink and assertSharesApp are static so other
 * test classes can reuse them. PLAY and STORE are the two store links the served profile is
 * expected to hold, and one test rewrites the profile by matching them literally.
 */
package com.renvetia.screens;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvetia.HostedApp;
import com.renvetia.R;
import com.renvetia.activities.MainSliderActivity;
import com.renvetia.fragments.ContactUSFragment;
import com.renvetia.fragments.HomeFragment;
import com.renvetia.fragments.NewsFragment;
import com.renvetia.fragments.PhotosFragment;
import com.renvetia.fragments.SocialFragment;
import com.renvetia.fragments.SpecialFragment;
import com.renvetia.fragments.VideoFragment;
import com.renvetia.singletons.NetworkDataSingleton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SliderTest extends HostedApp {

    static final String PLAY = "https://play.example.com/store/apps/details?id=com.renvetia";
    static final String STORE = "https://apps.example.com/app/auto-mechanics/id100000001";

    /**
     * The menu is the scroll view's parent; its GradientDrawable's default colour is the theme
     * colour, 0xFF2E2E2E for dark and 0xFFF2F2F2 for white.
     */
    private static int menuColor(Activity a) {
        return ((GradientDrawable) ((View) a.findViewById(R.id.scroll_view).getParent()).getBackground())
                .getColor().getDefaultColor();
    }

    /** Taps the view and returns what it started. */
    static Intent tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns and gives null when nothing
        // started, so a click that starts nothing yields null and older intents never leak into
        // later taps.
        return shadowOf(a).getNextStartedActivity();
    }

    /** The link the Facebook share dialog (web fallback, FacebookActivity) was opened with. */
    static String facebookLink(Intent started) {
        // The component is checked before the nested METHOD_ARGS and params bundles are read.
        assertEquals("com.facebook.FacebookActivity", started.getComponent().getClassName());
        return started.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params").getString("link");
    }

    /** Taps the SMS, e-mail, Twitter and Facebook rows: each shares the app texts (Google Play link first). */
    static void assertSharesApp(Activity a) {
        Intent sms = tap(a, R.id.sms_container);
        // The SMS intent has no number, and its body must contain the Google Play link.
        assertEquals("smsto:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains(PLAY));
        // E-mail goes through a chooser; the subject must name the company and the text carry the
        // App Store link.
        Intent mail = tap(a, R.id.email_container).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("Auto Mechanics"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));
        // The tweet text is read from the data URI's text query parameter.
        assertTrue(tap(a, R.id.twitter_container).getData().getQueryParameter("text").contains(PLAY));
        assertEquals(PLAY, facebookLink(tap(a, R.id.facebook_container)));
    }

    /** Rows open their pages titled from settings; the button toggles the menu; logo, name, dark theme. */
    @Test
    public void menuRowsOpenPages() {
        MainSliderActivity a = launch();
        View menu = (View) a.findViewById(R.id.scroll_view).getParent();
        // The menu starts hidden, and back_button toggles it open and shut.
        assertFalse(menu.isShown());
        a.findViewById(R.id.back_button).performClick();
        assertTrue(menu.isShown());
        a.findViewById(R.id.back_button).performClick();
        assertFalse(menu.isShown());

        assertEquals("Auto Mechanics", text(a, R.id.profile_name));
        idleUntil(() -> ((ImageView) a.findViewById(R.id.profile_photo)).getDrawable() instanceof BitmapDrawable);
        // Dark colour from the served settings; the security row is gone while its menu is
        // disabled.
        assertEquals(0xFF2E2E2E, menuColor(a));
        assertEquals(View.GONE, a.findViewById(R.id.security_container).getVisibility());

        // The four arrays are parallel: index i pairs a row, its title view, the fragment class it
        // opens and the expected title.
        int[] rows = {R.id.photos_container, R.id.special_container, R.id.news_container, R.id.video_container,
                R.id.contact_us_container, R.id.social_container, R.id.home_container};
        int[] titles = {R.id.photos_title, R.id.special_title, R.id.news_title, R.id.video_title,
                R.id.contact_us_title, R.id.social_title, R.id.home_title};
        Class<?>[] pages = {PhotosFragment.class, SpecialFragment.class, NewsFragment.class, VideoFragment.class,
                ContactUSFragment.class, SocialFragment.class, HomeFragment.class};
        String[] names = {"Our Garage", "Specials", "News", "Video", "Contact Us", "Find Us", "Home"};
        for (int i = 0; i < rows.length; i++) {
            // Each pass opens the menu, taps the row and checks that the menu closed, the row
            // title, the page shown and the action bar title all match.
            a.findViewById(R.id.back_button).performClick();
            a.findViewById(rows[i]).performClick();
            idleUntil(() -> true);
            assertFalse(menu.isShown());
            assertEquals(names[i], text(a, titles[i]));
            assertEquals(pages[i], shown(a).getClass());
            assertEquals(names[i], text(a, R.id.action_bar_title));
        }

        int[] shareRows = {R.id.twitter_container, R.id.facebook_container, R.id.email_container, R.id.sms_container};
        assertEquals("Share app via", text(a, R.id.share_title));
        // share_container toggles the four share rows: the first tap shows them, the second hides
        // them as INVISIBLE, not GONE.
        for (int expected : new int[]{View.VISIBLE, View.INVISIBLE}) {
            a.findViewById(R.id.share_container).performClick();
            for (int row : shareRows) {
                assertEquals(expected, a.findViewById(row).getVisibility());
            }
        }
    }

    /** Menu type "white" gives the light theme. */
    @Test
    public void whiteMenuTypeGivesLightTheme() throws Exception {
        // Only the menu type changes, so the background and the row text both take light-theme
        // colours.
        serveChanged("settings.json", "\"menu_type\": \"dark\"", "\"menu_type\": \"white\"");
        MainSliderActivity a = launch();
        assertEquals(0xFFF2F2F2, menuColor(a));
        assertEquals(0xFF333333, ((TextView) a.findViewById(R.id.home_title)).getCurrentTextColor());
    }

    /** In landscape the slider shows main_land, whose e-mail link writes to Renvetia; portrait rebuilds the menu. */
    @Test
    public void landscapeShowsEmailLink() {
        MainSliderActivity a = launch();
        // setQualifiers changes only the resources, so onConfigurationChanged is called by hand to
        // make the screen switch layout.
        RuntimeEnvironment.setQualifiers("+land");
        a.onConfigurationChanged(a.getResources().getConfiguration());
        Intent mail = tap(a, R.id.email).getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"info@renvetia.se"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("App creation request", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        RuntimeEnvironment.setQualifiers("+port");
        a.onConfigurationChanged(a.getResources().getConfiguration());
        // Back in portrait the menu rows are there again.
        assertTrue(a.findViewById(R.id.home_container) != null);
    }

    /** The back key on a page closes the screen. */
    @Test
    public void backOnPageCloses() {
        MainSliderActivity a = launch();
        a.findViewById(R.id.special_container).performClick();
        // A full back press, down and then up, is sent while a page is open.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    /** The share rows send the app texts by SMS, e-mail, tweet and Facebook (Google Play link first). */
    @Test
    public void shareRowsShareTheApp() {
        MainSliderActivity a = launch();
        // The share rows are shown first, before their taps are checked.
        a.findViewById(R.id.share_container).performClick();
        assertSharesApp(a);
    }

    /** A Google Play link without http(s) gives way to the App Store link; with no store link the company link is shared. */
    @Test
    public void facebookSharesStoreThenCompanyLink() throws Exception {
        serveChanged("profile.json", "\"" + PLAY + "\"", "\"market://details?id=com.renvetia\"");
        assertEquals(STORE, facebookLink(tap(launch(), R.id.facebook_container)));
        // The store link is emptied and the Play link nulled, so only the company link is left to
        // share.
        serveChanged("profile.json", "\"appstore_url\": \"" + STORE + "\"", "\"appstore_url\": \"\", \"google_play_url\": null");
        assertEquals("http://company.example/", facebookLink(tap(launch(), R.id.facebook_container)));
        // Before the company profile is there, the company link is shared.
        MainSliderActivity screen = launch();
        NetworkDataSingleton.getInstance().setProfile(null);
        assertEquals("http://company.example/", facebookLink(tap(screen, R.id.facebook_container)));
    }
}
