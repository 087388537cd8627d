/*
 * Shows a feed post with its title, relative posting time and HTML content rendered in a WebView,
 * plus an optional image and source link. getInstance stores the post and the NewsFragment it came
 * from. onViewCreated sets the action bar title, binds the views, then fills them from the post.
 * Back returns to that NewsFragment, or to a new one when none was given.
 */
package com.renvetia.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvetia.RenvetiaApplication;
import com.renvetia.R;
import com.renvetia.activities.ActionBarHolder;
import com.renvetia.activities.ScreenBaseActivity;
import com.renvetia.datamodels.Fragments;
import com.valrira.appssonnetwork.models.Post;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class FeedPostFragment extends BasePostFragment {

	private TextView mTitleUserName;
	private TextView mPostText;
	private TextView mTitleTime;
	private ImageView mPostImg;
	private TextView mPostUrl;
	private WebView mWebView;

	private SimpleDateFormat mTimeFormat = new SimpleDateFormat(
			"EEE, dd MMM yyyy hh:mm:ss ZZZ");
	
	public FeedPostFragment() {
		mTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.feed_post_view, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		initActionBar();
		initViews(view);
		// init reads the fields that initViews binds, so the order of these calls matters.
		init();
	}

	private void initActionBar() {
		try {
			((ActionBarHolder) getActivity()).initActionBar("Post");
		} catch (ClassCastException exc) {
			exc.printStackTrace();
		}

	}

	private void initViews(View view) {
		mTitleUserName = (TextView) view.findViewById(R.id.title_user_name);
		mTitleTime = (TextView) view.findViewById(R.id.time_text);
		mPostText = (TextView) view.findViewById(R.id.post_text);
		mPostImg = (ImageView) view.findViewById(R.id.post_img);
		mWebView = (WebView) view.findViewById(R.id.web_view);
		mPostUrl = (TextView) view.findViewById(R.id.post_url);
	}

	private void init() {

		mTitleUserName.setText(post.getTitle());

		try {
			// Uses the base class's dateFormat. A ParseException leaves the time text as inflated.
			Date date = dateFormat.parse(post.getPostedAt());
			mTitleTime.setText(DateUtils.getRelativeTimeSpanString(date
					.getTime()));
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		// The content goes into the WebView, so the post's markup is rendered as a page rather
		// than as plain text.
		mWebView.setVisibility(View.VISIBLE);
		mWebView.loadData(post.getContent(), "text/html", null);
		
		// Without an image URL the image view is set to GONE, so it takes no space in the layout.
		if (post.getImageUrl() != null) {
			RenvetiaApplication.getsImageLoader().displayImage(
					post.getImageUrl(), mPostImg,
					RenvetiaApplication.getmImageOptions(true));
		} else {
			mPostImg.setVisibility(View.GONE);
		}

		// Likewise, a post without a source URL hides the link text entirely.
		if (post.getSourceUrl() != null) {
			mPostUrl.setText(post.getSourceUrl());
		} else {
			mPostUrl.setVisibility(View.GONE);
		}
		
		setTypefaces();
	}

	private void setTypefaces() {
		Typeface typefaceNormal = Typeface.createFromAsset(getActivity()
				.getAssets(), "typefaces/HelveticaNeue.otf");
		Typeface typefaceBold = Typeface.createFromAsset(getActivity()
				.getAssets(), "typefaces/helvetica-neue-bold.ttf");

		mPostText.setTypeface(typefaceNormal);
		mTitleTime.setTypeface(typefaceNormal);
		mPostUrl.setTypeface(typefaceNormal);
		mTitleUserName.setTypeface(typefaceBold);

	}

	/**
	 * The two setters only store values that init reads later, so their order does not matter.
	 */
	public static final FeedPostFragment getInstance(Post post,
			NewsFragment preFrag) {
		FeedPostFragment frag = new FeedPostFragment();
		frag.setPreFrag(preFrag);
		frag.setPost(post);
		return frag;
	}

	@Override
	public void onBack() {
		// Returns to the NewsFragment that opened this post, or to a fresh one when none was
		// given.
		if (preFrag != null) {
			((ScreenBaseActivity) getActivity()).showFragment(preFrag, false,
					Fragments.NEWS);
		} else {
			((ScreenBaseActivity) getActivity()).showFragment(
					new NewsFragment(), false, Fragments.NEWS);
		}
	}

	@Override
	public String getFragmentName() {
		return null;
	}

}
