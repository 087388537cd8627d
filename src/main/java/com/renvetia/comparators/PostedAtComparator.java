/*
 * Comparator for sorting posts; it parses posted_at with one SimpleDateFormat per comparator
 * instance.
 */
package com.renvetia.comparators;

import com.valrira.appssonnetwork.models.Post;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders posts newest first by posted_at ("2015-03-02T10:15:30.000+0000"); a post whose date is
 * missing or unreadable goes last.
 */
public class PostedAtComparator implements Comparator<Post> {

    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);

    @Override
    public int compare(Post lhs, Post rhs) {
        long left = getTime(lhs);
        long right = getTime(rhs);
        // Example: lhs at 2000 ms and rhs at 1000 ms gives -1, so the newer lhs comes first.
        // Long.MIN_VALUE is below any real date, so posts without a readable date sort after all
        // dated ones.
        return right < left ? -1 : (right == left ? 0 : 1);
    }

    private long getTime(Post post) {
        if (post.getPostedAt() == null) {
            return Long.MIN_VALUE;
        }
        try {
            return mDateFormat.parse(post.getPostedAt()).getTime();
        } catch (ParseException e) {
            return Long.MIN_VALUE;
        }
    }
}
