/*
 * Same shape as the end coordinate: Gson sets lat and lng as boxed Doubles, each of which stays
 * null if the JSON omits it.
 */
package com.valrira.appssonnetwork.models.road;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Start point of a step.
 */
public class StartLocation_ {

    @SerializedName("lat")
    @Expose
    private Double lat;
    @SerializedName("lng")
    @Expose
    private Double lng;

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }
}
