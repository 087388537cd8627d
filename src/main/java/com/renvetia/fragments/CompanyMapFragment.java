/*
 * Shows the company on a Google map and, after the user taps the company marker's info window,
 * draws a route from the user's position to it. Company coordinates come from the shared profile,
 * and when they are missing the profile address is geocoded. The user's position comes from the
 * Singleton and from location updates. Routes are fetched through RestApiManager.getRoadAsync and
 * cached in the Singleton. drawRoad then redraws the markers and a polyline from that cache.
 * onActivityCreated and onResume both rebuild the markers when a connection exists.
 */
package com.renvetia.fragments;

import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.renvetia.R;
import com.renvetia.listeners.CustomLocationListener;
import com.renvetia.singletons.NetworkDataSingleton;
import com.renvetia.utils.CommonUtils;
import com.renvetia.utils.Singleton;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.valrira.appssonnetwork.RestApiManager;
import com.valrira.appssonnetwork.models.CompanyProfile;
import com.valrira.appssonnetwork.models.road.EndLocation_;
import com.valrira.appssonnetwork.models.road.GRoad;
import com.valrira.appssonnetwork.models.road.Leg;
import com.valrira.appssonnetwork.models.road.Route;
import com.valrira.appssonnetwork.models.road.StartLocation_;
import com.valrira.appssonnetwork.models.road.Step;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CompanyMapFragment extends SupportMapFragment {

    /**
     * Kept so the info-window listener can tell a tap on the company marker from one on the user's
     * marker.
     */
    private Marker mCompanyMarker;

    /**
     * User position, read from the Singleton in init and replaced by location updates and by
     * getRoad. While it is null, no route is drawn.
     */
    private LatLng mCurrentLocation;
    /**
     * Company position from the profile coordinates, or from the geocoded address when those are
     * missing or exactly 0,0.
     */
    private LatLng mPlaceLocation;

    /**
     * Only read and written through the getters and setters below; the map itself uses
     * mPlaceLocation.
     */
    private double mPlaceLongitude = 0;
    private double mPlaceLatitude = 0;
    /**
     * Address to geocode. A value set through setmAddress takes priority over the profile address.
     */
    private String mAddress;

    private GoogleMap mMap;
    /**
     * Becomes true after the first tap on the company info window. getRoad's callback draws the
     * route only after that.
     */
    private boolean isShowRoad = false;
    /**
     * One listener for all location requests, so each redraw replaces its request instead of adding
     * another.
     */
    private final CurrentLocationListener mLocationListener = new CurrentLocationListener();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs before the connection check, so the stored positions are loaded even when
        // offline.
        init();
        if (CommonUtils.hasConnection(getActivity())) {
            // Exceptions while building markers are printed and swallowed so the fragment still
            // shows.
            mMap = getMap();
            try {
                addMarkers();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CommonUtils.showAlertConnection(getActivity());
        }

    }

    private void init() {
        mCurrentLocation = Singleton.get_instance(getActivity()).getmCurrentLocation();
        CompanyProfile profile = NetworkDataSingleton.getInstance().getProfile();
        if (profile != null) {
            String latitudeStr = profile.getLatitude();
            String longitudeStr = profile.getLongitude();
            // Both strings must be non-empty to be parsed. Otherwise mPlaceLocation keeps its
            // value (null on first load), and addMarkers falls back to the address.
            if (latitudeStr != null && !latitudeStr.isEmpty() && longitudeStr != null && !longitudeStr.isEmpty()) {
                double latitude = Double.parseDouble(latitudeStr);
                double longitude = Double.parseDouble(longitudeStr);
                mPlaceLocation = new LatLng(latitude, longitude);
            }
        }
    }

    private void addMarkers() {
        if (mMap != null) {
            // Clearing removes earlier markers and any route polyline, so each call starts from an
            // empty map.
            mMap.clear();
            // Hands the shared listener to CommonUtils.getLocation; its updates can later trigger
            // a route request and a redraw.
            initCurrentLocation();
            initListeners();
            // A missing location, or one of exactly 0,0, is treated as not set, and the address is
            // geocoded instead.
            if (mPlaceLocation == null || (mPlaceLocation.latitude == 0 && mPlaceLocation.longitude == 0)) {
                CompanyProfile profile = NetworkDataSingleton.getInstance().getProfile();
                // The profile address is used when no address was set beforehand.
                if (mAddress == null) {
                    if (profile != null)
                        mAddress = profile.getAddress();
                }

                // If geocoding gives null, no camera move and no markers follow.
                mPlaceLocation = CommonUtils.getCoord(getActivity(), mAddress);
            }
            if (mPlaceLocation != null && mMap != null) {
                // Centres on the company at zoom 11. drawRoad later replaces this with bounds that
                // fit both points.
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mPlaceLocation, 11));
                MarkerOptions options = new MarkerOptions();
                // The title stays empty when no profile is loaded.
                String name = "";
                CompanyProfile profile = NetworkDataSingleton.getInstance().getProfile();
                if (profile != null)
                    name = profile.getName();
                try {
                    mCompanyMarker = mMap.addMarker(
                            options.title(name)
                                    .snippet(getString(R.string.route_to_me)).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)).position(mPlaceLocation));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The blue marker for the user appears only once a position is known.
                if (mCurrentLocation != null) {
                    mMap.addMarker(
                            new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)).snippet(getString(R.string.you_here))
                                    .position(mCurrentLocation));
                }
            }
        }
    }

    private void initListeners() {
        mMap.setOnInfoWindowClickListener(new InfoWindowClick());

    }

    private void drawRoad() {
        try {
            // Redrawing the markers first wipes any previous polyline, so repeated calls don't
            // stack routes.
            addMarkers();
            if (mCurrentLocation != null && mPlaceLocation != null) {
                LatLngBounds bounds = LatLngBounds.builder().include(mCurrentLocation).include(mPlaceLocation).build();
                // Frames both points with 100 px padding, overriding the zoom-11 camera set by
                // addMarkers.
                mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
                PolylineOptions options = new PolylineOptions().width(10).color(Color.RED)
                        .geodesic(true);
                // Without a cached route, only the markers and framing are drawn; a route arrives
                // later through a callback.
                if (Singleton.get_instance(getActivity()).getmGRoad() != null) {
                    initPolylineOption(options, Singleton.get_instance(getActivity()).getmGRoad());
                    mMap.addPolyline(options);
                }
            } else if (!CommonUtils.isLocationEnabled(getActivity())) {
                CommonUtils.showAlertLocation(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPolylineOption(PolylineOptions options, GRoad road) {
        // Only the first route and its first leg are used. Each step adds its start point, its
        // decoded points and its end point, in order. For example, two steps with 3 decoded points
        // each add 2 × (1 + 3 + 1) = 10 vertices.
        if (road != null && !road.getRoutes().isEmpty()) {
            Route route = road.getRoutes().get(0);
            Leg leg = route.getLegs().get(0);
            List<Step> steps = leg.getSteps();
            for (Step item : steps) {
                StartLocation_ startLocation = item.getStartLocation();
                EndLocation_ endLocation = item.getEndLocation();
                // decodePoly turns the step's encoded points string into LatLng values.
                List<LatLng> polylines = CommonUtils.decodePoly(item.getPolyline().getPoints());
                options.add(new LatLng(startLocation.getLat(), startLocation.getLng()));
                for (int j = 0; j < polylines.size(); j++) {
                    options.add(polylines.get(j));
                }
                options.add(new LatLng(endLocation.getLat(), endLocation.getLng()));
            }
        }
    }

    private void initCurrentLocation() {
        // The location returned here is discarded; only later listener updates act on it.
        CommonUtils.getLocation(getActivity(), mLocationListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same as onActivityCreated, plus an immediate route request when a last-known location is
        // returned.
        if (CommonUtils.hasConnection(getActivity())) {
            mMap = getMap();
            try {
                addMarkers();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Uses a separate CustomLocationListener; here only the returned location matters.
            Location location = CommonUtils.getLocation(getActivity(), new CustomLocationListener());
            if (location != null) {
                // Requests the route now, so it is cached by the time the user taps the company
                // marker.
                getRoad(location);
            }
        } else {
            CommonUtils.showAlertConnection(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private final class InfoWindowClick implements GoogleMap.OnInfoWindowClickListener {

        @Override
        public void onInfoWindowClick(Marker marker) {
            // Taps on the user's marker are ignored.
            if (marker.equals(mCompanyMarker)) {
                marker.hideInfoWindow();
                if (mCurrentLocation != null && mPlaceLocation != null) {
                    drawRoad();
                    // Set after drawing, so route callbacks from getRoad that arrive later also
                    // draw.
                    isShowRoad = true;
                } else if (!CommonUtils.isLocationEnabled(getActivity())) {
                    CommonUtils.showAlertLocation(getActivity());
                }
            }
        }

    }

    private final class CurrentLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            // Updates may still come after the user has left the map; they are then ignored.
            if (location != null && getActivity() != null) {
                // Geocodes the profile address on each update instead of using the profile
                // coordinates, unlike getRoad. Without an address, nothing happens.
                CompanyProfile profile = NetworkDataSingleton.getInstance().getProfile();
                String address = profile != null ? profile.getAddress() : null;
                if (address != null) {
                    LatLng mLocations = new LatLng(location.getLatitude(), location.getLongitude());
                    LatLng placeLocations = CommonUtils.getCoord(getActivity(), address);
                    // Shares the new position so init picks it up the next time the fragment is
                    // created.
                    Singleton.get_instance(getActivity()).setmCurrentLocation(
                            new LatLng(location.getLatitude(), location.getLongitude()));
                    mCurrentLocation = mLocations;
                    if (placeLocations != null) {
                        LatLng mPlaceLocations = new LatLng(placeLocations.latitude, placeLocations.longitude);
                        RestApiManager manager = new RestApiManager("auto-mechanics");
                        // Coordinates are sent as "lat,lng" text; for example, 52.5 and 13.4 give
                        // "52.5,13.4".
                        StringBuilder stringBuilder = new StringBuilder(Double.toString(mLocations.latitude))
                                .append(",");
                        String origin = stringBuilder.append(Double.toString(mLocations.longitude)).toString();
                        stringBuilder = new StringBuilder(Double.toString(mPlaceLocations.latitude)).append(
                                ",");
                        String destination = stringBuilder.append(Double.toString(mPlaceLocations.longitude))
                                .toString();
                        manager.getRoadAsync(origin, destination, new Callback<GRoad>() {

                            @Override
                            public void success(GRoad gRoad, Response response) {
                                // Caches the route, then redraws at once, whatever isShowRoad
                                // holds.
                                Singleton.get_instance(getActivity()).setmGRoad(gRoad);
                                drawRoad();
                            }

                            @Override
                            public void failure(RetrofitError error) {

                            }

                        });
                    }
                }
            }
        }

        /**
         * Provider and status changes are not handled.
         */
        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    }
    public double getmPlaceLongitude() {
        return mPlaceLongitude;
    }

    public void setmPlaceLongitude(double mPlaceLongitude) {
        this.mPlaceLongitude = mPlaceLongitude;
    }

    public double getmPlaceLatitude() {
        return mPlaceLatitude;
    }

    public void setmPlaceLatitude(double mPlaceLatitude) {
        this.mPlaceLatitude = mPlaceLatitude;
    }

    public String getmAddress() {
        return mAddress;
    }

    public void setmAddress(String mAddress) {
        // Must be set before addMarkers runs for it to replace the profile address in geocoding.
        this.mAddress = mAddress;
    }

    /**
     * Records the user's position, then requests a route to the profile coordinates; missing
     * profile coordinates fall back to the company location on the map.
     */
    private void getRoad(Location location) {
        // Set before the request, so a tap on the info window can draw once the route is cached.
        mCurrentLocation = new LatLng(location.getLatitude(), location.getLongitude());
        LatLng mLocations = new LatLng(location.getLatitude(), location.getLongitude());
        CompanyProfile profile = NetworkDataSingleton.getInstance().getProfile();
        if (profile != null) {
            double latitude = 0, longitude = 0;
            // Starts from the map's company position; non-empty profile coordinates replace it.
            LatLng placeLocations = mPlaceLocation;
            if (profile.getLongitude() != null && profile.getLatitude() != null
                    && !profile.getLongitude().isEmpty() && !profile.getLatitude().isEmpty()) {
                latitude = Double.parseDouble(profile.getLatitude());
                longitude = Double.parseDouble(profile.getLongitude());
                placeLocations = new LatLng(latitude, longitude);
            }

            Singleton.get_instance(getActivity()).setmCurrentLocation(
                    new LatLng(location.getLatitude(), location.getLongitude()));
            // With neither profile coordinates nor a known company position, no request is made.
            if (placeLocations != null) {
                LatLng mPlaceLocations = new LatLng(placeLocations.latitude, placeLocations.longitude);
                RestApiManager manager = new RestApiManager("auto-mechanics");
                StringBuilder stringBuilder = new StringBuilder(Double.toString(mLocations.latitude))
                        .append(",");
                String origin = stringBuilder.append(Double.toString(mLocations.longitude)).toString();
                stringBuilder = new StringBuilder(Double.toString(mPlaceLocations.latitude)).append(
                        ",");
                String destination = stringBuilder.append(Double.toString(mPlaceLocations.longitude))
                        .toString();
                manager.getRoadAsync(origin, destination, new Callback<GRoad>() {

                    @Override
                    public void success(GRoad gRoad, Response response) {
                        // Cached even when not drawn, so a later tap on the company marker draws
                        // it from the cache.
                        Singleton.get_instance(getActivity()).setmGRoad(gRoad);
                        // Drawn only after the user has asked for the route and while the map is
                        // still shown, and on the UI thread, because map changes must happen there.
                        if (isShowRoad && getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    drawRoad();
                                }
                            });

                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }

                });
            }
        }
    }
}
