/*
 * Holds the points string exactly as Gson reads it from the JSON; the class does no decoding of
 * the encoded polyline itself.
 */
package com.valrira.appssonnetwork.models.road;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An encoded polyline (Google polyline algorithm).
 */
public class Polyline {

    @SerializedName("points")
    @Expose
    private String points;

    public String getPoints() {
        return points;
    }
}
