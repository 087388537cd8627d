/*
 * Coupon advert screen that adds a three-step redeem flow on one button to the shared advert
 * fields and the location map. The current step is stored only in the button's label, which cycles
 * from Coupon to Confirm Coupon to Thank You and back to Coupon. An info text is shown or hidden
 * along the way. The advert is read back from the arguments in onViewCreated, and then the views,
 * listener, data and map are set up.
 */
package com.renvetia.fragments.adv;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvetia.R;
import com.renvetia.dto.AdvDTO;
import com.renvetia.fragments.CompanyMapFragment;

public class CouponAdvFragment extends BaseAdvFragment {

	private static final String BTN_TEXT_COUPON = "Coupon";
	private static final String BTN_TEXT_CONFIRM_COUPON = "Confirm Coupon";
	private static final String BTN_TEXT_THANK_YOU = "Thank You";

	private TextView mTitleTxt;
	private TextView mMainTxt;
	private TextView mAddressTxt;
	private TextView mPhoneTxt;
	private ImageView mMainImg;
	private Button mCouponBtn;
	/**
	 * Shows the instructions or the used notice, and is hidden again on the last step.
	 */
	private TextView mTechInfo;
	private CompanyMapFragment mMapFragment;
	private AdvDTO mAdv;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.coupon_adv, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Restores the advert from the arguments, so a recreated fragment has it too.
		mAdv = keptAdv();
		initViews(view);
		initListeners();
		init();
	}

	private void initViews(View view) {
		mTitleTxt = (TextView) view.findViewById(R.id.title_adv);
		mMainTxt = (TextView) view.findViewById(R.id.description_adv);
		mAddressTxt = (TextView) view.findViewById(R.id.address_txt);
		mPhoneTxt = (TextView) view.findViewById(R.id.phone_txt);
		mMainImg = (ImageView) view.findViewById(R.id.adv_image);
		mCouponBtn = (Button) view.findViewById(R.id.coupon_btn);
		mTechInfo = (TextView) view.findViewById(R.id.tech_info);
		super.initViews(mTitleTxt, mMainTxt, mAddressTxt, mPhoneTxt, mMainImg);
	}

	private void init() {
		super.setData(mAdv);
		initMap();
	}

	private void initListeners() {
		mCouponBtn.setOnClickListener(new SubmitClickListener());
	}

	private class SubmitClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// Each click moves one step. From Coupon, the instructions appear. From Confirm
			// Coupon, the used notice and the progress dialog appear. From Thank You, the info
			// text is hidden. A label matching none of the three constants leaves everything as it
			// is.
			if(mCouponBtn.getText().equals(BTN_TEXT_COUPON)){
				mTechInfo.setText("Show this page is the store ate checkout\n "+"" +
						"Store personal must click on ' confirm coupon'");
				mTechInfo.setVisibility(View.VISIBLE);
				mCouponBtn.setText(BTN_TEXT_CONFIRM_COUPON);
			}else if(mCouponBtn.getText().equals(BTN_TEXT_CONFIRM_COUPON)){
				mTechInfo.setVisibility(View.VISIBLE);
				mTechInfo.setText("This coupon has been used and are not valid any more");
				mCouponBtn.setText(BTN_TEXT_THANK_YOU);
				// The dialog cannot be cancelled and stays until dismissDialog runs, which in this
				// code happens when the view is destroyed.
				showDialog();
			}else if(mCouponBtn.getText().equals(BTN_TEXT_THANK_YOU)){
				mTechInfo.setVisibility(View.GONE);
				mCouponBtn.setText(BTN_TEXT_COUPON);
			}
		}

	}

	/**
	 * The advert is kept in a field and in the arguments, so a fragment recreated by the system
	 * gets it back when its view is created.
	 */
	public static final CouponAdvFragment newInstance(AdvDTO adv) {
		CouponAdvFragment frag = new CouponAdvFragment();
		frag.setmAdv(adv);
		frag.keepAdv(adv);
		return frag;
	}

	private void initMap() {
		mMapFragment = new CompanyMapFragment();
		// setData has already accepted a null advert by this point, but this line throws on one.
		mMapFragment.setmAddress(mAdv.getmAdvertiserLatLng());
		FragmentTransaction fragmentTransaction = getChildFragmentManager()
				.beginTransaction();
		fragmentTransaction.add(R.id.map_view, mMapFragment);
		fragmentTransaction.commit();

	}

	public AdvDTO getmAdv() {
		return mAdv;
	}

	public void setmAdv(AdvDTO mAdv) {
		this.mAdv = mAdv;
	}

}
