/*
 * Middle link of the chain GRoad, Route, Leg, Step: Gson fills legs from the route's legs array,
 * leaving null when the key is missing.
 */
package com.valrira.appssonnetwork.models.road;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A route of the directions answer.
 */
public class Route {

    @SerializedName("legs")
    @Expose
    private List<Leg> legs;

    public List<Leg> getLegs() {
        return legs;
    }
}
