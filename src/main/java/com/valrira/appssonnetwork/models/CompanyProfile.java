/*
 * Gson model of the company profile, filled from JSON through the field annotations and read only
 * through getters. CommonUtils reads the name for its share texts and uses each store URL only
 * when it is not blank.
 */
package com.valrira.appssonnetwork.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The company profile. Latitude and longitude come as strings.
 */
public class CompanyProfile {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("slogan")
    @Expose
    private String slogan;
    @SerializedName("logo_url")
    @Expose
    private String logoUrl;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Kept as text; any caller that needs a coordinate has to parse it, e.g.
     * Double.parseDouble("51.5"), and handle a null or malformed value.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    /**
     * Either store URL may be null or blank; getMessageTxt skips blank ones, and
     * getMessageTxtForTW uses this one ahead of appstoreUrl.
     */
    @SerializedName("google_play_url")
    @Expose
    private String googlePlayUrl;
    @SerializedName("appstore_url")
    @Expose
    private String appstoreUrl;

    public String getName() {
        return name;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getGooglePlayUrl() {
        return googlePlayUrl;
    }

    public String getAppstoreUrl() {
        return appstoreUrl;
    }
}
