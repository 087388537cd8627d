/*
 * Gson fills the single background image URL from the background_image_url key; the class has no
 * setter, so new Theme() leaves it null.
 */
package com.valrira.appssonnetwork.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The current theme of the app.
 */
public class Theme {

    @SerializedName("background_image_url")
    @Expose
    private String backgroundImageUrl;

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }
}
