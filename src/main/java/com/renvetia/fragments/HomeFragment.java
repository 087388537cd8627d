/*
 * Home screen showing the company name, a linkified slogan and an optional logo, all read from the
 * NetworkDataSingleton profile and settings. The action bar title also comes from the settings.
 * The logo has two presentations: an "iphone" style rounded image over an iOS button background,
 * or a plain image. The settings pick the style and whether a logo shows at all. An image loading
 * listener adjusts the logo views when a load fails or is cancelled. Back on this screen closes
 * the hosting activity.
 */
package com.renvetia.fragments;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvetia.RenvetiaApplication;
import com.renvetia.R;
import com.renvetia.activities.ActionBarHolder;
import com.renvetia.singletons.NetworkDataSingleton;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valrira.appssonnetwork.models.CompanyProfile;
import com.valrira.appssonnetwork.models.Settings;

public class HomeFragment extends BaseFragment {

	private TextView mCompanyName;
	private TextView mCompanySlogan;
	private ImageView mCompanyButtonIphoneImg;
	private ImageView mCompanyButtonNormalImg;
	private View mIOSButtonBg;

	private View mMainView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates against the container without attaching to it, so the root's layout parameters
		// apply and the fragment manager adds the view itself.
		mMainView = inflater.inflate(R.layout.fragment_home, container, false);
		return mMainView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initActionBar();
		initViews(view);
		init();
	}

	private void initViews(View view) {
		mCompanyName = (TextView) view.findViewById(R.id.company_name);
		mCompanyName.setText(NetworkDataSingleton.getInstance().getProfile()
				.getName());
		mCompanySlogan = (TextView) view.findViewById(R.id.company_slogan);
		mCompanySlogan.setText(NetworkDataSingleton.getInstance().getProfile()
				.getSlogan());
		// Turns web addresses in the slogan into tappable links.
		Linkify.addLinks(mCompanySlogan, Linkify.WEB_URLS);
		mCompanyButtonIphoneImg = (ImageView) view
				.findViewById(R.id.company_button);
		mCompanyButtonNormalImg = (ImageView) view
				.findViewById(R.id.company_button_normal);
		mIOSButtonBg = view.findViewById(R.id.company_ios_button_bg);
	}

	private void init() {
		// Fonts are applied before the logo logic. Both rely on the views bound by initViews.
		setTypefaces();
		Settings settings = NetworkDataSingleton.getInstance().getSettings();
		CompanyProfile profile = NetworkDataSingleton.getInstance()
				.getProfile();

		// Decision table: a missing logo URL, or a logo marked invisible in settings, hides all
		// three logo views. A type of "iphone" in any letter case with a visible logo shows the
		// rounded image and its background. Any other type with a visible logo shows only the
		// plain image.
		if (profile.getLogoUrl() != null) {
			if (settings.getLogoType().equalsIgnoreCase("iphone")) {
				if (settings.getLogoVisible()) {
					mCompanyButtonNormalImg.setVisibility(View.GONE);
					mCompanyButtonIphoneImg.setVisibility(View.VISIBLE);
					mIOSButtonBg.setVisibility(View.VISIBLE);
					// The views are made visible before loading starts, so the listener can hide
					// them again if loading fails.
					String url = profile.getLogoUrl();
					RenvetiaApplication.getsImageLoader().displayImage(url,
							mCompanyButtonIphoneImg,
							RenvetiaApplication.getRoundedImageOptions(),
							new ImageListener());
				} else {
					mCompanyButtonNormalImg.setVisibility(View.GONE);
					mCompanyButtonIphoneImg.setVisibility(View.GONE);
					mIOSButtonBg.setVisibility(View.GONE);
				}
			} else {
				if (settings.getLogoVisible()) {
					mCompanyButtonIphoneImg.setVisibility(View.GONE);
					mCompanyButtonNormalImg.setVisibility(View.VISIBLE);
					mIOSButtonBg.setVisibility(View.GONE);
					RenvetiaApplication.getsImageLoader().displayImage(
							profile.getLogoUrl(), mCompanyButtonNormalImg,
							RenvetiaApplication.getmImageOptions(false),
							new ImageListener());
				} else {
					mCompanyButtonIphoneImg.setVisibility(View.GONE);
					mCompanyButtonNormalImg.setVisibility(View.GONE);
					mIOSButtonBg.setVisibility(View.GONE);
				}
			}
		} else {
			mCompanyButtonNormalImg.setVisibility(View.GONE);
			mCompanyButtonIphoneImg.setVisibility(View.GONE);
			mIOSButtonBg.setVisibility(View.GONE);
		}
	}

	private void setTypefaces() {
		// Both fonts are read from the app's assets on every call.
		Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),
				"typefaces/HelveticaNeue.otf");
		Typeface typefaceItalic = Typeface.createFromAsset(getActivity()
				.getAssets(), "typefaces/HelveticaNeueItalic.ttf");

		mCompanyName.setTypeface(typeface);
		mCompanySlogan.setTypeface(typefaceItalic);
	}

	private void initActionBar() {
		try {
			// The title comes from the settings. If the activity is not an ActionBarHolder, the
			// ClassCastException is only printed and the title is not set.
			String title = NetworkDataSingleton.getInstance().getSettings()
					.getMenuHomeTitle();
			((ActionBarHolder) getActivity()).initActionBar(title);
		} catch (ClassCastException exc) {
			exc.printStackTrace();
		}
	}

	@Override
	public void onBack() {
		// Back closes the hosting activity instead of switching to another fragment.
		getActivity().finish();
	}

	/**
	 * Shared by both logo styles. On failure every logo view is hidden. On cancellation the plain
	 * logo view is shown and the iPhone image and its background are hidden. Start and completion
	 * leave visibility unchanged.
	 */
	private class ImageListener implements ImageLoadingListener {

		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			mCompanyButtonIphoneImg.setVisibility(View.GONE);
			mCompanyButtonNormalImg.setVisibility(View.GONE);
			mIOSButtonBg.setVisibility(View.GONE);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			mCompanyButtonIphoneImg.setVisibility(View.GONE);
			mCompanyButtonNormalImg.setVisibility(View.VISIBLE);
			mIOSButtonBg.setVisibility(View.GONE);
		}
	}
}
