/*
 * Single in-memory store shared by the network loading, the background services and the screens.
 * One instance, made eagerly, exposes plain getters and setters for the profile, settings, theme,
 * specials, videos, and the photo, post and social lists. Setters store the reference they are
 * given, so later readers see exactly that object.
 */
package com.renvetia.singletons;

import com.valrira.appssonnetwork.models.CompanyProfile;
import com.valrira.appssonnetwork.models.Photo;
import com.valrira.appssonnetwork.models.Post;
import com.valrira.appssonnetwork.models.Settings;
import com.valrira.appssonnetwork.models.Social;
import com.valrira.appssonnetwork.models.Special;
import com.valrira.appssonnetwork.models.Theme;
import com.valrira.appssonnetwork.models.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the data loaded from the company API (or read back from its cache) for every screen.
 * The lists start empty; the objects stay null until NetworkManager has loaded them.
 */
public class NetworkDataSingleton {

    /**
     * Built when the class loads, so getInstance needs no context or lock and returns this one
     * object.
     */
    private static final NetworkDataSingleton sInstance = new NetworkDataSingleton();

    private CompanyProfile profile;
    private Settings settings;
    private Theme theme;
    private Special specials;
    private Video videos;
    /**
     * The lists start as empty ArrayLists so callers can iterate before anything loads; a setter
     * given null makes the matching getter return null.
     */
    private List<Photo> photos = new ArrayList<>();
    private List<Post> posts = new ArrayList<>();
    private List<Social> socials = new ArrayList<>();

    private NetworkDataSingleton() {
    }

    public static NetworkDataSingleton getInstance() {
        return sInstance;
    }

    public CompanyProfile getProfile() {
        return profile;
    }

    public void setProfile(CompanyProfile profile) {
        this.profile = profile;
    }

    public Settings getSettings() {
        return settings;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public Theme getTheme() {
        return theme;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public Special getSpecials() {
        return specials;
    }

    public void setSpecials(Special specials) {
        this.specials = specials;
    }

    public Video getVideos() {
        return videos;
    }

    public void setVideos(Video videos) {
        this.videos = videos;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public List<Post> getPosts() {
        return posts;
    }

    /**
     * UpdateNewsService passes a freshly fetched, non-empty list here, which replaces the old list
     * as a whole.
     */
    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }

    public List<Social> getSocials() {
        return socials;
    }

    public void setSocials(List<Social> socials) {
        this.socials = socials;
    }
}
