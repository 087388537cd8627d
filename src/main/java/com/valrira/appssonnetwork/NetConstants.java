/*
 * Holds the host, path and parameter names that RestApi's Retrofit annotations are built from;
 * annotation values must be compile-time constants, which is why everything here is a static final
 * literal or constant expression.
 */
package com.valrira.appssonnetwork;

public class NetConstants {
    /**
     * Flipping this changes BASE_HOST and BASE_URL, but as compile-time constants they are inlined
     * into other classes, so those classes must be recompiled as well.
     */
    public static final boolean IS_PRODUCTION_SERVER = true;
    public static final String PRODUCTION_HOST = "https://app.service.example/";
    public static final String STAGING_HOST = "https://staging.service.example/";
    public static final String BASE_HOST = IS_PRODUCTION_SERVER ? PRODUCTION_HOST : STAGING_HOST;
    /**
     * BASE_HOST ends in a slash and each path below starts with one, so BASE_URL followed by
     * COMPANIES_PROFILE_URL reads as the host, then api/v1/companies/profile.json.
     */
    public static final String BASE_URL = BASE_HOST + "api";


    /**************************** For Companies service *************************************/
    public static final String ID_PATH = "id";

    /**
     * The same company key travels twice: as a header under API_COMPANY_KEY_HEADER, and under this
     * name as a query parameter or, for the device POST, as a form field.
     */
    public static final String API_COMPANY_KEY = "api_company_key";
    public static final String API_COMPANY_KEY_HEADER = "API-Company-Key";

    public static final String PAGE_KEY = "page";

    public static final String COMPANIES_PROFILE_URL = "/v1/companies/profile.json";
    public static final String PHOTOS_URL = "/v1/photos.json";
    public static final String VIDEOS_URL = "/v1/videos/current.json";
    public static final String SETTINGS_URL = "/v1/settings/current.json";
    public static final String POSTS_URL = "/v1/posts.json";
    public static final String POST_ID_URL = "/v1/posts/{id}/comments.json";
    public static final String THEMES_URL = "/v1/themes/current.json";
    public static final String SPECIALS_URL = "/v1/specials/current.json";
    public static final String DEVICES_URL = "/v1/devices.json";
    public static final String SOCIALS_URL = "/v1/social_accounts.json";
    public static final String WITH_COMMENTS = "with_comments";
    public static final String TOKEN = "token";
    public static final String PLATFORM = "platform";
    public static final String PLATFORM_GOOGLE = "google";

    /**************************** For Google service *************************************/
    public static final String GOOGLE_MAP_BASE_URL = "https://maps.googleapis.com/maps/api";
    public static final String DIRECTION_MAP_URL = "/directions/json";
    public static final String ORIGIN = "origin";
    public static final String DESTINATION = "destination";
    public static final String SENSOR_MODE = "sensor";
    public static final String MODE = "mode";
    public static final String DRAWING_MODE = "drawing";
}
