/*
 * Adds nothing to NewsAdapter beyond its constructor, giving Facebook posts an adapter type with
 * the same rows.
 */
package com.renvetia.adapters.news;

import android.content.Context;

import com.valrira.appssonnetwork.models.Post;

import java.util.List;

/**
 * News rows for Facebook posts.
 */
public class FacebookAdapter extends NewsAdapter {

    public FacebookAdapter(Context ctx, List<Post> posts, OnEndListListener listener) {
        super(ctx, posts, listener);
    }
}
