package com.valrira.appssonnetwork.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A device registered for push messages, as answered by the devices endpoint.
 */
public class Device {

    /**
     * No getters: only Gson writes these fields.
     */
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("platform")
    @Expose
    private String platform;
}
