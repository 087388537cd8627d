/*
 * Shows one post in detail: its title, its HTML content with links, a source link box that can
 * launch a video, the posted time as a relative span, and the post image. getInstance sets the
 * post and the fragment to return to before the view exists, because init reads the inherited post
 * and dateFormat as soon as the view is created. Back returns to that earlier news fragment
 * through ScreenBaseActivity, or to a new NewsFragment when there is none.
 */
package com.renvetia.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvetia.RenvetiaApplication;
import com.renvetia.R;
import com.renvetia.activities.ActionBarHolder;
import com.renvetia.activities.ScreenBaseActivity;
import com.renvetia.activities.YouTubeVideoActivity;
import com.renvetia.datamodels.Fragments;
import com.renvetia.utils.CommonUtils;
import com.valrira.appssonnetwork.models.Post;

import java.text.ParseException;

public class TwitterPostFragment extends BasePostFragment{
	private TextView mTitleUserName;
	private TextView mTitleTime;
	private ImageView mPostImg;
	private TextView mPostText;
	private TextView mPostLink;
	private View imgBox;
	private View videoBtn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null root, so the layout_ attributes on the layout's root are not
		// applied; the fragment manager attaches the view.
		return inflater.inflate(R.layout.tw_post_view,null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState){
		initActionBar();
		initViews(view);
		init();
	}

	private void initActionBar() {
		// Sets a fixed title; a host that is not an ActionBarHolder only gets a printed trace.
		try {
			((ActionBarHolder) getActivity()).initActionBar("Post");
		} catch (ClassCastException exc) {
			exc.printStackTrace();
		}
	}

	private void initViews(View view){
		mTitleUserName = (TextView) view.findViewById(R.id.title_user_name);
		mTitleTime = (TextView) view.findViewById(R.id.time_text);
		mPostImg = (ImageView) view.findViewById(R.id.post_img);
		mPostText = (TextView) view.findViewById(R.id.post_text);
		mPostLink = (TextView) view.findViewById(R.id.post_link);
		imgBox = view.findViewById(R.id.img_box);
		videoBtn = view.findViewById(R.id.preview);
	}

	private void init(){
		mTitleUserName.setText(post.getTitle());
		Spanned content = Html.fromHtml(post.getContent());
		mPostText.setText(content);
		// Unlike the specials screen, map addresses are not turned into links here.
		Linkify.addLinks(mPostText, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
		CommonUtils.addHtmlLinks(mPostText, content);
		// The image box is shown only for a post with a source URL, and inside it the video button
		// and the box's tap action also need a video URL. Without a source URL both are hidden,
		// even when a video URL is set.
		if(post.getSourceUrl() != null){
			mPostLink.setText(post.getSourceUrl());
			imgBox.setVisibility(View.VISIBLE);
			if(post.getVideoUrl() != null){
				videoBtn.setVisibility(View.VISIBLE);
				imgBox.setOnClickListener(new VideoClickListener(post.getVideoUrl()));
			}else{
				videoBtn.setVisibility(View.GONE);
			}

		}else {
			videoBtn.setVisibility(View.GONE);
			imgBox.setVisibility(View.GONE);
		}
		try {
			// Parses postedAt with the inherited dateFormat and shows the gap to now, so a post
			// from three hours ago reads as something like 3 hours ago; a parse failure leaves the
			// time view as laid out.
			mTitleTime.setText(DateUtils.getRelativeTimeSpanString(dateFormat.parse(post.getPostedAt()).getTime()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		RenvetiaApplication.getsImageLoader().displayImage(post.getImageUrl(),mPostImg,
				RenvetiaApplication.getmImageOptions(true));
		setTypefaces();
	}

	private void setTypefaces() {
		Typeface normalTf = Typeface.createFromAsset(getActivity().getAssets(), "typefaces/HelveticaNeue.otf");
		Typeface boldTf = Typeface.createFromAsset(getActivity().getAssets(), "typefaces/helvetica-neue-bold.ttf");
		mTitleUserName.setTypeface(boldTf);
		mTitleTime.setTypeface(normalTf);
		mPostText.setTypeface(normalTf);
		mPostLink.setTypeface(normalTf);
	}

	/**
	 * Sets the post and the return fragment on a new instance; both must be set before the view is
	 * created, because init reads post directly.
	 */
	public static final TwitterPostFragment getInstance(Post post, NewsFragment preFrag){
		TwitterPostFragment frag = new TwitterPostFragment();
		frag.setPreFrag(preFrag);
		frag.setPost(post);
		return frag;
	}

	@Override
	public void onBack() {
		// Both paths call showFragment with false and the NEWS value; only the fragment shown
		// differs.
		if(preFrag != null){
			((ScreenBaseActivity)getActivity()).showFragment(preFrag, false, Fragments.NEWS);
		}else{
			((ScreenBaseActivity)getActivity()).showFragment(new NewsFragment(), false, Fragments.NEWS);
		}
	}

	@Override
	public String getFragmentName() {
		return null;
	}
	
	/**
	 * Launches YouTubeVideoActivity through its getIntent helper, with the URL captured when init
	 * ran.
	 */
	private class VideoClickListener implements View.OnClickListener {
		private String videoUrl;

		public VideoClickListener( String videoUrl) {
			this.videoUrl = videoUrl;
		}
		
		@Override
		public void onClick(View v) {
			startActivity(YouTubeVideoActivity.getIntent(getActivity(), videoUrl));
		}
		
	}
}
