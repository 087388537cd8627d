/*
 * Shows the text of one cached news item in a WebView, with a fixed "Post" title. The item is
 * chosen by the host activity's current post index into Singleton's news list. Back returns to a
 * new NewsFragment.
 */
package com.renvetia.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renvetia.R;
import com.renvetia.activities.ActionBarHolder;
import com.renvetia.activities.ScreenBaseActivity;
import com.renvetia.datamodels.Fragments;
import com.renvetia.dto.NewsDTO;
import com.renvetia.utils.Singleton;

public class ReadMoreFragment extends BaseFragment{
	
	private View mMainView;
	private WebView mPostView;
	private int position = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.read_more_frag, null);
		return mMainView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {


		initActionBar();
		mPostView = (WebView) view.findViewById(R.id.post);
		mPostView.setBackgroundColor(Color.WHITE);
		// Requires the host to be a ScreenBaseActivity and its current index to lie within the
		// news list.
		NewsDTO item = Singleton.get_instance(getActivity()).getmNews().get(((ScreenBaseActivity) getActivity()).getmCurrentPost());
		// Html.fromHtml parses the stored text and toString flattens it, so the markup is stripped
		// before the WebView renders the result as text/html.
		mPostView.loadData(
				Html.fromHtml(item.get_text()).toString(), "text/html",
				"utf-8");
	}

	private void initActionBar() {
		try{
			((ActionBarHolder)getActivity()).initActionBar("Post");
		}catch(ClassCastException exc){
			exc.printStackTrace();
		}
	}

	public int getPosition() {
		return position;
	}


	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	public void onBack() {
		((ScreenBaseActivity) getActivity()).showFragment(new NewsFragment(),
				false, Fragments.NEWS);
	}
	

}
