/*
 * Tests the news list and the post pages opened from it, against the app's local API. Several
 * tests change the served posts.json before launch to set up a case. spyOnPages() puts a recording
 * proxy in front of that API, which fills mPages with the page number of each posts request, and
 * stopSpy() shuts it down. The first test covers paging until an empty page, the rebuild after
 * UpdateNewsService's broadcast, and pull to refresh. Other tests cover the switch to a second
 * source's adapter, each kind of post page with back navigation and rotation, an empty start and a
 * post with no comments. The helpers drive scrolling, pulling and waiting on the main looper.
 */
package com.renvetia.pages;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvetia.HostedApp;
import com.renvetia.R;
import com.renvetia.activities.MainSliderActivity;
import com.renvetia.activities.YouTubeVideoActivity;
import com.renvetia.adapters.news.FacebookAdapter;
import com.renvetia.adapters.news.TwitterAdapter;
import com.renvetia.fragments.FbCommentFragment;
import com.renvetia.fragments.FbPostFragment;
import com.renvetia.fragments.FeedPostFragment;
import com.renvetia.fragments.ManualFeedPostFragment;
import com.renvetia.fragments.NewsFragment;
import com.renvetia.fragments.TwitterPostFragment;
import com.renvetia.services.UpdateNewsService;
import com.renvetia.singletons.NetworkDataSingleton;
import com.sun.net.httpserver.HttpServer;
import com.valrira.appssonnetwork.models.Comment;
import com.valrira.appssonnetwork.models.Post;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends HostedApp {

    /** The page parameter of each posts request the app made after spyOnPages(). */
    private final List<String> mPages = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Stays null unless spyOnPages ran, which is why stopSpy checks it.
     */
    private HttpServer mSpy;

    @Before
    public void noOutsideImages() {
        // Comment pictures point at graph.facebook.com; a test reaches nothing but 127.0.0.1.
        ImageLoader.getInstance().denyNetworkDownloads(true);
    }

    @After
    public void stopSpy() {
        // ImageLoader is a single shared instance, so downloads are allowed again for the tests
        // that come after.
        ImageLoader.getInstance().denyNetworkDownloads(false);
        if (mSpy != null) {
            mSpy.stop(0);
        }
    }

    @Test
    public void newsPagesUntilEmptyPageRefreshesAndUpdates() throws Exception {
        // Post 2 becomes a Facebook post, so the second page goes on with the Facebook list.
        serveChanged("posts.json", "\"twitter\", \"title\": \"\", \"content\": \"Thanks",
                "\"facebook\", \"title\": \"\", \"content\": \"Thanks");
        // Launched before the spy is set up, so only requests made after spyOnPages, here those
        // the news list makes, are recorded.
        MainSliderActivity screen = launch();
        spyOnPages();
        ListView list = openNews(screen);
        // The first page gives five rows; the changed post 2 shows with an empty title.
        assertTrue(list.getAdapter() instanceof FacebookAdapter);
        assertEquals(Arrays.asList("Garage tour", "", "Five signs your brakes need attention", "New opening hours",
                "Tyre season"), titles(list).subList(0, 5));

        // Reaching the last row asks for page 2, which brings the count from 5 to 7.
        scrollToEnd(list);
        idleUntil(() -> list.getCount() == 7);
        assertEquals("How often should you change your oil?", titles(list).get(6));
        scrollToEnd(list);
        // Page 3 is recorded only after its body has been sent, so settle then gives the empty
        // answer time to arrive before the count is checked.
        idleUntil(() -> mPages.contains("3"));
        settle();
        assertEquals(7, list.getCount());

        // Page 3 came back empty: paging stays stopped for the list UpdateNewsService's broadcast rebuilds.
        Intent service;
        // Other services may have been started first; each call removes one intent until the
        // update service's intent is found.
        do {
            service = shadowOf(app).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(UpdateNewsService.class.getName()));
        // handleIntent runs the service's work on the test thread, so its broadcast exists once
        // this line returns.
        Robolectric.buildIntentService(UpdateNewsService.class, service).create().handleIntent();
        Intent update = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("UPDATE_NEWS", update.getAction());
        assertTrue(update.getBooleanExtra("UPDATE", false));
        // The rebuilt list shows the first page's five rows again.
        idleUntil(() -> list.getCount() == 5);
        scrollToEnd(list);
        settle();
        // No request followed the scroll after the rebuild, so the pages stay at 2 and 3.
        assertEquals(Arrays.asList("2", "3"), mPages);

        // A pull asks for page 1, clears the rows and pages on from there: page 2 comes next.
        pullToRefresh(screen);
        scrollToEnd(list);
        // The pull recorded page 1, and the scroll to the end recorded page 2.
        idleUntil(() -> list.getCount() == 7);
        // With all seven rows on screen, the last one may already ask for page 3 again.
        assertEquals(Arrays.asList("2", "3", "1", "2"), mPages.subList(0, 4));

        // Back from a post shows the same rows as before.
        settle();
        // Rows are read again from a freshly looked-up list after back, so this checks the rebuilt
        // news page and not the old view.
        openPost(screen, list, 0, FbPostFragment.class);
        screen.onBackPressed();
        assertEquals(7, ((ListView) screen.findViewById(R.id.news_list)).getCount());
    }

    @Test
    public void otherSourcePageSwitchesAdapterAndSortsNewestFirst() throws Exception {
        // Post 2 (twitter) becomes older than post 1 (rss): the second page comes in as [2, 1].
        serveChanged("posts.json", "2016-02-02T18:45", "2015-02-02T18:45");
        ListView list = openNews(launch());
        assertTrue(list.getAdapter() instanceof FacebookAdapter);
        scrollToEnd(list);
        // The wait ends on the adapter switch, not on a row count.
        idleUntil(() -> list.getAdapter() instanceof TwitterAdapter);
        // Only the second page's two posts remain, so the switch replaced the rows instead of
        // adding to them; sorted by date they come in the reverse of their served order.
        assertEquals(Arrays.asList("How often should you change your oil?", ""), titles(list));
    }

    @Test
    public void postPagesOpenFromTheListAndGoBack() throws Exception {
        // The tweet's own link stays beside the one Linkify finds in its text.
        serveChanged("posts.json", "is back: 20% off this month.",
                "is back: <a href=\\\"https://www.auto-mechanics.example/book\\\">20% off</a> this month, or mail service@auto-mechanics.com.");
        // The controller is kept so that the test can later rotate and recreate the same screen.
        ActivityController<MainSliderActivity> controller = launchKept();
        MainSliderActivity screen = controller.get();
        ListView list = openNews(screen);
        NewsFragment news = (NewsFragment) shown(screen);

        FbPostFragment post = openPost(screen, list, 0, FbPostFragment.class);
        assertEquals("Garage tour", text(screen, R.id.title_user_name));
        ListView comments = (ListView) screen.findViewById(R.id.comments_of_post);
        // The count includes the header that holds the post body, so position 1 is the first
        // comment and position 2 the second.
        assertEquals(3, comments.getCount());
        assertEquals("Maria Lopez", ((Comment) comments.getItemAtPosition(1)).getAuthorName());
        View body = shadowOf(comments).getHeaderViews().get(0);
        assertEquals("Take a look around our new workshop.", text(body, R.id.post_text));
        // Tapping the media box starts the video page with the YouTube link in VIDEO_URL.
        body.findViewById(R.id.img_container).performClick();
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals(YouTubeVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://www.youtube.com/watch?v=aBcD3fGh1jK", video.getStringExtra("VIDEO_URL"));

        shadowOf(comments).performItemClick(2);
        idleUntil(() -> shown(screen) instanceof FbCommentFragment);
        assertEquals("Tom Becker", text(screen, R.id.author_name));
        assertEquals("Are you open on Saturdays?", text(screen, R.id.comment));
        screen.onBackPressed();
        // assertSame shows that back returns the very instance that was left, not a rebuilt one.
        assertSame(post, shown(screen));
        screen.onBackPressed();
        assertSame(news, shown(screen));

        openPost(screen, list, 1, TwitterPostFragment.class);
        assertTrue(text(screen, R.id.post_text).startsWith("Winter check-up is back"));
        // The link written in the tweet keeps its own target, while Linkify adds a mailto link for
        // the address in the text.
        assertEquals("https://www.auto-mechanics.example/book", linkOver(screen, R.id.post_text, "20% off"));
        assertEquals("mailto:service@auto-mechanics.com", linkOver(screen, R.id.post_text, "service@"));
        // A video link not on YouTube plays as given.
        screen.findViewById(R.id.img_box).performClick();
        // The player is started separately from the intent, and its WebView gets the non-YouTube
        // link unchanged.
        YouTubeVideoActivity player = start(shadowOf(screen).getNextStartedActivity());
        assertEquals("https://vimeo.example.com/40", shadowOf((WebView) player.findViewById(R.id.video_web)).getLastLoadedUrl());
        screen.onBackPressed();
        openPost(screen, list, 2, FeedPostFragment.class);
        assertEquals("Five signs your brakes need attention", text(screen, R.id.title_user_name));
        screen.onBackPressed();
        openPost(screen, list, 3, ManualFeedPostFragment.class);
        assertEquals("New opening hours", text(screen, R.id.title_user_name));

        // A rotation keeps the post; a rebuilt screen shows a clone of it (BasePostFragment.clone).
        Configuration land = new Configuration(screen.getResources().getConfiguration());
        // A copy of the current configuration is used, with only the orientation changed.
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(land);
        assertTrue(shown(screen) instanceof ManualFeedPostFragment);
        controller.recreate();
        MainSliderActivity again = controller.get();
        assertTrue(shown(again) instanceof ManualFeedPostFragment);
        assertEquals("New opening hours", text(again, R.id.title_user_name));
        again.onBackPressed();
        assertTrue(shown(again) instanceof NewsFragment);
    }

    @Test
    public void newsWithNoPostsYetOpensEmptyAndAPullFillsIt() throws Exception {
        MainSliderActivity screen = launch();
        // Cleared after launch and before the news page opens, so the list starts with no rows.
        NetworkDataSingleton.getInstance().setPosts(null);
        ListView list = openNews(screen);
        assertEquals(0, list.getCount());
        pullToRefresh(screen);
        // The pull loads the first page of five rows into the empty list.
        idleUntil(() -> list.getCount() == 5);
    }

    @Test
    public void facebookPostWithoutCommentsShowsItsBodyAlone() {
        MainSliderActivity screen = launch();
        // Row 4 is the post without comments: the comments list is hidden and the body shows in
        // post_box, with its preview hidden.
        openPost(screen, openNews(screen), 4, FbPostFragment.class);
        assertEquals("Tyre season", text(screen, R.id.title_user_name));
        assertEquals(View.GONE, screen.findViewById(R.id.comments_of_post).getVisibility());
        View body = screen.findViewById(R.id.post_box);
        assertEquals(View.VISIBLE, body.getVisibility());
        assertEquals("Book your tyre change now and skip the queue.", text(body, R.id.post_text));
        assertEquals("https://facebook.example.com/automechanics/posts/3", text(body, R.id.post_link));
        assertEquals(View.GONE, body.findViewById(R.id.preview).getVisibility());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T openPost(MainSliderActivity screen, ListView list, int row, Class<T> type) {
        shadowOf(list).performItemClick(row);
        idleUntil(() -> type.isInstance(shown(screen)));
        return (T) shown(screen);
    }

    private static String text(Object parent, int id) {
        // Accepts a View or an Activity; any other type fails with a ClassCastException.
        View view = parent instanceof View ? ((View) parent).findViewById(id) : ((Activity) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private ListView openNews(MainSliderActivity screen) {
        screen.findViewById(R.id.news_container).performClick();
        idleUntil(() -> true);
        return (ListView) screen.findViewById(R.id.news_list);
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        // Every row is cast to Post, so this works only on the news list.
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(((Post) list.getItemAtPosition(i)).getTitle());
        }
        return titles;
    }

    /** The user scrolls to the last row (a frame is drawn every 20 ms of the looper's clock). */
    private static void scrollToEnd(ListView list) {
        // setSelection only asks for the scroll; each pass moves the looper clock 20 ms until the
        // last visible row reaches the target. Math.min follows a list that shrinks meanwhile: a
        // target of 6 becomes 4 if the list drops to five rows.
        int last = list.getCount() - 1;
        list.setSelection(last);
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.getLastVisiblePosition() >= Math.min(last, list.getCount() - 1);
        });
    }

    /** Lets an answer already on its way arrive. */
    private static void settle() throws InterruptedException {
        // Answers come in on a real HTTP thread, so this waits about 500 ms of real time in all,
        // running queued looper work after each 50 ms.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            idleUntil(() -> true);
        }
    }

    /** The user pulls the list down: the spinner shows and the layout tells its listener, until the answer. */
    private static void pullToRefresh(MainSliderActivity screen) throws Exception {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.findViewById(R.id.swipeContainer);
        // The private listener is read by reflection because no pull gesture is performed.
        // setRefreshing(true) comes first, so the wait below ends only when the app turns the
        // spinner off.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        idleUntil(() -> !swipe.isRefreshing());
    }

    /** Puts a recorder of the posts pages asked for in front of the API the app is pointed at. */
    private void spyOnPages() throws IOException {
        // Read before the property is overwritten, so the spy forwards to the API the app used
        // until now.
        String target = System.getProperty("renvetia.api.url");
        mSpy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mSpy.createContext("/", ex -> {
            // The path and query are passed on unchanged, and the key header is copied.
            HttpURLConnection c = (HttpURLConnection) new URL(target + ex.getRequestURI()).openConnection();
            c.setRequestProperty("API-Company-Key", ex.getRequestHeaders().getFirst("API-Company-Key"));
            byte[] body = c.getInputStream().readAllBytes();
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
            // valueOf turns a missing query into "null", so contains never meets null.
            String query = String.valueOf(ex.getRequestURI().getQuery());
            if (ex.getRequestURI().getPath().endsWith("/posts.json") && query.contains("page=")) {
                // Keeps only the digits after page=: "api_company_key=x&page=3" gives "3". The
                // number is recorded after the body has been sent.
                mPages.add(query.replaceAll(".*page=(\\d+).*", "$1"));
            }
        });
        mSpy.start();
        System.setProperty("renvetia.api.url", "http://127.0.0.1:" + mSpy.getAddress().getPort());
    }
}
