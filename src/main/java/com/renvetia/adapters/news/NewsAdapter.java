/*
 * Adapts posts to news_item rows through a ViewHolder kept in each row's tag. It turns posted_at
 * into relative time text and HTML content into styled text. getView also drives paging: when the
 * last row is drawn at a new list length it calls onEnd, and clearPosts resets that mark along
 * with the list.
 */
package com.renvetia.adapters.news;

import android.content.Context;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvetia.R;
import com.renvetia.RenvetiaApplication;
import com.valrira.appssonnetwork.models.Post;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Rows of posts (title, time, text and image) over the caller's own list object, so sorting or
 * changing that list shows here. Tells its listener when the last row is shown, once per list
 * length, so the next page can be loaded.
 */
public abstract class NewsAdapter extends ArrayAdapter<Post> {

    public interface OnEndListListener {
        void onEnd();
    }

    private final LayoutInflater mInflater;
    private final OnEndListListener mOnEndListListener;
    /**
     * Parses times such as 2015-03-02T10:15:30.000+0000, the same form PostedAtComparator reads.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
    /**
     * List length at which onEnd was last called; -1 when not yet called.
     */
    private int mEndCount = -1;

    public NewsAdapter(Context ctx, List<Post> posts, OnEndListListener listener) {
        super(ctx, 0, posts);
        mInflater = LayoutInflater.from(ctx);
        mOnEndListListener = listener;
    }

    public void clearPosts() {
        mEndCount = -1;
        // clear() also empties the caller's list that the adapter wraps. mEndCount is reset first,
        // so a new list that reaches the same length, say 20, still calls onEnd.
        clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.news_item, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.news_title);
            holder.time = (TextView) convertView.findViewById(R.id.news_time);
            holder.text = (TextView) convertView.findViewById(R.id.news_text);
            holder.img = (ImageView) convertView.findViewById(R.id.news_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Post post = getItem(position);
        holder.title.setText(post.getTitle());
        holder.time.setText(getTimeText(post.getPostedAt()));
        // Null content shows as empty text. Rows are recycled, so every field is set on each call.
        holder.text.setText(post.getContent() != null ? Html.fromHtml(post.getContent()) : "");
        if (post.getImageUrl() != null && !post.getImageUrl().isEmpty()) {
            holder.img.setVisibility(View.VISIBLE);
            RenvetiaApplication.getsImageLoader().displayImage(post.getImageUrl(), holder.img,
                    RenvetiaApplication.getmImageOptions(false));
        } else {
            // GONE takes the image out of the layout, so a row without a picture does not keep the
            // picture's space.
            holder.img.setVisibility(View.GONE);
        }

        // Example: with 20 posts, drawing row 19 calls onEnd and stores 20, and scrolling back to
        // row 19 does nothing more. After the next page makes 40, row 39 calls again. A load that
        // adds nothing leaves 20, so onEnd is not repeated.
        if (position == getCount() - 1 && mEndCount != getCount() && mOnEndListListener != null) {
            mEndCount = getCount();
            mOnEndListListener.onEnd();
        }
        return convertView;
    }

    private CharSequence getTimeText(String postedAt) {
        if (postedAt == null) {
            return "";
        }
        try {
            // The time is shown relative to now, such as "5 minutes ago". A date that cannot be
            // parsed shows as empty text.
            return DateUtils.getRelativeTimeSpanString(mDateFormat.parse(postedAt).getTime());
        } catch (ParseException e) {
            return "";
        }
    }

    private static class ViewHolder {
        TextView title;
        TextView time;
        TextView text;
        ImageView img;
    }
}
