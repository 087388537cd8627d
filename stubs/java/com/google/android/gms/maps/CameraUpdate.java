// Stand-in for Google Maps' CameraUpdate (2016 play-services-maps is not served by any registry):
// the stand-in map draws no camera, so an update carries nothing.
package com.google.android.gms.maps;

public final class CameraUpdate {

    CameraUpdate() {
    }
}
