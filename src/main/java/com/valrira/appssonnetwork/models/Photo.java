/*
 * Gson model of a gallery photo; the JSON image_url maps to imageUrl, the only value with a
 * getter.
 */
package com.valrira.appssonnetwork.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A photo of the company gallery.
 */
public class Photo {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
