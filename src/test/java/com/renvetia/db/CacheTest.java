/*
 * Tests of the SQLite cache through DbAdapter and of the news DTOs' time parsing. saveAndReadBack
 * fills the shared Singleton, saves it twice and checks each reader, restoring the Singleton's
 * settings and photos afterwards because later tests share it. storeAndRead inserts one item twice
 * through the DAO that DBFactory returns for a class, then reads back through getNews for the
 * matching mode and expects exactly one row. The time test pins locale and zone so that parsing is
 * checked apart from device settings.
 */
package com.renvetia.db;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.maps.model.LatLng;
import com.renvetia.HostedApp;
import com.renvetia.db.dao.AutomaticNewsDAO;
import com.renvetia.db.dao.BaseDAO;
import com.renvetia.db.dao.FacebookDAO;
import com.renvetia.db.dao.ManualNewsDAO;
import com.renvetia.db.dao.TwitterDAO;
import com.renvetia.dto.BaseNewsDTO;
import com.renvetia.dto.FacebookDTO;
import com.renvetia.dto.FeedDTO;
import com.renvetia.dto.ManualFeedDTO;
import com.renvetia.dto.PhotoDTO;
import com.renvetia.dto.RoadDTO;
import com.renvetia.dto.SettingsDTO;
import com.renvetia.dto.SettingsDTO.NewsMode;
import com.renvetia.dto.SocialDTO;
import com.renvetia.dto.TwitterDTO;
import com.renvetia.utils.Singleton;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CacheTest extends HostedApp {

    /** save(Singleton) replaces the cached snapshot and each reader gives it back. */
    @Test
    public void saveAndReadBack() {
        Singleton data = Singleton.get_instance(app);
        // The previous settings are kept so the finally block can put them back into the shared
        // singleton.
        SettingsDTO before = data.getmSettings();
        SettingsDTO settings = new SettingsDTO();
        settings.setmName("Auto Mechanics");
        settings.setIsSecurityMenu(true);
        settings.setmLogoStyle(SettingsDTO.LogoStyle.IPHONE);
        settings.setmMenuMode(SettingsDTO.MenuMode.MODERN_WHITE);
        settings.set_news_mode(NewsMode.TWITTER);
        settings.set_form_email("service@auto-mechanics.example");
        data.setmSettings(settings);
        PhotoDTO photo = new PhotoDTO();
        photo.setmName("Garage");
        photo.setmDescription("Front door");
        // The photo goes into the list the singleton returns, which is why the finally block
        // clears it.
        data.getmPhotos().add(photo);
        SocialDTO social = data.getmSocial();
        social.setmFacebookURL("https://facebook.example/auto");
        social.setmFacebookStatus(true);
        social.setmTwitterStatus(false);
        data.getmSpecial().setmHeader("Winter check");
        data.setLastUpdate("2016-01-12");
        try {
            DbAdapter adapter = new DbAdapter(app);
            adapter.save(data);
            // Saving twice checks that save replaces the snapshot: one photo, not two, is read
            // back.
            adapter.save(data);
            SettingsDTO read = adapter.getSettings();
            assertEquals("Auto Mechanics", read.getmName());
            assertTrue(read.isSecurityMenu());
            assertEquals(SettingsDTO.LogoStyle.IPHONE, read.getmLogoStyle());
            assertEquals(SettingsDTO.MenuMode.MODERN_WHITE, read.getmMenuMode());
            assertEquals(NewsMode.TWITTER, read.get_news_mode());
            assertEquals("service@auto-mechanics.example", read.get_form_email());
            assertEquals(1, adapter.getPhotos().size());
            assertEquals("Front door", adapter.getPhotos().get(0).getmDescription());
            assertEquals("https://facebook.example/auto", adapter.getSocial().getmFacebookURL());
            assertTrue(adapter.getSocial().ismFacebookStatus());
            assertFalse(adapter.getSocial().ismTwitterStatus());
            assertEquals("Winter check", adapter.getSpecial().getmHeader());
            assertEquals("2016-01-12", adapter.getLastUpdate());
        } finally {
            // Restores the shared singleton so later tests do not see these values.
            data.setmSettings(before);
            data.getmPhotos().clear();
        }
    }

    /** News written through each mode's DAO (twice) is read back once by getNews for that mode. */
    @Test
    public void newsPerModeThroughDaos() {
        DbAdapter adapter = new DbAdapter(app);
        FacebookDTO post = new FacebookDTO();
        post.setmId(7);
        post.setmFacebookPostId("7_1");
        post.setmFacebookPost("New lift installed");
        TwitterDTO tweet = new TwitterDTO();
        tweet.setmId(8);
        tweet.setmTweetId("800");
        tweet.setmTweet("Open on Saturday");
        FeedDTO feed = new FeedDTO();
        feed.setmTitle("Tyre prices");
        feed.setmDescription("From 40 a tyre");
        feed.setmLink("https://auto-mechanics.example/tyres");
        feed.setmDate("Tue, 12 Jan 2016 09:00:00 +0000");
        ManualFeedDTO manual = new ManualFeedDTO();
        manual.setmNewsId(9);
        manual.setmNewsTitle("Holiday hours");

        // Each mode goes through its own DAO class; the casts hold because getNews returns that
        // mode's DTO type.
        assertEquals("New lift installed", ((FacebookDTO) storeAndRead(adapter, FacebookDAO.class, NewsMode.FACEBOOK, post)).getmFacebookPost());
        assertEquals("Open on Saturday", ((TwitterDTO) storeAndRead(adapter, TwitterDAO.class, NewsMode.TWITTER, tweet)).getmTweet());
        assertEquals("Tyre prices", ((FeedDTO) storeAndRead(adapter, AutomaticNewsDAO.class, NewsMode.FEED, feed)).getmTitle());
        assertEquals("Holiday hours", ((ManualFeedDTO) storeAndRead(adapter, ManualNewsDAO.class, NewsMode.MANUAL, manual)).getmNewsTitle());
    }

    /** News times read the 24-hour clock in English on any device, a missing date gives 0, and a route keeps its ends. */
    @Test
    public void newsTimesAndRouteEnds() throws Exception {
        Locale locale = Locale.getDefault();
        TimeZone zone = TimeZone.getDefault();
        // A French locale and UTC are forced so that English month and day names must still parse;
        // the originals are restored in finally.
        Locale.setDefault(Locale.FRANCE);
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            // The epoch milliseconds of 12:30:00 UTC on the day that all four strings give.
            long noon = 1452601800000L;
            FacebookDTO post = new FacebookDTO();
            // Four formats: ISO with an offset, Twitter style, RFC 822 style, and a plain
            // date-time with no zone, which the UTC default leaves unchanged.
            post.setmPostCreatedTime("2016-01-12T12:30:00+0000");
            TwitterDTO tweet = new TwitterDTO();
            tweet.setmCreatedTime("Tue Jan 12 12:30:00 +0000 2016");
            FeedDTO feed = new FeedDTO();
            feed.setmDate("Tue, 12 Jan 2016 12:30:00 GMT");
            ManualFeedDTO manual = new ManualFeedDTO();
            manual.setmNewsDate("2016-01-12 12:30:00");
            for (BaseNewsDTO item : Arrays.asList(post, tweet, feed, manual)) {
                assertEquals(item.getClass().getSimpleName(), noon, item.getTimePost());
                // The object from getInstance carries no date here, and its time must read 0.
                assertEquals(0, item.getInstance().getTimePost());
            }
        } finally {
            Locale.setDefault(locale);
            TimeZone.setDefault(zone);
        }

        RoadDTO road = new RoadDTO();
        road.setmStartWay(new LatLng(37.7599, -122.4148));
        road.setmEndWay(new LatLng(37.7786, -122.4156));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A route goes through Java object streams and back; both ends must come out with exact
        // coordinates, hence the delta of 0.
        new ObjectOutputStream(bytes).writeObject(road);
        RoadDTO read = (RoadDTO) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(37.7599, read.getmStartWay().latitude, 0);
        assertEquals(-122.4156, read.getmEndWay().longitude, 0);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static BaseNewsDTO storeAndRead(DbAdapter adapter, Class daoClass, NewsMode mode, BaseNewsDTO item) {
        // DBFactory builds the DAO from its class, which is why raw types and unchecked calls are
        // suppressed.
        BaseDAO dao = new DBFactory().getDao(daoClass);
        SQLiteDatabase db = adapter.getWritableDatabase();
        // The same item is inserted twice in one call; getNews must still return one row, so
        // duplicates do not pile up.
        dao.insertData(db, dao.getContentValues(Arrays.asList(item, item)));
        // The writable handle is closed before the adapter reads the news back.
        db.close();
        List<? extends BaseNewsDTO> news = adapter.getNews(mode);
        assertEquals(1, news.size());
        return news.get(0);
    }
}
