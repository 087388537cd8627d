/*
 * Wraps RestApi so callers need no key. Each company method fetches the interface from RestClient
 * and passes the stored key as both the header value and the query or form value. The road methods
 * go through GRestClient and use no key. Async methods return at once and report through the
 * caller's Callback, while sync methods return the parsed body on the calling thread.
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

public class RestApiManager {

    /**
     * Set in the constructor and sent on every company request, so one manager instance serves one
     * company key.
     */
    private String mAliasKey;

    public RestApiManager(String aliasKey) {
        this.mAliasKey = aliasKey;
    }


    public void getCompanyProfileAsync(Callback<CompanyProfile> callback) {
        RestClient.getRestApi()
                .getCompanyProfileAsync(mAliasKey, mAliasKey, callback);
    }

    public CompanyProfile getCompanyProfileSync() {
        return RestClient.getRestApi()
                .getCompanyProfileSync(mAliasKey, mAliasKey);
    }

    public void getPhotosAsync(Callback<List<Photo>> callback) {
        RestClient.getRestApi()
                .getPhotosAsync(mAliasKey, mAliasKey, callback);
    }

    public List<Photo> getPhotosSync() {
        return RestClient.getRestApi()
                .getPhotosSync(mAliasKey, mAliasKey);
    }

    public void getVideoAsync(Callback<Video> callback){
        RestClient.getRestApi().getVideoAsync(mAliasKey, mAliasKey, callback);
    }

    public Video getVideoSync(){
       return RestClient.getRestApi().getVideoSync(mAliasKey, mAliasKey);
    }

    /**
     * page goes between the two key copies, in the order RestApi declares; the int autoboxes to
     * Integer, so this wrapper always sends a page parameter.
     */
    public void getPostsAsync(int page, Callback<List<Post>> callback) {
        RestClient.getRestApi()
                .getPostsAsync(mAliasKey, page, mAliasKey, callback);
    }

    public List<Post> getPostsSync() {
        return RestClient.getRestApi()
                .getPostsSync(mAliasKey, mAliasKey);
    }

    /**
     * Blocking call that always sets with_comments=true; for example, getCommentsByPost(7)
     * requests /v1/posts/7/comments.json.
     */
    public List<Comment> getCommentsByPost(int id) {
        return RestClient.getRestApi().getCommentsByPostSync(mAliasKey, id, true, mAliasKey);
    }

    public void getSettingsAsync(Callback<Settings> callback) {
        RestClient.getRestApi()
                .getSettingsAsync(mAliasKey, mAliasKey, callback);
    }

    public Settings getSettingsSync() {
        return RestClient.getRestApi()
                .getSettingsSync(mAliasKey, mAliasKey);
    }

    public void getThemeAsync(Callback<Theme> callback) {
        RestClient.getRestApi()
                .getThemesAsync(mAliasKey, mAliasKey, callback);
    }

    public Theme getThemeSync() {
        return RestClient.getRestApi()
                .getThemesSync(mAliasKey, mAliasKey);
    }


    public void getSpecialsAsync(Callback<Special> callback) {
        RestClient.getRestApi()
                .getSpecialsAsync(mAliasKey, mAliasKey, callback);
    }

    public Special getSpecialsSync() {
        return RestClient.getRestApi()
                .getSpecialsSync(mAliasKey, mAliasKey);
    }

    public void getDevicesAsync(Callback<List<Device>> callback) {
        RestClient.getRestApi()
                .getDevicesAsync(mAliasKey, mAliasKey, callback);
    }

    public List<Device> getDevicesSync() {
        return RestClient.getRestApi()
                .getDevicesSync(mAliasKey, mAliasKey);
    }


    /**
     * The platform is fixed to the google constant, so only the registration token varies from
     * call to call.
     */
    public void postDeviceAsync(String token, Callback<Device> postResult) {
        RestClient.getRestApi().postDeviceAsync(mAliasKey, mAliasKey, token, NetConstants.PLATFORM_GOOGLE, postResult);
    }

    public Device postDeviceSync(String token) {
        return RestClient.getRestApi().postDeviceSync(mAliasKey, mAliasKey, token, NetConstants.PLATFORM_GOOGLE);
    }

    public List<Social> getSocialsSync() {
        return RestClient.getRestApi().getSocialsSync(mAliasKey, mAliasKey);
    }

    /**
     * Goes through RestClient like the other company calls; the socials come to the callback.
     */
    public void getSocialsAsync(Callback<List<Social>> socialsListener){
        RestClient.getRestApi().getSocialsAsync(mAliasKey, mAliasKey, socialsListener);
    }

    /**************************** Google service *************************************/

    public void getRoadAsync(String originLocation, String destinationLocation, Callback<GRoad> callback){
        // Route requests skip the company key and go through GRestClient; this class passes the
        // origin and destination strings to the query unchanged.
        GRestClient.getRestApi().getGoogleRoadAsync(originLocation, destinationLocation, callback);
    }

    /**
     * Blocks until the directions response arrives, so call it off the main thread.
     */
    public GRoad getRoadSync(String originLocation, String destinationLocation){
        return GRestClient.getRestApi().getGoogleRoadSync(originLocation, destinationLocation);
    }
}
