/*
 * Abstract base for post-detail fragments that holds the shown post, the NewsFragment it was
 * opened from, and two UTC formatters for subclasses. The static clone builds a fresh fragment of
 * the same concrete type through that type's getInstance factory and carries over the post and the
 * previous fragment.
 */
package com.renvetia.fragments;

import com.valrira.appssonnetwork.models.Post;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public abstract class BasePostFragment extends BaseFragment {

    protected SimpleDateFormat dateFormat;
    protected NewsFragment preFrag;
    protected Post post;
    protected SimpleDateFormat timeFormat;

    public abstract String getFragmentName();

    public BasePostFragment() {
        // Full timestamp pattern with milliseconds and a numeric zone offset, read and written in
        // UTC.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Date-only pattern, also in UTC, so day boundaries don't shift with the device's zone.
        timeFormat = new SimpleDateFormat("yyyy-MM-dd");
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public NewsFragment getPreFrag() {
        return preFrag;
    }

    public void setPreFrag(NewsFragment preFrag) {
        this.preFrag = preFrag;
    }

    public Post getPost() {
        return post;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    @Override
    public void onBack() {

    }

    public static BasePostFragment clone(BasePostFragment frag) {
        BasePostFragment fragment = null;
        // The runtime type picks the factory. A type not listed returns null, and the
        // FbPostFragment copy gets a new empty list.
        if (frag instanceof TwitterPostFragment) {
            fragment = TwitterPostFragment.getInstance(frag.getPost(), frag.getPreFrag());
        } else if (frag instanceof FbPostFragment) {
            fragment = FbPostFragment.getInstance(frag.getPost(), new ArrayList<>(), frag.getPreFrag());
        } else if (frag instanceof ManualFeedPostFragment) {
            fragment = ManualFeedPostFragment.getInstance(frag.getPost(), frag.getPreFrag());
        } else if (frag instanceof FeedPostFragment) {
            fragment = FeedPostFragment.getInstance(frag.getPost(), frag.getPreFrag());
        }
        return fragment;
    }
}
