/*
 * Loads the app's content from a REST API on a background thread and publishes it into the shared
 * NetworkDataSingleton. It also mirrors that content to preferences as JSON, and falls back to the
 * stored JSON when offline or when any step throws. getNetworkData drives the flow: it fetches
 * every model, fills the singleton, applies the security-pin rules, then calls saveInPreferences.
 * saveInPreferences reads the data back out of the singleton, so the singleton must be filled
 * first. getFromPreferences rebuilds the singleton from storage through one small reader per
 * model, and the Singleton loading flag ends true only after a full online load.
 */
package com.renvetia.managers;

import android.content.Context;

import com.renvetia.singletons.NetworkDataSingleton;
import com.renvetia.utils.CommonUtils;
import com.renvetia.utils.Singleton;
import com.renvetia.utils.preferences.StorageManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrira.appssonnetwork.RestApiManager;
import com.valrira.appssonnetwork.models.CompanyProfile;
import com.valrira.appssonnetwork.models.Photo;
import com.valrira.appssonnetwork.models.Post;
import com.valrira.appssonnetwork.models.Settings;
import com.valrira.appssonnetwork.models.Social;
import com.valrira.appssonnetwork.models.Special;
import com.valrira.appssonnetwork.models.Theme;
import com.valrira.appssonnetwork.models.Video;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

/**
 * Manager initializing request to API
 */
public class NetworkManager {

    /**
     * Both methods are called on the worker thread, not the main thread, so any UI work inside
     * them has to be posted back to the main thread.
     */
    public interface OnCompleteCallback {
        void onComplete();
        void onError();
    }

