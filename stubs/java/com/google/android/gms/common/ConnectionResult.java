// Stand-in for Google Play services' ConnectionResult (play-services 2016 is not served by any registry).
package com.google.android.gms.common;

public class ConnectionResult {
    /**
     * Only SUCCESS here; the real class defines many codes.
     */
    public static final int SUCCESS = 0;
}
