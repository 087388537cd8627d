package com.renvetia;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.renvetia.activities.MainSliderActivity;
import com.renvetia.standin.ApiStandIn;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the app runs in Robolectric and talks to the API stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostedApp {
    /**
     * Sample data directory, overridable with the renvetia.standin.data system property; a
     * relative path resolves against the working directory.
     */
    private static final File DATA = new File(System.getProperty("renvetia.standin.data", "stubs/server/data"));
    protected static ApiStandIn server;
    protected Application app;
    private ApiStandIn mChanged;
    private File mChangedDir;

    @Before
    public void setUpApp() {
        // One ApiStandIn per JVM, shared by every test class; started on first use and never
        // stopped here.
        if (server == null) {
            server = ApiStandIn.start(DATA);
        }
        // Pointed at again before every test, since serveChanged in an earlier test pointed the
        // app at another server.
        server.pointAppAtMe();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        // A device without Play Services: the Facebook SDK's ads-id bind fails quietly.
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    @After
    public void stopChanged() {
        // Only the per-test server is stopped; the shared one keeps running.
        if (mChanged != null) {
            mChanged.stop();
        }
    }

    /** For the rest of this test, the app is served the sample data with a text in one file replaced (again). */
    protected void serveChanged(String file, String text, String replacement) throws IOException {
        Path dir = Files.createTempDirectory("standin");
        // A second change in the same test builds on the first.
        for (File company : (mChanged == null ? DATA : mChangedDir).listFiles()) {
            Files.createDirectories(dir.resolve(company.getName()));
            for (File f : company.listFiles()) {
                String content = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                if (f.getName().equals(file)) {
                    // Fails the test when the text is absent, so a stale replacement cannot pass
                    // unnoticed.
                    assertTrue(content.contains(text));
                    content = content.replace(text, replacement);
                }
                // Every file is written, changed or not, so the new directory is a full data set.
                Files.write(dir.resolve(company.getName()).resolve(f.getName()), content.getBytes(StandardCharsets.UTF_8));
            }
        }
        // The previous changed server stops only after its directory has been copied above.
        stopChanged();
        mChangedDir = dir.toFile();
        mChanged = ApiStandIn.start(mChangedDir);
        mChanged.pointAppAtMe();
    }

    /** The text of one of the screen's TextViews. */
    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The link over the first place that the word has in one of the screen's TextViews. */
    protected static String linkOver(Activity screen, int id, String word) {
        Spanned text = (Spanned) ((TextView) screen.findViewById(id)).getText();
        int at = text.toString().indexOf(word);
        // The span over the word's first character; with no link there the empty array makes this
        // throw.
        return text.getSpans(at, at + 1, URLSpan.class)[0].getURL();
    }

    /** The page the main screen shows. */
    protected static Fragment shown(FragmentActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Runs the main looper until the condition holds (background threads get up to 10 s). */
    protected static void idleUntil(BooleanSupplier condition) {
        // A true condition returns after one final idle; the deadline matters only while it stays
        // false.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The pause lets background threads post their results before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Runs the tasks posted by whatever made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the intent names, as the system would, and brings it to the front. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start and resume, as a launch would.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the activity to open its next screen and starts that screen. */
    protected <T extends Activity> T next(Activity from) {
        // Peek first, so the intent stays queued for getNextStartedActivity below.
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** As launch(), keeping the main screen's controller to pause, resume, rotate or rebuild it. */
    protected ActivityController<MainSliderActivity> launchKept() {
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // Built directly from the splash's intent instead of through next(), so the controller is
        // kept.
        return Robolectric.buildActivity(MainSliderActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
    }

    /** A server that holds each request until the gate opens, then redirects it to the same path under the base URL. */
    protected static HttpServer holdUntil(CountDownLatch gate, String baseUrl) throws IOException {
        // Port 0 lets the system pick a free port; getAddress() gives it back.
        HttpServer held = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        held.createContext("/", ex -> {
            try {
                // Waits at most 10 s; after that the request is redirected even if the gate never
                // opened.
                gate.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            ex.getResponseHeaders().add("Location", baseUrl + ex.getRequestURI());
            // A 307 keeps the method and body on the repeated request; -1 means no response body.
            ex.sendResponseHeaders(307, -1);
            ex.close();
        });
        held.start();
        return held;
    }

    /** The user taps the launcher icon: the launcher activity loads the data and opens the next screen. */
    protected <T extends Activity> T launch() {
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return next(splash);
    }
}
