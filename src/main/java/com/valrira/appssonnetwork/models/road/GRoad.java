/*
 * Gson fills the route list from the top-level routes array of a directions answer; the getter
 * returns that same list, or null when the key is absent.
 */
package com.valrira.appssonnetwork.models.road;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the Google directions API.
 */
public class GRoad {

    @SerializedName("routes")
    @Expose
    private List<Route> routes;

    public List<Route> getRoutes() {
        return routes;
    }
}
