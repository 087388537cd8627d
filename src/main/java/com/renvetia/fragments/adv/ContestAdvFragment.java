/*
 * Contest advert screen. Besides the shared advert fields, it has an email input, an answer input,
 * a submit button and a child fragment showing a map of the advertiser's location. The advert is
 * read back from the arguments in onViewCreated, and then the views, listener, data and map are
 * set up in that order. Submitting with both inputs filled only brings up the shared progress
 * dialog; otherwise a short toast asks for all fields.
 */
package com.renvetia.fragments.adv;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvetia.R;
import com.renvetia.dto.AdvDTO;
import com.renvetia.fragments.CompanyMapFragment;

public class ContestAdvFragment extends BaseAdvFragment {
	private TextView mTitleTxt;
	private TextView mMainTxt;
	private TextView mAddressTxt;
	private TextView mPhoneTxt;
	private ImageView mMainImg;
	private Button mSubmitBtn;
	private EditText mUserEmailInput;
	private EditText mContestInput;
	private CompanyMapFragment mMapFragment;
	
	private AdvDTO mAvd;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout parameters are not applied against the
		// container.
		return inflater.inflate(R.layout.contest_adv, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Reading the arguments here covers a fragment the system recreated, whose field starts
		// out null.
		mAvd = keptAdv();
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
		mUserEmailInput = (EditText) view.findViewById(R.id.user_email);
		mContestInput = (EditText) view.findViewById(R.id.answer_input);
		mSubmitBtn = (Button) view.findViewById(R.id.submit_btn);
		
		super.initViews(mTitleTxt, mMainTxt, mAddressTxt, mPhoneTxt, mMainImg);
	}

	private void initListeners() {
		mSubmitBtn.setOnClickListener(new SubmitClickListener());
	}

	private class SubmitClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			String userEmail = mUserEmailInput.getText().toString();
			String contestData = mContestInput.getText().toString();
			// Whitespace counts as input; only a field of length zero is rejected.
			if((!userEmail.isEmpty()&&!contestData.isEmpty())){
				showDialog();
			}else{
				Toast.makeText(getActivity(), 
						"Please input all fields", Toast.LENGTH_SHORT).show();
			}
		}
		
	}

	private void init() {
		super.setData(mAvd);
		initMap();
	}

	/**
	 * The advert is kept in a field and in the arguments, so a fragment recreated by the system
	 * gets it back when its view is created.
	 */
	public static final ContestAdvFragment newInstance(AdvDTO adv) {
		ContestAdvFragment frag = new ContestAdvFragment();
		frag.setmAvd(adv);
		frag.keepAdv(adv);
		return frag;
	}

	private void initMap() {
		mMapFragment = new CompanyMapFragment();
		// The map gets the same LatLng string that setData shows as the address. setData accepts a
		// null advert, but this line throws on one.
		mMapFragment.setmAddress(mAvd.getmAdvertiserLatLng());
		FragmentTransaction fragmentTransaction = getChildFragmentManager()
				.beginTransaction();
		fragmentTransaction.add(R.id.map_view, mMapFragment);
		fragmentTransaction.commit();
		
	}

	public AdvDTO getmAvd() {
		return mAvd;
	}

	public void setmAvd(AdvDTO mAvd) {
		this.mAvd = mAvd;
	}
	
}
