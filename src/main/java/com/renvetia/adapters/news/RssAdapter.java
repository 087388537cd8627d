/*
 * Same rows and end-of-list callback as NewsAdapter; the subclass only gives RSS posts their own
 * type.
 */
package com.renvetia.adapters.news;

import android.content.Context;

import com.valrira.appssonnetwork.models.Post;

import java.util.List;

/**
 * News rows for RSS posts.
 */
public class RssAdapter extends NewsAdapter {

    public RssAdapter(Context ctx, List<Post> posts, OnEndListListener listener) {
        super(ctx, posts, listener);
    }
}
