// Stand-in for Google Maps' BitmapDescriptor (2016 play-services-maps is not served by any registry):
// a default marker of a hue.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    public final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
