/*
 * Shows a single social post with its title, relative posting time, optional image with a video
 * play button, optional source link and HTML content, followed by its comments. getInstance hands
 * in the post, the comment list and the opening NewsFragment before the fragment is shown.
 * onViewCreated then sets up the action bar, finds the views, fills them and attaches listeners,
 * in that order. Where the post body goes depends on whether there are comments. With none, it
 * sits in the screen's own post box. Otherwise it sits in a header row above the comment list.
 * Tapping a comment stores this fragment under FB_POST in the Singleton fragment map and opens
 * FbCommentFragment, whose back action brings this instance back.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvetia.RenvetiaApplication;
import com.renvetia.R;
import com.renvetia.activities.ActionBarHolder;
import com.renvetia.activities.ScreenBaseActivity;
import com.renvetia.activities.YouTubeVideoActivity;
import com.renvetia.adapters.FbPostCommentsAdapter;
import com.renvetia.datamodels.Fragments;
import com.renvetia.utils.CommonUtils;
import com.renvetia.utils.Singleton;
import com.valrira.appssonnetwork.models.Comment;
import com.valrira.appssonnetwork.models.Post;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class FbPostFragment extends BasePostFragment {

	private ListView mCommentsListView;

	private TextView mTitleUserName;
	private TextView mPostText;
	private TextView mTitleTime;
	private ImageView mPostImg;
	private TextView mPostUrl;
	private View videoBtn;
	private View mPostBox;
	private View imgBox;
	/**
	 * Header row inflated once in initViews. It holds the post body whenever the post has
	 * comments.
	 */
	private View mHeaderList;
	private FbPostCommentsAdapter adapter;
	private List<Comment> comment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fb_post_view, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initActionBar();
		initViews(view);
		init(view);
		initListeners();
	}

	private void initActionBar() {
		try {
			((ActionBarHolder) getActivity()).initActionBar("Post");
		} catch (ClassCastException exc) {
			exc.printStackTrace();
		}

	}

	private void initViews(View view) {
		mHeaderList = LayoutInflater.from(getActivity()).inflate(
				R.layout.fb_comments_list_header, null);

		mTitleUserName = (TextView) view.findViewById(R.id.title_user_name);
		mTitleTime = (TextView) view.findViewById(R.id.time_text);
		mPostBox = view.findViewById(R.id.post_box);

		mCommentsListView = (ListView) view.findViewById(R.id.comments_of_post);
		// The header is added here, before init attaches the adapter, because older ListView
		// versions reject addHeaderView after setAdapter.
		mCommentsListView.addHeaderView(mHeaderList);
	}

	private void init(View view) {

		mTitleUserName.setText(post.getTitle());

		try {
			// dateFormat is inherited from the base class. On a ParseException the time text stays
			// as inflated and only the stack trace is printed.
			Date date = dateFormat.parse(post.getPostedAt());
			// For example, a post made five minutes before now is shown as "5 minutes ago".
			mTitleTime.setText(DateUtils.getRelativeTimeSpanString(date
					.getTime()));
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		// A null or empty comment list selects the standalone layout: imgBox, mPostImg, mPostText,
		// mPostUrl and videoBtn are bound to views in the main layout, and the list is hidden.
		// Otherwise these fields are bound to the header's views. All code below writes only
		// through these fields, so it works the same for either layout.
		if (post.getComments() == null || post.getComments().isEmpty()) {
			mPostBox.setVisibility(View.VISIBLE);

			imgBox = view.findViewById(R.id.img_container);

			mPostImg = (ImageView) view.findViewById(R.id.post_img);
			mPostText = (TextView) view.findViewById(R.id.post_text);
			mPostUrl = (TextView) view.findViewById(R.id.post_link);
			videoBtn = view.findViewById(R.id.preview);

			mCommentsListView.setVisibility(View.GONE);
		} else {
			mPostBox.setVisibility(View.GONE);

			imgBox = mHeaderList.findViewById(R.id.img_container);

			mPostImg = (ImageView) mHeaderList.findViewById(R.id.post_img);
			mPostText = (TextView) mHeaderList.findViewById(R.id.post_text);
			mPostUrl = (TextView) mHeaderList.findViewById(R.id.post_link);
			videoBtn = mHeaderList.findViewById(R.id.preview);

			adapter = new FbPostCommentsAdapter(getActivity(),
					post.getComments());
			mCommentsListView.setAdapter(adapter);
		}
		// if post has URL
		if (post.getSourceUrl() != null) {
			mPostUrl.setText(post.getSourceUrl());
		} else {
			mPostUrl.setVisibility(View.GONE);
		}
		// if post have Image
		if (post.getImageUrl() != null) {
			RenvetiaApplication.getsImageLoader().displayImage(
					post.getImageUrl(), mPostImg,
					RenvetiaApplication.getmImageOptions(true));
			imgBox.setVisibility(View.VISIBLE);
			// if post have Video
			if (post.getVideoUrl() != null) {
				// The play button and the click handler depend on the image branch, since both
				// belong to the image container. A post with a video but no image shows neither.
				videoBtn.setVisibility(View.VISIBLE);
				imgBox.setOnClickListener(new VideoClickListener(post
						.getVideoUrl()));
			} else {
				videoBtn.setVisibility(View.GONE);
			}
		} else {
			videoBtn.setVisibility(View.GONE);
			imgBox.setVisibility(View.GONE);
		}
		// if post have text

		if (post.getContent() != null) {
			// Html.fromHtml turns the post's markup into styled spans. Linkify then marks plain
			// web addresses, e-mail addresses and phone numbers. The parsed spans are passed to
			// CommonUtils.addHtmlLinks only after Linkify has run.
			Spanned content = Html.fromHtml(post.getContent());
			mPostText.setText(content);
			Linkify.addLinks(mPostText, Linkify.WEB_URLS
					| Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
			CommonUtils.addHtmlLinks(mPostText, content);
		}

		// Runs last because mPostText and mPostUrl are bound only inside the comment branches
		// above.
		setTypefaces();
	}

	private void setTypefaces() {
		Typeface typefaceNormal = Typeface.createFromAsset(getActivity()
				.getAssets(), "typefaces/HelveticaNeue.otf");
		Typeface typefaceBold = Typeface.createFromAsset(getActivity()
				.getAssets(), "typefaces/helvetica-neue-bold.ttf");

		mPostText.setTypeface(typefaceNormal);
		mTitleTime.setTypeface(typefaceNormal);
		mTitleUserName.setTypeface(typefaceBold);
		mPostUrl.setTypeface(typefaceNormal);

	}

	private void initListeners() {
		mCommentsListView.setOnItemClickListener(new CommentClickListener());
	}

	/**
	 * Opens the tapped comment; the post is kept under FB_POST, where the comment's onBack finds it.
	 */
	private class CommentClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The header row holds the post body, not a comment.
			int index = position - mCommentsListView.getHeaderViewsCount();
			// With one header, tapping the first comment gives position 1 and index 0. Tapping the
			// header gives index -1, which is ignored.
			if (index < 0) {
				return;
			}
			Comment item = post.getComments().get(index);
			Bundle bundle = new Bundle();
			bundle.putString(FbCommentFragment.AUTHOR_ID, item.getAuthorId());
			bundle.putString(FbCommentFragment.COMMENT_TXT, item.getMessage());
			bundle.putString(FbCommentFragment.AUTHOR_NAME, item.getAuthorName());
			// Must be stored before switching screens, because FbCommentFragment.onBack reads
			// FB_POST to show this very instance again.
			Singleton.get_instance(getActivity()).getmFragments().put(Fragments.FB_POST, FbPostFragment.this);
			((ScreenBaseActivity) getActivity()).showFragment(FbCommentFragment.getInstance(bundle), false, Fragments.POST);
		}
	}

	/**
	 * Stores the post, the comment list and the opening NewsFragment on a fresh instance. The post
	 * must be non-null, since init reads it directly.
	 */
	public static final FbPostFragment getInstance(Post post,
			List<Comment> comment, NewsFragment preFrag) {
		FbPostFragment frag = new FbPostFragment();
		frag.setPost(post);
		frag.setComment(comment);
		frag.setPreFrag(preFrag);
		return frag;
	}

	@Override
	public void onBack() {
		// Returns to the NewsFragment that opened this post, or to a new one when none was passed.
		if (preFrag != null) {
			((ScreenBaseActivity) getActivity()).showFragment(preFrag, false,
					Fragments.NEWS);
		} else {
			((ScreenBaseActivity) getActivity()).showFragment(
					new NewsFragment(), false, Fragments.NEWS);
		}
	}

	private class VideoClickListener implements View.OnClickListener {

		private String videoUrl;

		public VideoClickListener(String videoUrl) {
			this.videoUrl = videoUrl;
		}

		@Override
		public void onClick(View v) {
			// Builds the launch intent through YouTubeVideoActivity's factory method, using the
			// video address captured when the listener was created.
			startActivity(YouTubeVideoActivity
					.getIntent(getActivity(), videoUrl));
		}

	}

	@Override
	public String getFragmentName() {
		return null;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public List<Comment> getComment() {
		return comment;
	}

	public void setComment(List<Comment> comment) {
		this.comment = comment;
	}

}
