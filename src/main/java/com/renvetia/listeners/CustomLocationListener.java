/*
 * Receives location updates and stores every non-null fix in the app-wide Singleton as a LatLng;
 * status and provider changes are ignored.
 */
package com.renvetia.listeners;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;
import com.renvetia.utils.Singleton;

/**
 * Keeps each new location fix in the Singleton as the user's current location.
 */
public class CustomLocationListener implements LocationListener {

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            // A null context is passed here, so if the Singleton was not made earlier it is
            // created with default settings rather than database ones.
            Singleton.get_instance(null).setmCurrentLocation(
                    new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
