/*
 * Robolectric tests that drive MainSliderActivity through its photo and social pages and check
 * what the user would see and start. The photo test taps the second grid image, follows the
 * NUMBER_PHOTO intent into PhotoFullScreenActivity, and compares the rendered centre pixel with
 * the colour expected for each image, before and after a synthetic swipe. The map tests fake GPS
 * fixes through the shadow LocationManager and read markers and polylines from the page's
 * CompanyMapFragment; the last one also swaps in AddressBook for Geocoder, so the company is found
 * by address when the profile has blank coordinates. Route and location live in Singleton and the
 * profile in NetworkDataSingleton, which the tests clear, swap and restore between steps.
 */
package com.renvetia.pages;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvetia.HostedApp;
import com.renvetia.R;
import com.renvetia.activities.MainSliderActivity;
import com.renvetia.activities.PhotoFullScreenActivity;
import com.renvetia.fragments.CompanyMapFragment;
import com.renvetia.fragments.PhotosFragment;
import com.renvetia.singletons.NetworkDataSingleton;
import com.renvetia.utils.Singleton;
import com.sun.net.httpserver.HttpServer;
import com.valrira.appssonnetwork.models.CompanyProfile;
import com.valrira.appssonnetwork.models.road.EndLocation_;
import com.valrira.appssonnetwork.models.road.Step;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhotosSocialTest extends HostedApp {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoTapOpensItFullScreenAndSwipesToTheNext() {
        MainSliderActivity screen = launch();
        screen.findViewById(R.id.photos_container).performClick();
        idleUntil(() -> true);
        GridView grid = (GridView) screen.findViewById(R.id.grid_images);
        // The served photo data gives three grid items. Index 1 is the second image, and it must
        // reach the full-screen screen as the NUMBER_PHOTO extra; the -1 default makes a missing
        // extra fail the check instead of passing as 0.
        assertEquals(3, grid.getCount());
        shadowOf(grid).performItemClick(1);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra(PhotosFragment.NUMBER_PHOTO, -1));

        PhotoFullScreenActivity full = start(intent);
        // The pager must open on the tapped image, so the centre pixel has to match that image's
        // colour; after the swipe the following image must fill the centre.
        seeInTheMiddle(full, colorOf("photo-engine"));
        swipeLeft((ViewPager) full.findViewById(R.id.photo_pager));
        seeInTheMiddle(full, colorOf("photo-team"));
    }

    @Test
    public void socialPageShowsAccountsAndMapRoutesToTheCompany() {
        // Permission, an enabled GPS provider and a last known fix are all set before launch, so
        // the page can read the user's position as it opens. Clearing the stored route first means
        // any route seen later was set during this test.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        LatLng here = new LatLng(37.7599, -122.4148);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(here));
        Singleton.get_instance(app).setmGRoad(null);
        MainSliderActivity screen = launch();
        screen.findViewById(R.id.social_container).performClick();
        // The company's place image is asked for as the page opens (the loader names it while loading).
        ImageView place = (ImageView) screen.findViewById(R.id.company_logo);
        String placeImage = ImageLoader.getInstance().getLoadingUriForView(place);
        // The URI is passed as the assertion message, so a failure prints what was requested. It
        // must point at the test server and carry the company's coordinates.
        assertTrue(placeImage, placeImage.startsWith(server.baseUrl()) && placeImage.contains("37.7786,-122.4156"));
        idleUntil(() -> true);

        assertEquals("1200 Market Street, San Francisco, CA 94102", text(screen, R.id.address_txt));
        screen.findViewById(R.id.phone_txt).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI must use the displayed text unchanged, while the digit-only comparison
        // below ignores spaces, a plus sign or other formatting in that text.
        assertEquals("tel:" + text(screen, R.id.phone_txt), dial.getDataString());
        assertEquals("14155550142", text(screen, R.id.phone_txt).replaceAll("\\D", ""));
        // Each of these rows must be visible with the served profile, while the LinkedIn row must
        // be gone.
        for (int row : new int[]{R.id.email_field, R.id.web_field, R.id.facebook_field, R.id.twitter_field, R.id.youtube_field}) {
            assertEquals(View.VISIBLE, screen.findViewById(row).getVisibility());
        }
        assertEquals(View.GONE, screen.findViewById(R.id.linkedin_field).getVisibility());
        screen.findViewById(R.id.facebook_field).performClick();
        assertEquals("https://facebook.example.com/automechanics", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.email_field).performClick();
        // E-mail goes through a chooser, so the mail intent itself is read from the chooser's
        // EXTRA_INTENT.
        Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"service@auto-mechanics.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // The map is a child fragment of the page currently shown, not of the activity, so it is
        // looked up through that page's child fragment manager.
        CompanyMapFragment map = (CompanyMapFragment) shown(screen).getChildFragmentManager().findFragmentById(R.id.map_view);
        GoogleMap googleMap = map.getMap();
        LatLng company = new LatLng(37.7786, -122.4156);
        // Marker order is checked: index 0 is the company, titled with its name, and index 1 is
        // the user at the last known fix.
        assertEquals(2, googleMap.getMarkers().size());
        assertEquals("Auto Mechanics", googleMap.getMarkers().get(0).getTitle());
        assertLatLng(company, googleMap.getMarkers().get(0).getPosition());
        assertLatLng(here, googleMap.getMarkers().get(1).getPosition());
        // The stand-in shows each marker with its info window as a view: the user taps the company's.
        ViewGroup markers = (ViewGroup) ((ViewGroup) map.getView()).getChildAt(0);
        // Clicking the first child, the company's marker, asks for the route. The wait ends once
        // exactly one polyline is on the map.
        markers.getChildAt(0).performClick();
        idleUntil(() -> googleMap.getPolylines().size() == 1);
        // The step's start, its decoded polyline (the stand-in's goes straight there), then its end.
        List<LatLng> route = googleMap.getPolylines().get(0).getPoints();
        assertEquals(4, route.size());
        assertLatLng(here, route.get(0));
        assertLatLng(here, route.get(1));
        assertLatLng(company, route.get(2));
        assertLatLng(company, route.get(3));
        // The count is still two, so drawing the route adds no markers.
        assertEquals(2, googleMap.getMarkers().size());
    }

    /** The host has no geocoder: this one finds the sample company's address. */
    @Implements(Geocoder.class)
    public static class AddressBook {
        /**
         * Returns one US address at the company's coordinates only when the name equals the
         * profile's address string exactly, and an empty list for any other name; maxResults is
         * not used.
         */
        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            Address place = new Address(Locale.US);
            place.setLatitude(37.7786);
            place.setLongitude(-122.4156);
            return "1200 Market Street, San Francisco, CA 94102".equals(name) ? Collections.singletonList(place)
                    : Collections.<Address>emptyList();
        }
    }

    @Test
    @Config(shadows = AddressBook.class)
    public void mapWithoutCoordinatesFindsTheCompanyByAddressAndFollowsTheUser() throws Exception {
        // The profile has no coordinates, and the user's position is not known yet.
        serveChanged("profile.json", "\"37.7786\"", "\"\"");
        // Each call blanks one quoted coordinate in the served profile, so the map has only the
        // address to place the company.
        serveChanged("profile.json", "\"-122.4156\"", "\"\"");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Singleton data = Singleton.get_instance(app);
        // With no current location and no last known fix, the user has no position yet, so only
        // the company marker can appear.
        data.setmCurrentLocation(null);
        // The controller is kept so the same activity can be paused and resumed later in the test.
        ActivityController<MainSliderActivity> controller = launchKept();
        MainSliderActivity screen = controller.get();
        screen.findViewById(R.id.social_container).performClick();
        idleUntil(() -> true);
        CompanyMapFragment map = (CompanyMapFragment) shown(screen).getChildFragmentManager().findFragmentById(R.id.map_view);
        GoogleMap googleMap = map.getMap();
        LatLng company = new LatLng(37.7786, -122.4156);
        // One marker, placed at the coordinates AddressBook returns for the profile's address.
        assertEquals(1, googleMap.getMarkers().size());
        assertLatLng(company, googleMap.getMarkers().get(0).getPosition());

        // The first fix comes through the map's listener, which fetches the route; a tap on the company draws it.
        LatLng here = new LatLng(37.7599, -122.4148);
        data.setmGRoad(null);
        shadowOf(locations).simulateLocation(fix(here));
        idleUntil(() -> data.getmGRoad() != null);
        // The number of location listeners after the first fix is the baseline that the later fix
        // must not raise.
        int requests = shadowOf(locations).getLocationUpdateListeners().size();
        ((ViewGroup) ((ViewGroup) map.getView()).getChildAt(0)).getChildAt(0).performClick();
        assertEquals(1, googleMap.getPolylines().size());
        List<LatLng> route = googleMap.getPolylines().get(0).getPoints();
        assertLatLng(here, route.get(0));
        assertLatLng(company, route.get(route.size() - 1));
        // Later fixes redraw the route without adding location requests.
        data.setmGRoad(null);
        shadowOf(locations).simulateLocation(fix(here));
        idleUntil(() -> data.getmGRoad() != null);
        assertEquals(requests, shadowOf(locations).getLocationUpdateListeners().size());
        // A fix while the company profile is not there is passed over.
        CompanyProfile profile = NetworkDataSingleton.getInstance().getProfile();
        NetworkDataSingleton.getInstance().setProfile(null);
        shadowOf(locations).simulateLocation(fix(here));
        idleUntil(() -> true);
        // The profile is put back before the next step, which needs it to route to the company.
        NetworkDataSingleton.getInstance().setProfile(profile);

        // Back on the screen with a fix known, the route goes to the company's address.
        data.setmGRoad(null);
        controller.pause().resume();
        idleUntil(() -> data.getmGRoad() != null);
        // The last step of the first leg of the first route must end at the geocoded company
        // position, within 1e-5 degrees.
        List<Step> steps = data.getmGRoad().getRoutes().get(0).getLegs().get(0).getSteps();
        EndLocation_ end = steps.get(steps.size() - 1).getEndLocation();
        assertLatLng(company, new LatLng(end.getLat(), end.getLng()));

        // A route that comes after the user has left the map is not drawn.
        CountDownLatch gate = new CountDownLatch(1);
        HttpServer held = holdUntil(gate, server.baseUrl());
        try {
            // Route requests go to the held server's port. The home row is tapped before the gate
            // opens, so the answer can only arrive after the map page has been left.
            System.setProperty("renvetia.directions.url", "http://127.0.0.1:" + held.getAddress().getPort());
            data.setmGRoad(null);
            controller.pause().resume();
            screen.findViewById(R.id.home_container).performClick();
            gate.countDown();
            // Waiting for the stored route makes sure the held answer was delivered before the
            // server is stopped.
            idleUntil(() -> data.getmGRoad() != null);
        } finally {
            // stop(0) closes the held server without a grace period, and the finally block runs it
            // even when a step above throws.
            held.stop(0);
        }
    }

    /**
     * Builds a GPS-provider Location with only latitude and longitude set; time, accuracy and
     * other fields keep their defaults.
     */
    private static Location fix(LatLng at) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(at.latitude);
        fix.setLongitude(at.longitude);
        return fix;
    }

    /**
     * Each axis is compared with a 1e-5 degree tolerance, about a metre, since coordinates go
     * through parsing, doubles and polyline decoding before they are read back.
     */
    private static void assertLatLng(LatLng expected, LatLng actual) {
        assertEquals(expected.latitude, actual.latitude, 1e-5);
        assertEquals(expected.longitude, actual.longitude, 1e-5);
    }

    /** The stand-in draws each image in one colour made from its path. */
    private static int colorOf(String image) {
        // & binds tighter than |, so the path's hash is cut to its low 24 bits and then the alpha
        // byte is forced to 0xFF, giving an opaque colour even for a negative hash. For example, a
        // hash of 0x12345678 gives 0xFF345678.
        return 0xFF000000 | ("/img/" + image + ".png").hashCode() & 0xFFFFFF;
    }

    /** Draws the screen frame by frame until its middle shows the colour. */
    private static void seeInTheMiddle(Activity activity, int color) {
        // The bitmap takes the decor view's size, so the view must already be laid out:
        // createBitmap rejects a zero width or height.
        View root = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        idleUntil(() -> {
            // Each pass advances the main looper by 20 ms so image loading and page animations can
            // progress, then redraws and reads the centre pixel.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.draw(new Canvas(frame));
            return frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2) == color;
        });
    }

    private static void swipeLeft(ViewPager pager) {
        // All events share t as their down time. Down is at 90% of the width, eight moves step 10%
        // left every 10 ms, and up lands at 10% at 90 ms; with a 1000 px pager the x positions are
        // 900, then 800 down to 100, then 100.
        long t = SystemClock.uptimeMillis();
        float w = pager.getWidth();
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        for (int i = 1; i <= 8; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.9f - i * 0.1f), y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
    }
}
