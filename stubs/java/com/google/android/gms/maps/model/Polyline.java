// Stand-in for Google Maps' Polyline (2016 play-services-maps is not served by any registry).
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {

    private final List<LatLng> mPoints;

    public Polyline(List<LatLng> points) {
        mPoints = points;
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }
}
