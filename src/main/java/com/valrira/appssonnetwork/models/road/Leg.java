/*
 * Gson fills this leg's steps from its steps array, so callers reach steps through Route.getLegs
 * and then this getter.
 */
package com.valrira.appssonnetwork.models.road;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A leg of a route.
 */
public class Leg {

    @SerializedName("steps")
    @Expose
    private List<Step> steps;

    public List<Step> getSteps() {
        return steps;
    }
}
