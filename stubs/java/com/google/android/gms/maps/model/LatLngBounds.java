// Stand-in for Google Maps' LatLngBounds (2016 play-services-maps is not served by any registry):
// the stand-in map draws no camera, so the bounds keep nothing.
package com.google.android.gms.maps.model;

public final class LatLngBounds {

    private LatLngBounds() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        public Builder include(LatLng point) {
            return this;
        }

        /**
         * Builds with no points here; the real build() throws then.
         */
        public LatLngBounds build() {
            return new LatLngBounds();
        }
    }
}
