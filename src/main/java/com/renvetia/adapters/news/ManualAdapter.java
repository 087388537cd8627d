package com.renvetia.adapters.news;

import android.content.Context;

import com.valrira.appssonnetwork.models.Post;

import java.util.List;

/**
 * News rows for posts of any other source type (entered by hand).
 */
public class ManualAdapter extends NewsAdapter {

    /**
     * Row drawing and end-of-list handling are all in NewsAdapter.
     */
    public ManualAdapter(Context ctx, List<Post> posts, OnEndListListener listener) {
        super(ctx, posts, listener);
    }
}
