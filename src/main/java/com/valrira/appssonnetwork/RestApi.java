/*
 * Declares the server endpoints as a Retrofit interface, plus a Google directions lookup. Every
 * endpoint except the comment lookup appears twice. The void variant takes a Callback as its last
 * parameter, runs asynchronously and delivers the parsed body or a failure to it. The other
 * variant returns the body directly and blocks the calling thread, so it must not run on Android's
 * main thread. Parameters are bound by annotation, not by their place in the URL: @Header, @Query,
 * @Path and @Field each name the wire key from NetConstants.
 */
package com.valrira.appssonnetwork;

import com.valrira.appssonnetwork.models.Comment;
import com.valrira.appssonnetwork.models.CompanyProfile;
import com.valrira.appssonnetwork.models.Device;
import com.valrira.appssonnetwork.models.Photo;
import com.valrira.appssonnetwork.models.Post;
import com.valrira.appssonnetwork.models.Settings;
import com.valrira.appssonnetwork.models.Social;
import com.valrira.appssonnetwork.models.Special;
import com.valrira.appssonnetwork.models.Theme;
import com.valrira.appssonnetwork.models.Video;
import com.valrira.appssonnetwork.models.road.GRoad;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface RestApi {

    /**
     * Each company call sends the key as a header and again as a query parameter; the two strings
     * are separate arguments, so a caller can pass different values.
     */
    @GET(NetConstants.COMPANIES_PROFILE_URL)
    void getCompanyProfileAsync(@Header(NetConstants.API_COMPANY_KEY_HEADER)
                                String apiKey, @Query(NetConstants.API_COMPANY_KEY)
                                String queryApiKey, Callback<CompanyProfile> callback);

    @GET(NetConstants.COMPANIES_PROFILE_URL)
    CompanyProfile getCompanyProfileSync(@Header(NetConstants.API_COMPANY_KEY_HEADER)
                                         String apiKey, @Query(NetConstants.API_COMPANY_KEY) String
                                         queryApiKey);

    @GET(NetConstants.PHOTOS_URL)
    void getPhotosAsync(@Header(NetConstants.API_COMPANY_KEY_HEADER)
                        String apiKey, @Query(NetConstants.API_COMPANY_KEY)
                        String queryApiKey, Callback<List<Photo>> callback);

    @GET(NetConstants.PHOTOS_URL)
    List<Photo> getPhotosSync(@Header(NetConstants.API_COMPANY_KEY_HEADER)
                        String apiKey, @Query(NetConstants.API_COMPANY_KEY) String queryApiKey);

    /**
     * Videos, settings, themes and specials come back as one object each, while photos, posts,
     * devices and socials come back as lists.
     */
    @GET(NetConstants.VIDEOS_URL)
    void getVideoAsync(@Header(NetConstants.API_COMPANY_KEY_HEADER) String apiKey,
                       @Query(NetConstants.API_COMPANY_KEY) String queryApiKey,
                       Callback<Video> callback);

    @GET(NetConstants.VIDEOS_URL)
    Video getVideoSync(@Header(NetConstants.API_COMPANY_KEY_HEADER) String apiKey,
                        @Query(NetConstants.API_COMPANY_KEY) String queryApiKey);

    /**
     * page sits between the header key and the query key, and it is a boxed Integer; Retrofit
     * leaves a null query value out of the URL, so null sends no page parameter at all.
     */
    @GET(NetConstants.POSTS_URL)
    void getPostsAsync(@Header(NetConstants.API_COMPANY_KEY_HEADER)
                       String apiKey, @Query(NetConstants.PAGE_KEY)
                       Integer page, @Query(NetConstants.API_COMPANY_KEY)
                       String queryApiKey, Callback<List<Post>> callback);

    /**
     * The synchronous posts call has no page parameter, so it always requests the list without
     * one.
     */
    @GET(NetConstants.POSTS_URL)
    List<Post> getPostsSync(@Header(NetConstants.API_COMPANY_KEY_HEADER) String apiKey,
                            @Query(NetConstants.API_COMPANY_KEY) String queryApiKey);

    /**
     * id replaces {id} in the path, so id 42 gives /v1/posts/42/comments.json, and withComments is
     * sent as with_comments=true or with_comments=false.
     */
    @GET(NetConstants.POST_ID_URL)
    List<Comment> getCommentsByPostSync(@Header(NetConstants.API_COMPANY_KEY_HEADER)
                                           String apiKey, @Path(NetConstants.ID_PATH)
                                           int id, @Query(NetConstants.WITH_COMMENTS)
                                           boolean withComments, @Query(NetConstants.API_COMPANY_KEY)
                                           String queryApiKey);

    @GET(NetConstants.SETTINGS_URL)
    void getSettingsAsync(@Header(NetConstants.API_COMPANY_KEY_HEADER)
                          String apiKey, @Query(NetConstants.API_COMPANY_KEY)
                          String queryApiKey, Callback<Settings> callback);

    @GET(NetConstants.SETTINGS_URL)
    Settings getSettingsSync(@Header(NetConstants.API_COMPANY_KEY_HEADER) String apiKey,
                             @Query(NetConstants.API_COMPANY_KEY) String queryApiKey);

    @GET(NetConstants.THEMES_URL)
    void getThemesAsync(@Header(NetConstants.API_COMPANY_KEY_HEADER)
                        String apiKey, @Query(NetConstants.API_COMPANY_KEY)
                        String queryApiKey, Callback<Theme> callback);

    @GET(NetConstants.THEMES_URL)
    Theme getThemesSync(@Header(NetConstants.API_COMPANY_KEY_HEADER) String apiKey,
                                       @Query(NetConstants.API_COMPANY_KEY) String queryApiKey);

    @GET(NetConstants.SPECIALS_URL)
    void getSpecialsAsync(@Header(NetConstants.API_COMPANY_KEY_HEADER)
                          String apiKey, @Query(NetConstants.API_COMPANY_KEY)
                          String queryApiKey, Callback<Special> callback);

    @GET(NetConstants.SPECIALS_URL)
    Special getSpecialsSync(@Header(NetConstants.API_COMPANY_KEY_HEADER) String apiKey,
                            @Query(NetConstants.API_COMPANY_KEY) String queryApiKey);

    @GET(NetConstants.DEVICES_URL)
    void getDevicesAsync(@Header(NetConstants.API_COMPANY_KEY_HEADER)
                         String apiKey, @Query(NetConstants.API_COMPANY_KEY)
                         String queryApiKey, Callback<List<Device>> callback);

    @GET(NetConstants.DEVICES_URL)
    List<Device> getDevicesSync(@Header(NetConstants.API_COMPANY_KEY_HEADER) String apiKey,
                                @Query(NetConstants.API_COMPANY_KEY) String queryApiKey);

    @FormUrlEncoded
    @POST(NetConstants.DEVICES_URL)
    void postDeviceAsync(
                         @Header(NetConstants.API_COMPANY_KEY_HEADER) String apiKey,
                         @Field(NetConstants.API_COMPANY_KEY) String queryApiKey,
                         @Field(NetConstants.TOKEN) String token,
                         @Field(NetConstants.PLATFORM) String platform,
                         Callback<Device> postResult);

    @FormUrlEncoded
    @POST(NetConstants.DEVICES_URL)
    Device postDeviceSync(
            @Header(NetConstants.API_COMPANY_KEY_HEADER) String apiKey,
            @Field(NetConstants.API_COMPANY_KEY) String queryApiKey,
            @Field(NetConstants.TOKEN) String token,
            @Field(NetConstants.PLATFORM) String platform);

    @GET(NetConstants.SOCIALS_URL)
    void getSocialsAsync(@Header(NetConstants.API_COMPANY_KEY_HEADER) String apiKey,
                         @Query(NetConstants.API_COMPANY_KEY) String queryApiKey,
                         Callback<List<Social>> callback);

    @GET(NetConstants.SOCIALS_URL)
    List<Social> getSocialsSync(@Header(NetConstants.API_COMPANY_KEY_HEADER) String apiKey,
                                @Query(NetConstants.API_COMPANY_KEY) String queryApiKey);

    /**************************** For Google service *************************************/
    @GET(NetConstants.DIRECTION_MAP_URL)
    void getGoogleRoadAsync(@Query(NetConstants.ORIGIN) String origin, @Query(NetConstants.DESTINATION) String destination, Callback<GRoad> callback);
    /**
     * The directions calls carry no company key header or parameter, only origin and destination
     * query values, and RestApiManager serves them through a separate client.
     */
    @GET(NetConstants.DIRECTION_MAP_URL)
    GRoad getGoogleRoadSync(@Query(NetConstants.ORIGIN) String origin, @Query(NetConstants.DESTINATION) String destination);
}
