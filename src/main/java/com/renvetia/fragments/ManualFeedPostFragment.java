/*
 * Shows a manually entered feed post with its title, relative posting time, HTML content in a
 * WebView and an optional image. Timestamps are parsed with this class's own UTC formatter. That
 * formatter is declared here and hides any inherited field of the same name. getInstance supplies
 * the post and the opening NewsFragment. onViewCreated then sets the title bar, binds the views
 * and fills them. An image loading listener keeps the image view's visibility in step with the
 * download.
 */
package com.renvetia.fragments;

import android.graphics.Bitmap;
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
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valrira.appssonnetwork.models.Post;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ManualFeedPostFragment extends BasePostFragment {

	private TextView mTitleUserName;
	private WebView mPostText;
	private TextView mTitleTime;
	private ImageView mPostImg;

	/**
	 * Expects a literal T between date and time, milliseconds after the seconds and a numeric zone
	 * offset such as +0000.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd'T'HH:mm:ss.SSSZ");

	public ManualFeedPostFragment() {
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		// timeFormat is inherited. Here it is set to a date-only pattern interpreted in UTC.
		timeFormat = new SimpleDateFormat("yyyy-MM-dd");
		timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.manual_feed_post, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initActionBar();
		initViews(view);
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
		mPostText = (WebView) view.findViewById(R.id.post_text);
		mPostImg = (ImageView) view.findViewById(R.id.post_img);
	}

	private void init() {
		mTitleUserName.setText(post.getTitle());
		try {
			// Any exception is caught, not only ParseException, so an unparsable timestamp or any
			// other failure while parsing leaves the time text as inflated.
			Date date = dateFormat.parse(post.getPostedAt());
			mTitleTime.setText(DateUtils.getRelativeTimeSpanString(date
					.getTime()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The content is loaded as HTML with an explicit UTF-8 encoding.
		mPostText.loadData(post.getContent(), "text/html", "UTF-8");

		if (post.getImageUrl() != null) {
			RenvetiaApplication.getsImageLoader()
					.displayImage(post.getImageUrl(), mPostImg,
							RenvetiaApplication.getmImageOptions(true),
							new ImgLoadingListener());
			// Shown straight away. The listener hides the image again if the download fails.
			mPostImg.setVisibility(View.VISIBLE);
		} else {
			mPostImg.setVisibility(View.GONE);
		}

		setTypefaces();
	}

	private void setTypefaces() {
		Typeface typefaceNormal = Typeface.createFromAsset(getActivity()
				.getAssets(), "typefaces/HelveticaNeue.otf");
		Typeface typefaceBold = Typeface.createFromAsset(getActivity()
				.getAssets(), "typefaces/helvetica-neue-bold.ttf");

		// Only the two TextViews get fonts, because the content lives in a WebView, which has no
		// setTypeface.
		mTitleTime.setTypeface(typefaceNormal);
		mTitleUserName.setTypeface(typefaceBold);
	}

	public static final ManualFeedPostFragment getInstance(Post post,
			NewsFragment preFrag) {
		ManualFeedPostFragment frag = new ManualFeedPostFragment();
		frag.setPreFrag(preFrag);
		frag.setPost(post);
		return frag;
	}

	@Override
	public void onBack() {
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

	/**
	 * Shows the view when loading starts and when it completes, hides it on failure, and leaves it
	 * unchanged on cancellation.
	 */
	private final class ImgLoadingListener implements ImageLoadingListener {

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			view.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			view.setVisibility(View.GONE);
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			view.setVisibility(View.VISIBLE);
		}

	}
}
