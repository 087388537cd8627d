/*
 * Shows the current special offer from NetworkDataSingleton: an HTML title, an HTML description
 * with tappable links, the company logo as a round thumbnail, and a main image that opens the
 * special's link when tapped. onViewCreated finds the views first, because init and initListeners
 * write to them. When there is no special, init changes nothing and the views keep their layout
 * contents.
 */
package com.renvetia.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvetia.RenvetiaApplication;
import com.renvetia.R;
import com.renvetia.activities.ActionBarHolder;
import com.renvetia.customgui.RoundedImageView;
import com.renvetia.singletons.NetworkDataSingleton;
import com.renvetia.utils.CommonUtils;
import com.valrira.appssonnetwork.models.Special;

public class SpecialFragment extends BaseFragment{

	private TextView mWeb;
	private TextView mHeader;
	private ImageView mMainImg;
	private RoundedImageView mThumbImg;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated against the container without attaching it; the fragment manager adds the view.
		return inflater.inflate(R.layout.fragment_special, container,false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState){
		initViews(view);
		initActionBar();
		init();
		initListeners();
	}

	private void initViews(View view){
		mWeb = (TextView) view.findViewById(R.id.web);
		mHeader = (TextView) view.findViewById(R.id.header);
		mMainImg = (ImageView) view.findViewById(R.id.main_image);
		mThumbImg = (RoundedImageView) view.findViewById(R.id.thumb_img);
	}

	private void init(){
		// Null means there is no special to show; the image listener is still attached later and
		// opens nothing.
		Special special = NetworkDataSingleton.getInstance().getSpecials();
		if(special != null){
			String descriptionHtml = special.getDescription();
			String header = special.getTitle();
			// The thumbnail is the company profile's logo, not an image of the special.
			String thumbUrl = NetworkDataSingleton.getInstance().getProfile().getLogoUrl();
			String baseImg = special.getImageUrl();
			mWeb.setTextColor(Color.BLACK);
			Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
					"typefaces/HelveticaNeueLTStdRoman.ttf");
			mWeb.setTypeface(tf);
			// The description is rendered as HTML first. Linkify then adds links for web, email,
			// phone and map patterns found in the text, and the HTML's own links are kept.
			Spanned description = Html.fromHtml(descriptionHtml);
			mWeb.setText(description);
			Linkify.addLinks(mWeb, Linkify.ALL);
			// CommonUtils.addHtmlLinks gets the same Spanned that was set on the view, after
			// Linkify has already run on it.
			CommonUtils.addHtmlLinks(mWeb, description);
			mHeader.setText(Html.fromHtml(header));
			// A null or empty URL hides the view instead of loading it; a URL made only of spaces
			// is still passed to the loader.
			if (thumbUrl != null && !thumbUrl.equals("")) {
				RenvetiaApplication.getsImageLoader().displayImage(thumbUrl, mThumbImg, 
						RenvetiaApplication.getmImageOptions(true));
			}
			else {
				mThumbImg.setVisibility(View.GONE);
			}
			if(baseImg != null && !baseImg.equals("")){
				RenvetiaApplication.getsImageLoader().displayImage(baseImg, mMainImg, 
						RenvetiaApplication.getmImageOptions(true));
			}else{
				mMainImg.setVisibility(View.GONE);
			}
			// Runs last, so the typeface it sets on mWeb is the one the description keeps.
			setTypefaces();
		}
	}
	
	private void setTypefaces() {
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "typefaces/HelveticaNeue.otf");
		Typeface tfHeader = Typeface.createFromAsset(getActivity().getAssets(), "typefaces/helvetica-neue-bold.ttf");
		mWeb.setTypeface(tf);
		mHeader.setTypeface(tfHeader);
	}

	private void initActionBar() {
		try {
			String title = NetworkDataSingleton.getInstance().getSettings().getMenuSpecialsTitle();
			((ActionBarHolder) getActivity()).initActionBar(title);
		} catch (ClassCastException exc) {
			exc.printStackTrace();
		}
	}

	private class ImageClickListener implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			// The special is fetched again at click time. Nothing opens when there is no special or
			// no link.
			Special special = NetworkDataSingleton.getInstance().getSpecials();
			String specialLink = special != null ? special.getLinkUrl() : null;
			if(specialLink != null && !specialLink.isEmpty()){
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(specialLink));
				startActivity(i);
			}
		}
	}

	private void initListeners(){
		// The listener is attached even when no special was shown, since it looks the special up
		// again on each tap.
		mMainImg.setOnClickListener(new ImageClickListener());
	}
	
	@Override
	public void onBack() {
		// Back closes the host activity.
		getActivity().finish();
	}

}
