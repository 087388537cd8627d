/*
 * Same rows and end-of-list callback as NewsAdapter; the subclass only gives Twitter posts their
 * own type.
 */
package com.renvetia.adapters.news;

import android.content.Context;

import com.valrira.appssonnetwork.models.Post;

import java.util.List;

/**
 * News rows for Twitter posts.
 */
public class TwitterAdapter extends NewsAdapter {

    public TwitterAdapter(Context ctx, List<Post> posts, OnEndListListener listener) {
        super(ctx, posts, listener);
    }
}
