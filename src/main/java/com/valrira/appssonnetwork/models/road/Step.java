/*
 * Leaf of the chain GRoad, Route, Leg, Step: Gson fills the start and end coordinates and the
 * encoded polyline from their snake_case keys, so callers reach a step's points through routes,
 * then legs, then steps; any missing key leaves its field null.
 */
package com.valrira.appssonnetwork.models.road;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A step of a leg, with its encoded polyline.
 */
public class Step {

    @SerializedName("start_location")
    @Expose
    private StartLocation_ startLocation;
    @SerializedName("end_location")
    @Expose
    private EndLocation_ endLocation;
    @SerializedName("polyline")
    @Expose
    private Polyline polyline;

    public StartLocation_ getStartLocation() {
        return startLocation;
    }

    public EndLocation_ getEndLocation() {
        return endLocation;
    }

    public Polyline getPolyline() {
        return polyline;
    }
}
