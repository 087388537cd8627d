package com.renvetia.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.renvetia.singletons.NetworkDataSingleton;
import com.renvetia.utils.preferences.StorageManager;
import com.valrira.appssonnetwork.RestApiManager;
import com.valrira.appssonnetwork.models.Post;

import java.util.List;

/**
 * Fetches the latest posts in the background, keeps them in NetworkDataSingleton and the cache,
 * and broadcasts UPDATE_NEWS with UPDATE true when posts came back (false otherwise).
 */
public class UpdateNewsService extends IntentService {

    private static final String TAG = "UpdateNewsService";

    public UpdateNewsService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        boolean gotPosts = false;
        try {
            List<Post> posts = new RestApiManager("auto-mechanics").getPostsSync();
            // A null or empty answer keeps the posts already in memory and in the cache.
            if (posts != null && !posts.isEmpty()) {
                NetworkDataSingleton.getInstance().setPosts(posts);
                // The cache holds the list as Gson JSON.
                new StorageManager().setPosts(this, new Gson().toJson(posts));
                gotPosts = true;
            }
        } catch (Exception e) {
            Log.d(TAG, "Failed to update posts", e);
        }
        // Sent after success and failure alike, so receivers always get an answer.
        sendBroadcast(new Intent("UPDATE_NEWS").putExtra("UPDATE", gotPosts));
    }
}
