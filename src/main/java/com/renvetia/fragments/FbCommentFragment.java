/*
 * Shows one comment on a post: the author's name, the comment text and the author's square profile
 * picture, fetched from the Facebook Graph API by author id. getInstance attaches the argument
 * bundle. onViewCreated then binds the views and fills them from that bundle. Back navigation
 * pairs with FbPostFragment, which stores itself in the shared Singleton fragment map under
 * FB_POST before opening this screen.
 */
package com.renvetia.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvetia.RenvetiaApplication;
import com.renvetia.R;
import com.renvetia.activities.ActionBarHolder;
import com.renvetia.activities.ScreenBaseActivity;
import com.renvetia.datamodels.Fragments;
import com.renvetia.utils.Singleton;

public class FbCommentFragment extends BaseFragment {

	public static final String AUTHOR_ID = "author_id";
	public static final String COMMENT_TXT = "comment_txt";
	public static final String AUTHOR_NAME = "author_name";

	private String mAuthorId;
	private String mComment;
	private String mAuthorName;

	private ImageView mAuthorImg;
	private TextView mAuthorNameTxt;
	private TextView mCommentTxt;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null root means the layout root's own layout_* attributes are not
		// resolved against the container.
		return inflater.inflate(R.layout.comment_screen, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initActionBar();
		initViews(view);
		// init writes into the views that initViews looks up, so it must run second.
		init();
	}

	private void initActionBar() {
		try {
			((ActionBarHolder) getActivity()).initActionBar("Comment");
		} catch (ClassCastException exc) {
			exc.printStackTrace();
		}

	}

	private void initViews(View view) {
		mAuthorImg = (ImageView) view.findViewById(R.id.author_img);
		mAuthorNameTxt = (TextView) view.findViewById(R.id.author_name);
		mCommentTxt = (TextView) view.findViewById(R.id.comment);
	}

	private void init() {

		Bundle args = getArguments();
		if (args != null) {
			// Missing keys fall back to empty strings, so the text views show blank text instead
			// of null.
			mAuthorId = args.getString(AUTHOR_ID, "");
			mComment = args.getString(COMMENT_TXT, "");
			mAuthorName = args.getString(AUTHOR_NAME, "");
			mCommentTxt.setText(mComment);
			mAuthorNameTxt.setText(mAuthorName);
			// The author id is placed inside the picture address, which asks for a 200 by 200
			// square image. An empty id still produces an address.
			String imgLink = "https://graph.facebook.com/" + mAuthorId
					+ "/picture?type=square&&height=200&&width=200";
			RenvetiaApplication.getsImageLoader().displayImage(imgLink,
					mAuthorImg,
					RenvetiaApplication.getmImageOptions(false));
		}
	}

	public static final FbCommentFragment getInstance(Bundle bundle) {
		FbCommentFragment frag = new FbCommentFragment();
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	public void onBack() {
		// Looks up the post screen stored under FB_POST and drops it from the shared map. It then
		// shows that same instance again, so the post screen is not rebuilt.
		Fragment frag = Singleton.get_instance(getActivity()).getmFragments()
				.get(Fragments.FB_POST);
		Singleton.get_instance(getActivity()).getmFragments().remove(frag);
		((ScreenBaseActivity) getActivity()).showFragment(frag, false,
				Fragments.FB_POST);
	}

}
