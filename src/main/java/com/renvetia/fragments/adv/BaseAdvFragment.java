/*
 * Base for the advert screens. Subclasses hand it their title, description, address, phone and
 * image views, store the advert with keepAdv when they are built, read it back with keptAdv once
 * their view exists, and pass it to setData to fill those views. It also owns one blocking
 * progress dialog, which subclasses open with showDialog and which is closed when the view is
 * destroyed. Going back from any advert replaces it with the news screen.
 */
package com.renvetia.fragments.adv;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvetia.RenvetiaApplication;
import com.renvetia.activities.ScreenBaseActivity;
import com.renvetia.datamodels.Fragments;
import com.renvetia.dto.AdvDTO;
import com.renvetia.fragments.BaseFragment;
import com.renvetia.fragments.NewsFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public abstract class BaseAdvFragment extends BaseFragment {

	protected TextView mTitle;
	protected TextView mDescription;
	protected TextView mAddress;
	protected TextView mPhone;
	protected ImageView mAdvImg;

	private static final String ADV_KEY = "ADV";

	private ProgressDialog mDialog;

	public BaseAdvFragment() {
		super();
	}

	/**
	 * Must run before setData, which skips any view that is still null.
	 */
	protected void initViews(TextView title, TextView description,
			TextView address, TextView phone, ImageView avdImg) {
		mTitle = title;
		mDescription = description;
		mAddress = address;
		mPhone = phone;
		mAdvImg = avdImg;

	}

	protected void showDialog() {
		// Dismissing first means the new dialog replaces any one already on screen, so at most one
		// is showing.
		dismissDialog();
		mDialog = new ProgressDialog(getActivity());
		mDialog.setMessage("Please wait ...");
		mDialog.setCancelable(false);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();
	}

	protected void dismissDialog() {
		// A dialog that is no longer showing stays referenced; the next showDialog simply replaces
		// it.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		dismissDialog();
		super.onDestroyView();
	}

	/**
	 * Keeps the advert in the arguments as well, which the system hands back to a fragment that it
	 * recreates.
	 */
	protected void keepAdv(AdvDTO adv) {
		// A fresh Bundle replaces any arguments already set. The newInstance factories call this
		// right after construction, before the fragment is added.
		Bundle args = new Bundle();
		args.putSerializable(ADV_KEY, adv);
		setArguments(args);
	}

	/**
	 * The advert that keepAdv kept, or null.
	 */
	protected AdvDTO keptAdv() {
		return getArguments() != null ? (AdvDTO) getArguments().getSerializable(ADV_KEY) : null;
	}

	protected void setData(AdvDTO avd) {
		String subTitle = "";
		if(avd!=null){
			String title = avd.getmAdvertisementTitle();
			String phone = avd.getmAdvertiserMobile();
			String address = avd.getmAdvertiserLatLng();
			String urlImage = avd.getmAdvertisementImage();
			String description = avd.getmAdvertisementMainText();
			subTitle = avd.getmAdvertisementSubTitle();
			
			if (title != null && mTitle != null) {
				mTitle.setText(title);
			}
			if (phone != null && mPhone != null) {
				mPhone.setText(phone);
			}
			if (address != null && mAddress != null) {
				mAddress.setText(address);
			}
			
			// The subtitle goes on its own line above the text only when both exist and the
			// subtitle is not empty: subtitle Sale and text Today give Sale, a line break, then
			// Today.
			if(subTitle!=null&&description!=null&&!subTitle.isEmpty()){
				description = subTitle+"\n"+description;
			}
			
			if (mDescription != null) {
				mDescription.setText(description);
			}

			if (urlImage != null && mAdvImg != null) {
				try {
					String url = "";
					// When the image field holds the literal No Image, getmAdvImg is used instead.
					// Either value is URL-decoded as UTF-8 before loading, so %20 becomes a space.
					if(!urlImage.equals("No Image")){
						url = URLDecoder.decode(urlImage, "UTF-8");
					}else{
						url = URLDecoder.decode(avd.getmAdvImg(), "UTF-8");
					}
					RenvetiaApplication.getsImageLoader().displayImage(url,
							mAdvImg, RenvetiaApplication.getmImageOptions(false));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			
			// The dial listener is attached only when both the phone view and the number exist.
			setListeners(phone);
		}
	}

	private void setListeners(String phone) {
		if (mPhone != null && phone != null) {
			mPhone.setOnClickListener(new PhoneClickListener(phone));
		}
	}

	private class PhoneClickListener implements View.OnClickListener {

		private String mPhone;

		public PhoneClickListener(String phone) {
			super();
			mPhone = phone;
		}

		@Override
		public void onClick(View view) {
			if (mPhone != null) {
				// ACTION_DIAL opens the dialer with the number filled in; it needs no call
				// permission and does not place the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ mPhone));
				startActivity(intent);
			}
		}

	}

	/**
	 * The host activity must be a ScreenBaseActivity, or the cast throws.
	 */
	@Override
	public void onBack() {
		((ScreenBaseActivity) getActivity()).showFragment(new NewsFragment(), false, Fragments.NEWS);
	}

}
