/*
 * Plain advert screen with only the shared advert fields and a map of the advertiser's location,
 * and no buttons of its own. The advert is read back from the arguments in onViewCreated. The map
 * child fragment is added before setData fills the views, and neither step depends on the other.
 */
package com.renvetia.fragments.adv;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvetia.R;
import com.renvetia.dto.AdvDTO;
import com.renvetia.fragments.CompanyMapFragment;

public class SimpleAdvFragment extends BaseAdvFragment {
	private TextView mTitleTxt;
	private TextView mMainTxt;
	private TextView mAddressTxt;
	private TextView mPhoneTxt;
	private ImageView mMainImg;
	private CompanyMapFragment mMapFragment;
	private AdvDTO mAdv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout parameters are not applied against the
		// container.
		return inflater.inflate(R.layout.no_function_adv, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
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
		super.initViews(mTitleTxt, mMainTxt, mAddressTxt, mPhoneTxt, mMainImg);
	}

	private void init() {
		initMap();
		super.setData(mAdv);
	}

	private void initMap() {
		mMapFragment = new CompanyMapFragment();
		// A null advert throws here, before setData runs.
		mMapFragment.setmAddress(mAdv.getmAdvertiserLatLng());
		FragmentTransaction fragmentTransaction = getChildFragmentManager()
				.beginTransaction();
		// The map fragment goes into the map_view container of this fragment's own layout, through
		// the child fragment manager.
		fragmentTransaction.add(R.id.map_view, mMapFragment);
		fragmentTransaction.commit();

	}

	private void initListeners() {

	}

	/**
	 * The advert is kept in a field and in the arguments, so a fragment recreated by the system
	 * gets it back when its view is created.
	 */
	public static final SimpleAdvFragment newInstance(AdvDTO adv) {
		SimpleAdvFragment inst = new SimpleAdvFragment();
		inst.setmAdv(adv);
		inst.keepAdv(adv);
		return inst;
	}
	
	public AdvDTO getmAdv() {
		return mAdv;
	}

	public void setmAdv(AdvDTO mAdv) {
		this.mAdv = mAdv;
	}
}
