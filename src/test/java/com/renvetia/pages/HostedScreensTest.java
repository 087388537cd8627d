/*
 * Drives the advert, read-more and news screens inside MainSliderActivity under Robolectric.
 * advert() builds an AdvDTO with fixed texts, phone, coordinates and a fallback image, and each of
 * the four advert fragments is shown with it. The tests then check the image URI the loader starts
 * on, the texts, the dial intent and the map marker. One test rebuilds each advert inside a plain
 * FragmentActivity, and another walks the coupon, ticket and contest buttons, using submit() and
 * ShadowDialog to see which dialog each tap opens. The read-more test fills the shared news list
 * and checks that the item at the current post index is shown without its markup.
 */
package com.renvetia.pages;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvetia.HostedApp;
import com.renvetia.R;
import com.renvetia.activities.MainSliderActivity;
import com.renvetia.datamodels.Fragments;
import com.renvetia.dto.AdvDTO;
import com.renvetia.dto.NewsDTO;
import com.renvetia.fragments.CompanyMapFragment;
import com.renvetia.fragments.NewsFragment;
import com.renvetia.fragments.ReadMoreFragment;
import com.renvetia.fragments.adv.ContestAdvFragment;
import com.renvetia.fragments.adv.CouponAdvFragment;
import com.renvetia.fragments.adv.SimpleAdvFragment;
import com.renvetia.fragments.adv.TicketsAdvFragment;
import com.renvetia.utils.Singleton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HostedScreensTest extends HostedApp {

    @Test
    public void advertsShowTheirAdvertWithMapAndDial() throws Exception {
        MainSliderActivity screen = launch();
        String image = server.baseUrl() + "/img/advert.png";
        // The advert carries the URL-encoded form, while the check below expects the loader on the
        // plain URL, so the value must be decoded before loading.
        String encoded = URLEncoder.encode(image, "UTF-8");
        List<Fragment> adverts = Arrays.asList(SimpleAdvFragment.newInstance(advert(encoded)),
                CouponAdvFragment.newInstance(advert(encoded)), TicketsAdvFragment.newInstance(advert(encoded)),
                ContestAdvFragment.newInstance(advert(encoded)));
        // All four advert types must pass the same checks with the same data.
        for (Fragment advert : adverts) {
            screen.showFragment(advert, false, null);
            // Read right after the fragment is shown, before any idling. startsWith allows the
            // loader's key for a view to carry more than the bare URI.
            String loading = ImageLoader.getInstance().getLoadingUriForView((ImageView) screen.findViewById(R.id.adv_image));
            assertTrue(loading, loading.startsWith(image));
            // The condition holds at once; it only gives queued work a chance to run before the
            // texts are read.
            idleUntil(() -> true);
            assertEquals("Brake check", text(screen, R.id.title_adv));
            // The subtitle and the main text are joined by a newline: "This week" + "\n" + "Free
            // brake check…".
            assertEquals("This week\nFree brake check with every oil change.", text(screen, R.id.description_adv));
            // The address view shows the stored "lat,lng" string as it is.
            assertEquals("37.7786,-122.4156", text(screen, R.id.address_txt));
            screen.findViewById(R.id.phone_txt).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass sees only
            // its own dial intent.
            Intent dial = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:+14155550100", dial.getDataString());
            // The map is a child of the advert fragment, and its marker title is the company name,
            // which the advert itself does not carry.
            CompanyMapFragment map = (CompanyMapFragment) advert.getChildFragmentManager().findFragmentById(R.id.map_view);
            assertEquals("Auto Mechanics", map.getMap().getMarkers().get(0).getTitle());
        }
    }

    @Test
    public void advertsComeBackWhenTheSystemRebuildsTheirScreen() {
        launch();
        // With "No Image" nothing is downloaded from the advert, which is enough for checking the
        // title after a rebuild.
        for (Fragment advert : Arrays.asList(SimpleAdvFragment.newInstance(advert("No Image")),
                CouponAdvFragment.newInstance(advert("No Image")), TicketsAdvFragment.newInstance(advert("No Image")),
                ContestAdvFragment.newInstance(advert("No Image")))) {
            // A bare FragmentActivity, so after the rebuild the advert can only rely on its own
            // restored state; setup() takes the host through create, start and resume.
            ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, advert).commit();
            // Runs the queued add now, so the fragment is attached before the activity is
            // recreated.
            host.get().getSupportFragmentManager().executePendingTransactions();
            // recreate destroys and rebuilds the activity; host.get() then returns the new
            // instance, in which the fragment manager has restored the advert.
            host.recreate();
            idleUntil(() -> true);
            assertEquals("Brake check", text(host.get(), R.id.title_adv));
        }
    }

    @Test
    public void advertButtonsBehaveAsTheirCodeSays() {
        MainSliderActivity screen = launch();
        screen.showFragment(CouponAdvFragment.newInstance(advert("No Image")), false, null);
        String loading = ImageLoader.getInstance().getLoadingUriForView((ImageView) screen.findViewById(R.id.adv_image));
        // An advert image of "No Image" makes the loader use the fallback image set through
        // setmAdvImg.
        assertTrue(loading, loading.startsWith(server.baseUrl() + "/img/fallback.png"));
        TextView button = (TextView) screen.findViewById(R.id.coupon_btn);
        View info = screen.findViewById(R.id.tech_info);
        // The coupon button cycles through three taps: Coupon to Confirm Coupon with the info
        // shown, then Thank You with the used notice and a progress dialog, then back to Coupon
        // with the info hidden.
        button.performClick();
        assertEquals("Confirm Coupon", button.getText().toString());
        assertEquals(View.VISIBLE, info.getVisibility());
        button.performClick();
        assertEquals("Thank You", button.getText().toString());
        assertEquals("This coupon has been used and are not valid any more", text(screen, R.id.tech_info));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        button.performClick();
        assertEquals("Coupon", button.getText().toString());
        assertEquals(View.GONE, info.getVisibility());

        screen.showFragment(TicketsAdvFragment.newInstance(advert("No Image")), false, null);
        assertEquals("Winners are drawn on Friday.", text(screen, R.id.additional_info));
        // With an empty answer no dialog opens, and a toast asks for input.
        assertNull(submit(screen));
        assertEquals("Please input answer", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.answer_input)).setText("Blue");
        assertTrue(submit(screen) instanceof ProgressDialog);
        // With no active network, the next submit opens a plain alert instead of a progress
        // dialog.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Dialog offline = submit(screen);
        // ProgressDialog extends AlertDialog, so both checks are needed to tell the offline alert
        // apart.
        assertTrue(offline instanceof AlertDialog && !(offline instanceof ProgressDialog));

        screen.showFragment(ContestAdvFragment.newInstance(advert("No Image")), false, null);
        ((EditText) screen.findViewById(R.id.answer_input)).setText("Blue");
        // An answer alone is not enough for the contest; the email must be filled in too.
        assertNull(submit(screen));
        assertEquals("Please input all fields", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.user_email)).setText("me@example.com");
        assertTrue(submit(screen) instanceof ProgressDialog);
        screen.onBackPressed();
        assertTrue(shown(screen) instanceof NewsFragment);
    }

    @Test
    public void readMoreShowsTheNewsItemAtTheCurrentPost() {
        MainSliderActivity screen = launch();
        // The list is changed in place in the shared Singleton, which is where the read-more page
        // is expected to take its item.
        List<NewsDTO> news = Singleton.get_instance(app).getmNews();
        news.clear();
        news.add(newsItem("<p>Opening hours</p>"));
        news.add(newsItem("<p>Change your <b>oil</b> once a year</p>"));
        // Index 1 selects the second item, the oil text, not the opening hours.
        screen.setmCurrentPost(1);
        screen.showFragment(new ReadMoreFragment(), false, Fragments.POST);
        WebView post = (WebView) screen.findViewById(R.id.post);
        // The loaded data must have its tags removed: "<p>Change your <b>oil</b> once a year</p>"
        // becomes "Change your oil once a year" after trim.
        assertEquals("Change your oil once a year", shadowOf(post).getLastLoadData().data.trim());
        screen.onBackPressed();
        assertTrue(shown(screen) instanceof NewsFragment);
    }

    /** Taps the submit button; returns the dialog it opened, if any. */
    private static Dialog submit(MainSliderActivity screen) {
        // Without the reset, a click that opens nothing would return the previous test step's
        // dialog instead of null.
        ShadowDialog.reset();
        screen.findViewById(R.id.submit_btn).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Every field the advert screens show gets a fixed value here; only the advert image differs
     * between tests, and the fallback always points at the test server.
     */
    private static AdvDTO advert(String image) {
        AdvDTO advert = new AdvDTO();
        advert.setmAdvertisementTitle("Brake check");
        advert.setmAdvertisementSubTitle("This week");
        advert.setmAdvertisementMainText("Free brake check with every oil change.");
        advert.setmAdvertiserMobile("+14155550100");
        advert.setmAdvertiserLatLng("37.7786,-122.4156");
        advert.setmAdvertisementImage(image);
        advert.setmAdvImg(server.baseUrl() + "/img/fallback.png");
        advert.setmAdvertisementAdditionalInfo("Winners are drawn on Friday.");
        advert.setmApplicationTicketEmail("tickets@auto-mechanics.example");
        return advert;
    }

    private static NewsDTO newsItem(String html) {
        NewsDTO item = new NewsDTO();
        item.set_text(html);
        return item;
    }
}