    /**
     * Start async thread for getting data from API and write data to {@link NetworkDataSingleton}
     */
    public static void getNetworkData(final Context ctx, final OnCompleteCallback callback) {
        // No handle to the thread is kept, so a second call starts another independent load that
        // writes the same singleton.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Offline, the singleton is filled from the last saved JSON and the flag is
                    // set false, yet onComplete is still called. The callback alone therefore does
                    // not tell a cache load from a fresh one.
                    if (CommonUtils.hasConnection(ctx)) {
                        RestApiManager manager = new RestApiManager("auto-mechanics");
                        // Each fetch is synchronous and blocks this thread. If any fetch throws,
                        // no singleton setter below has run yet, and the catch reloads everything
                        // from the cache.
                        CompanyProfile profile = manager.getCompanyProfileSync();
                        Settings settings = manager.getSettingsSync();
                        Theme theme = manager.getThemeSync();
                        Video video = manager.getVideoSync();
                        Special specials = manager.getSpecialsSync();
                        List<Photo> photos = manager.getPhotosSync();
                        List<Post> posts = manager.getPostsSync();
                        List<Social> socials = manager.getSocialsSync();

                        NetworkDataSingleton data = NetworkDataSingleton.getInstance();
                        data.setPhotos(photos);
                        data.setPosts(posts);
                        data.setProfile(profile);
                        data.setTheme(theme);
                        data.setSpecials(specials);
                        data.setSettings(settings);
                        data.setVideos(video);
                        data.setSocials(socials);

                        // Security menu on, no server pincode and no locally saved pin marks the
                        // pin as removed, which later stops saveInPreferences from overwriting the
                        // isPin flag. Example: enableSecurityMenu true, an empty pincode and no
                        // saved pin set isRemovedPin to true; a saved pin or a non-empty pincode
                        // leaves it untouched.
                        StorageManager storageManager = new StorageManager();
                        if (settings.getEnableSecurityMenu() == true) {
                            if (settings.getSecurityPincode() == null || settings.getSecurityPincode().isEmpty()) {
                                if (storageManager.getSecurityPin(ctx) == null) {
                                    storageManager.setIsRemovedPin(ctx, true);
                                }
                            }
                        }

                        // Must run after the singleton setters above, because it reads every value
                        // back out of the singleton rather than from these locals.
                        saveInPreferences(ctx, data);

                        // Set only here, after the save, so a true flag means the data was both
                        // fetched and cached.
                        Singleton.get_instance(ctx).setIsCompleteLoadingData(ctx, true);
                    } else {
                        getFromPreferences(ctx);
                        Singleton.get_instance(ctx).setIsCompleteLoadingData(ctx, false);
                    }
                    // Placed inside the try, so onComplete runs only when nothing above threw.
                    callback.onComplete();
                } catch (Exception e) {
                    // Any exception from a fetch, from the pin checks or from storage lands here.
                    // The cache is reloaded, onError is called and then the flag is cleared, in
                    // that order.
                    getFromPreferences(ctx);
                    e.printStackTrace();
                    callback.onError();
                    Singleton.get_instance(ctx).setIsCompleteLoadingData(ctx, false);
                }
            }
        }).start();
    }

    /**
     * Method for saving all data to {@link android.content.SharedPreferences}
     *
     * @param ctx interface to {@link Context}
     * @param singleton singleton with all data inside
     */
    private static void saveInPreferences(Context ctx, NetworkDataSingleton singleton) {

        // Each model is serialized with Gson into its own preference entry; the per-model readers
        // below parse those same entries back.
        StorageManager manager = new StorageManager();

        CompanyProfile profile = singleton.getProfile();
        Settings settings = singleton.getSettings();
        Special special = singleton.getSpecials();
        Theme theme = singleton.getTheme();
        Video video = singleton.getVideos();
        List<Photo> photos = singleton.getPhotos();
        List<Post> posts = singleton.getPosts();
        List<Social> social = singleton.getSocials();

        String profileStr = new Gson().toJson(profile);
        String settingsStr = new Gson().toJson(settings);
        String specialStr = new Gson().toJson(special);
        String themeStr = new Gson().toJson(theme);
        String videoStr = new Gson().toJson(video);
        String photosStr = new Gson().toJson(photos);
        String postsStr = new Gson().toJson(posts);
        String socialStr = new Gson().toJson(social);

        manager.setCompanyProfile(ctx, profileStr);
        manager.setSettings(ctx, settingsStr);
        manager.setSpecial(ctx, specialStr);
        manager.setTheme(ctx, themeStr);
        manager.setVideo(ctx, videoStr);
        manager.setPosts(ctx, postsStr);
        manager.setSocial(ctx, socialStr);
        manager.setPhotos(ctx, photosStr);
        // isPin mirrors the server's security-menu switch unless the pin was marked removed, in
        // which case the stored isPin is left as it is.
        if (manager.isRemovePin(ctx) == false) {
            manager.setIsPin(ctx, settings.getEnableSecurityMenu());
        }
        // A server pincode is copied only when no pin is stored yet, so this method never replaces
        // a pin already on the device. Example: the server sends a pincode while the device holds
        // one, and the device's pin is kept.
        if (settings.getSecurityPincode() != null && settings.getSecurityPincode().isEmpty() == false) {
            if (manager.getSecurityPin(ctx) == null) {
                manager.setSecurityPin(ctx, settings.getSecurityPincode());
            }
        }
    }

    /**
     * Method for getting data from {@link android.content.SharedPreferences}
     *
     * @param ctx interface to {@link Context}
     */
    private static void getFromPreferences(Context ctx) {
        // Refills every singleton field from its stored JSON. The order of the readers does not
        // matter, since each one writes a separate field.
        StorageManager manager = new StorageManager();


        NetworkDataSingleton data = NetworkDataSingleton.getInstance();

        getSocialData(ctx, manager, data);

        getPhotosData(ctx, manager, data);

        getPostsData(ctx, manager, data);

        getVideoData(ctx, manager, data);

        getThemeData(ctx, manager, data);

        getSpecialData(ctx, manager, data);

        getSettingsData(ctx, manager, data);

        getCompanyProfileData(ctx, manager, data);
    }

    private static void getVideoData(Context ctx, StorageManager manager, NetworkDataSingleton data) {
        Type videoType = new TypeToken<Video>(){}.getType();
        Video video = new Gson().fromJson(manager.getVideo(ctx), videoType);
        data.setVideos(video);
    }

    private static void getThemeData(Context ctx, StorageManager manager, NetworkDataSingleton data) {
        Type themeType = new TypeToken<Theme>(){}.getType();
        Theme theme = new Gson().fromJson(manager.getTheme(ctx), themeType);
        data.setTheme(theme);
    }

    private static void getSpecialData(Context ctx, StorageManager manager, NetworkDataSingleton data) {
        Type specialsType = new TypeToken<Special>(){}.getType();
        Special special = new Gson().fromJson(manager.getSpecial(ctx), specialsType);
        data.setSpecials(special);
    }

    private static void getSettingsData(Context ctx, StorageManager manager, NetworkDataSingleton data) {
        Type settingsType = new TypeToken<Settings>(){}.getType();
        Settings settings = new Gson().fromJson(manager.getSettings(ctx), settingsType);
        data.setSettings(settings);
    }

    private static void getCompanyProfileData(Context ctx, StorageManager manager, NetworkDataSingleton data) {
        Type companyType = new TypeToken<CompanyProfile>(){}.getType();
        CompanyProfile profile = new Gson().fromJson(manager.getCompanyProfile(ctx), companyType);
        data.setProfile(profile);
    }

    private static void getSocialData(Context ctx, StorageManager manager, NetworkDataSingleton data) {
        // The token's raw type is Collection, and Gson builds an ArrayList for that interface,
        // which is why the result can be assigned to a List.
        Type socialCollectionType = new TypeToken<Collection<Social>>(){}.getType();
        List<Social> social = new Gson().fromJson(manager.getSocial(ctx), socialCollectionType);
        data.setSocials(social);
    }

    private static void getPhotosData(Context ctx, StorageManager manager, NetworkDataSingleton data) {
        Type photosCollectionType = new TypeToken<Collection<Photo>>(){}.getType();
        List<Photo> photos = new Gson().fromJson(manager.getPhotos(ctx), photosCollectionType);
        data.setPhotos(photos);
    }

    private static void getPostsData(Context ctx, StorageManager manager, NetworkDataSingleton data) {
        Type postsCollectionType = new TypeToken<Collection<Post>>(){}.getType();
        List<Post> posts = new Gson().fromJson(manager.getPosts(ctx), postsCollectionType);
        data.setPosts(posts);
    }
}
