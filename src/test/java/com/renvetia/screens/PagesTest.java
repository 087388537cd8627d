/*
 * Robolectric tests that open pages of MainSliderActivity and check what each one shows from the
 * served JSON: the home logo in its three setting cases, the special with its links, the choice of
 * video player, and the contact form. Several tests first change one field in a served file with
 * serveChanged and then launch, so each case differs from the default data in one field. Taps go
 * through SliderTest.tap, which gives the next started intent or null when nothing started. The
 * small helpers read a link span, wait for an image of a given drawable class, and launch then
 * open a menu row.
 */
package com.renvetia.screens;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.renvetia.HostedApp;
import com.renvetia.R;
import com.renvetia.activities.MainSliderActivity;
import com.renvetia.activities.NonYoutubeVideoActivity;
import com.renvetia.activities.YouTubeVideoActivity;
import com.renvetia.singletons.NetworkDataSingleton;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PagesTest extends HostedApp {

    /**
     * Casts the text to Spanned and returns the URL of the first URLSpan over the whole text.
     * Plain text ends in a ClassCastException and text with no link in an
     * ArrayIndexOutOfBoundsException, each of which fails the test.
     */
    private static String firstLink(MainSliderActivity a, int id) {
        CharSequence text = ((TextView) a.findViewById(id)).getText();
        return ((Spanned) text).getSpans(0, text.length(), URLSpan.class)[0].getURL();
    }

    private static void waitForImage(MainSliderActivity a, int id, Class<?> type) {
        // Images arrive after the layout, so this idles until the view's drawable is an instance
        // of the wanted class instead of checking it at once.
        idleUntil(() -> type.isInstance(((ImageView) a.findViewById(id)).getDrawable()));
    }

    /**
     * Launches the main screen and taps one menu row; callers wait for anything that loads later.
     */
    private MainSliderActivity open(int row) {
        MainSliderActivity a = launch();
        a.findViewById(row).performClick();
        return a;
    }

    /** Name, slogan with its link and the logo in the "iphone" (rounded) style. */
    @Test
    public void homeShowsCompanyAndRoundedLogo() {
        MainSliderActivity a = launch();
        assertEquals("Auto Mechanics", text(a, R.id.company_name));
        assertTrue(text(a, R.id.company_slogan).startsWith("Honest repairs since 1998."));
        assertEquals("https://www.auto-mechanics.example", firstLink(a, R.id.company_slogan));
        // With the served "iphone" logo type, the plain logo must be gone and the rounded logo
        // shown on its background; the rounded drawable class comes from the image loader's
        // RoundedBitmapDisplayer.
        assertEquals(View.GONE, a.findViewById(R.id.company_button_normal).getVisibility());
        assertTrue(a.findViewById(R.id.company_ios_button_bg).isShown());
        waitForImage(a, R.id.company_button, RoundedBitmapDisplayer.RoundedDrawable.class);
        assertTrue(a.findViewById(R.id.company_button).isShown());
    }

    /** Any other logo type shows the plain logo. */
    @Test
    public void homeShowsNormalLogo() throws Exception {
        // Only the logo type changes, so a plain BitmapDrawable and no rounded logo or background
        // are expected.
        serveChanged("settings.json", "\"logo_type\": \"iphone\"", "\"logo_type\": \"normal\"");
        MainSliderActivity a = launch();
        waitForImage(a, R.id.company_button_normal, BitmapDrawable.class);
        assertTrue(a.findViewById(R.id.company_button_normal).isShown());
        assertFalse(a.findViewById(R.id.company_button).isShown());
        assertFalse(a.findViewById(R.id.company_ios_button_bg).isShown());
    }

    /** No logo when settings hide it. */
    @Test
    public void homeHidesLogoWhenNotVisible() throws Exception {
        // With logo_visible false, neither logo nor the rounded background may show.
        serveChanged("settings.json", "\"logo_visible\": true", "\"logo_visible\": false");
        MainSliderActivity a = launch();
        assertFalse(a.findViewById(R.id.company_button_normal).isShown());
        assertFalse(a.findViewById(R.id.company_button).isShown());
        assertFalse(a.findViewById(R.id.company_ios_button_bg).isShown());
    }

    /** Title, HTML description with its link, images; a tap on the image opens the special's link. */
    @Test
    public void specialShowsOfferAndOpensLink() throws Exception {
        // The description's own link stays beside the one Linkify finds in its text.
        serveChanged("special.json", "</a>.</p>", "</a> or mail service@auto-mechanics.com.</p>");
        MainSliderActivity a = open(R.id.special_container);
        assertEquals("Winter check-up: 20% off", text(a, R.id.header));
        assertTrue(text(a, R.id.web).startsWith("Battery, tyres, brakes and fluids checked in one visit."));
        // The HTML is rendered into text, so no raw paragraph tag may remain.
        assertFalse(text(a, R.id.web).contains("<p>"));
        assertEquals("https://www.auto-mechanics.example/winter", linkOver(a, R.id.web, "auto-mechanics.example/winter"));
        assertEquals("mailto:service@auto-mechanics.com", linkOver(a, R.id.web, "service@"));
        waitForImage(a, R.id.main_image, BitmapDrawable.class);
        waitForImage(a, R.id.thumb_img, BitmapDrawable.class);
        // The main image opens the special's own link with ACTION_VIEW.
        Intent link = SliderTest.tap(a, R.id.main_image);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.auto-mechanics.example/winter", link.getDataString());
        // With no special, a tap on the image opens nothing.
        NetworkDataSingleton.getInstance().setSpecials(null);
        // tap gives null here because the click starts no activity.
        assertNull(SliderTest.tap(a, R.id.main_image));
    }

    /** The preview's play button opens the YouTube player, which loads that video. */
    @Test
    public void videoPlaysYouTubeLink() {
        MainSliderActivity a = open(R.id.video_container);
        waitForImage(a, R.id.img_preview, BitmapDrawable.class);
        // The play button's intent must name the YouTube player; that player is then started and
        // must load the embed address for the same video.
        Intent play = SliderTest.tap(a, R.id.preview);
        assertEquals(YouTubeVideoActivity.class.getName(), play.getComponent().getClassName());
        YouTubeVideoActivity player = start(play);
        WebView web = (WebView) player.findViewById(R.id.video_web);
        assertEquals("https://www.youtube.com/embed/aBcD3fGh1jK", shadowOf(web).getLastLoadedUrl());
    }

    /** A video that is not on YouTube plays in the VideoView player. */
    @Test
    public void videoPlaysOtherLink() throws Exception {
        serveChanged("video.json", "https://www.youtube.com/watch?v=aBcD3fGh1jK", "{{BASE}}/video/clip.mp4");
        // Only the end of the path is checked, so the host that replaces {{BASE}} does not change
        // the outcome.
        assertTrue(playedInVideoView(open(R.id.video_container)).endsWith("/video/clip.mp4"));
    }

    /** With use_file the file plays in the VideoView player, even beside a YouTube link. */
    @Test
    public void videoPlaysFile() throws Exception {
        // use_file is switched on with a file URL while the YouTube link stays in place, so the
        // file must be chosen over it.
        serveChanged("video.json", "\"use_file\": false", "\"use_file\": true, \"file_url\": \"{{BASE}}/video/file.mp4\"");
        assertTrue(playedInVideoView(open(R.id.video_container)).endsWith("/video/file.mp4"));
    }

    private String playedInVideoView(MainSliderActivity a) {
        // Taps play, expects NonYoutubeVideoActivity, starts it and checks that the VideoView got
        // the same URL sent as the VIDEO_URL extra; that URL is returned for the caller's path
        // check.
        Intent play = SliderTest.tap(a, R.id.preview);
        assertEquals(NonYoutubeVideoActivity.class.getName(), play.getComponent().getClassName());
        NonYoutubeVideoActivity player = start(play);
        VideoView video = (VideoView) player.findViewById(R.id.video_view);
        assertEquals(play.getStringExtra("VIDEO_URL"), shadowOf(video).getVideoURIString());
        return shadowOf(video).getVideoURIString();
    }

    /** Hints from settings; send works only with all fields filled and mails the form e-mail; offline it alerts; call us calls, or dials without the permission. */
    @Test
    public void contactUsSendsMailAndCalls() {
        MainSliderActivity a = open(R.id.contact_us_container);
        EditText name = (EditText) a.findViewById(R.id.name_input);
        EditText phone = (EditText) a.findViewById(R.id.phone_input);
        EditText message = (EditText) a.findViewById(R.id.main_text_input);
        // The three hints come from the served settings.
        assertEquals("Your name", name.getHint().toString());
        assertEquals("Your phone", phone.getHint().toString());
        assertEquals("What needs fixing?", message.getHint().toString());

        name.setText("Ann");
        phone.setText("123");
        // A message of only spaces counts as empty, so send stays inactive and a tap starts
        // nothing.
        message.setText("   ");
        assertFalse(a.findViewById(R.id.send_btn).isActivated());
        assertNull(SliderTest.tap(a, R.id.send_btn));
        message.setText("Brakes");
        assertTrue(a.findViewById(R.id.send_btn).isActivated());
        // Once all three fields have text, send is activated and opens a chooser wrapping the mail
        // intent.
        a.findViewById(R.id.send_btn).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertArrayEquals(new String[]{"service@auto-mechanics.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The body puts name and phone on lines ending in semicolons, followed by the message as
        // typed.
        assertEquals("Name: Ann;\nPhone: 123;\nBrakes", send.getStringExtra(Intent.EXTRA_TEXT));

        // With no active network a tap starts nothing and an alert dialog is shown instead.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(SliderTest.tap(a, R.id.send_btn));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Without the call permission the dialer opens with the number; with it, call us calls.
        Intent dial = SliderTest.tap(a, R.id.call_us);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+1 415 555 0142", dial.getDataString());
        // Granting CALL_PHONE after the first tap turns the same row from ACTION_DIAL into
        // ACTION_CALL with the same number.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent call = SliderTest.tap(a, R.id.call_us);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+1 415 555 0142", call.getDataString());
    }
}
