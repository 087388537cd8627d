/*
 * Gson model of the current special offer, filled from the JSON keys title, description, image_url
 * and link_url and read through getters.
 */
package com.valrira.appssonnetwork.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The current special offer; the description is HTML.
 */
public class Special {

    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Holds markup, so a view has to parse it as HTML before showing it rather than setting it as
     * plain text.
     */
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("link_url")
    @Expose
    private String linkUrl;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
