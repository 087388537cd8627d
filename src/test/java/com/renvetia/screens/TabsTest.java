/*
 * Checks the tabbed main screen when settings.json is served with the classic menu: the tab labels
 * and their order, which page each tab opens, which tab is selected, and the Share page's links.
 * The helpers read state straight from the activity: tabs finds the strip, labels reads each
 * child's text, and assertShown compares the shown page's class and checks which tab is selected.
 * Each test calls serveChanged before it launches or starts the activity.
 */
package com.renvetia.screens;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvetia.HostedApp;
import com.renvetia.R;
import com.renvetia.activities.MainTabsActivity;
import com.renvetia.fragments.ContactUSFragment;
import com.renvetia.fragments.HomeFragment;
import com.renvetia.fragments.NewsFragment;
import com.renvetia.fragments.PhotosFragment;
import com.renvetia.fragments.ShareFragment;
import com.renvetia.fragments.SocialFragment;
import com.renvetia.fragments.SpecialFragment;
import com.renvetia.fragments.VideoFragment;
import com.renvetia.fragments.security.SecurityFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class TabsTest extends HostedApp {

    /**
     * The escaped quotes make this a JSON key-value pair; the tests pass it to serveChanged as the
     * text that replaces the dark menu_type.
     */
    private static final String CLASSIC = "\"menu_type\": \"classic\"";

    private static ViewGroup tabs(Activity a) {
        return (ViewGroup) a.findViewById(R.id.tabs_container);
    }

    private static List<String> labels(Activity a) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabs(a).getChildCount(); i++) {
            // Each child is cast to TextView, so a tab that is not a TextView makes this throw
            // ClassCastException.
            labels.add(((TextView) tabs(a).getChildAt(i)).getText().toString());
        }
        return labels;
    }

    private static void assertShown(MainTabsActivity a, Class<?> page, int tab) {
        assertEquals(page, shown(a).getClass());
        for (int i = 0; i < tabs(a).getChildCount(); i++) {
            // Every tab is checked, so the test fails if a second tab is also selected, not only
            // if the chosen tab is not.
            assertEquals(i == tab, tabs(a).getChildAt(i).isSelected());
        }
    }

    /** "classic" shows one tab per page plus Share, labelled from settings; a tab opens its page. */
    @Test
    public void tabsOpenTheirPages() throws Exception {
        // enable_security_menu is added after CLASSIC so that a Security tab appears; the expected
        // labels put it just before Share.
        serveChanged("settings.json", "\"menu_type\": \"dark\"", CLASSIC + ", \"enable_security_menu\": true");
        MainTabsActivity a = launch();
        assertEquals(Arrays.asList("Home", "Our Garage", "Specials", "News", "Video", "Contact Us", "Find Us",
                "Security", "Share"), labels(a));
        assertShown(a, HomeFragment.class, 0);
        Class<?>[] pages = {PhotosFragment.class, SpecialFragment.class, NewsFragment.class, VideoFragment.class,
                ContactUSFragment.class, SocialFragment.class, SecurityFragment.class, ShareFragment.class, HomeFragment.class};
        for (int i = 0; i < pages.length; i++) {
            // pages[i] belongs to tab i + 1, wrapping at the end: with nine pages, i = 0 clicks
            // tab 1 (Our Garage, PhotosFragment) and i = 8 clicks tab 9 % 9 = 0, back to Home.
            int tab = (i + 1) % pages.length;
            tabs(a).getChildAt(tab).performClick();
            idleUntil(() -> true);
            assertShown(a, pages[i], tab);
            // The action bar title must match the clicked tab's label.
            assertEquals(labels(a).get(tab), ((TextView) a.findViewById(R.id.action_bar_title)).getText().toString());
        }
    }

    /** A page named by the start intent (a push) opens with its tab chosen; no security tab unless enabled. */
    @Test
    public void startIntentOpensPage() throws Exception {
        serveChanged("settings.json", "\"menu_type\": \"dark\"", CLASSIC);
        Intent tap = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // PAGE_NAME carries the string resource id, not the text. The page is expected at tab 6,
        // the seventh label, Find Us, which stays at 6 because Security would only come after it.
        MainTabsActivity a = next(start(tap.putExtra("PAGE_NAME", R.string.tab_social_title)));
        assertShown(a, SocialFragment.class, 6);
        assertFalse(labels(a).contains("Security"));
    }

    /** The tabs' Share page shares the app by SMS, e-mail, tweet and Facebook. */
    @Test
    public void sharePageSharesTheApp() throws Exception {
        serveChanged("settings.json", "\"menu_type\": \"dark\"", CLASSIC);
        MainTabsActivity a = launch();
        // The last tab is Share whether or not Security is shown.
        tabs(a).getChildAt(tabs(a).getChildCount() - 1).performClick();
        SliderTest.assertSharesApp(a);
    }

    /** The Share page's own link rule: with no usable store link, the vendor link is shared. */
    @Test
    public void sharePageSharesVendorLinkLast() throws Exception {
        serveChanged("settings.json", "\"menu_type\": \"dark\"", CLASSIC);
        // Both store URLs are rewritten from https: to market: and itms-apps:, and the Facebook
        // share is then expected to carry the vendor link.
        serveChanged("profile.json", "\"google_play_url\": \"https:", "\"google_play_url\": \"market:");
        serveChanged("profile.json", "\"appstore_url\": \"https:", "\"appstore_url\": \"itms-apps:");
        MainTabsActivity a = launch();
        tabs(a).getChildAt(tabs(a).getChildCount() - 1).performClick();
        assertEquals("http://vendor.example/", SliderTest.facebookLink(SliderTest.tap(a, R.id.facebook_container)));
    }
}
