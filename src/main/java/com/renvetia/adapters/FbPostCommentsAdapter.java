/*
 * Adapts a list of Comment objects to fb_comment_item rows. Each getView fills the new or recycled
 * row's name and text, and asks the shared image loader for the author's picture by id.
 */
package com.renvetia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvetia.R;
import com.renvetia.RenvetiaApplication;
import com.valrira.appssonnetwork.models.Comment;

import java.util.List;

/**
 * Rows of a Facebook post's comments: the author's picture, name and the comment text.
 */
public class FbPostCommentsAdapter extends ArrayAdapter<Comment> {

	private final LayoutInflater mInflater;

	public FbPostCommentsAdapter(Context ctx, List<Comment> comments) {
		// Resource 0 is never used, since getView inflates its own layout.
		super(ctx, 0, comments);
		mInflater = LayoutInflater.from(ctx);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fb_comment_item, parent, false);
		}
		Comment comment = getItem(position);
		ImageView authorImg = (ImageView) convertView.findViewById(R.id.comment_author_img);
		((TextView) convertView.findViewById(R.id.comment_author_name)).setText(comment.getAuthorName());
		((TextView) convertView.findViewById(R.id.comment_text)).setText(comment.getMessage());
		// Every call asks for the square Graph API picture for this author id, so a recycled row
		// is switched to the right author's picture.
		RenvetiaApplication.getsImageLoader().displayImage(
				"https://graph.facebook.com/" + comment.getAuthorId() + "/picture?type=square",
				authorImg, RenvetiaApplication.getmImageOptions(false));
		return convertView;
	}
}
