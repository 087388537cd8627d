/*
 * Ticket advert screen. It shows the shared advert fields, an optional additional-info text and
 * the location map, and lets the user enter an answer addressed to the advert's ticket email. The
 * advert is read back from the arguments in onViewCreated, and then the views, listener and data
 * are set up. Submitting checks that the answer is not empty and that the device has a connection,
 * and shows a toast or a connection alert when either check fails.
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
import com.renvetia.utils.CommonUtils;

public class TicketsAdvFragment extends BaseAdvFragment {
	private TextView mTitleTxt;
	private TextView mMainTxt;
	private TextView mAddressTxt;
	private TextView mPhoneTxt;
	private ImageView mMainImg;
	private EditText mAnswerInput;
	private Button mSendAnswerBtn;
	private TextView mAdditionalInfo;
	private CompanyMapFragment mMapFragment;
	private AdvDTO mAdv;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.tickets_adv, null);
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
		mSendAnswerBtn = (Button) view.findViewById(R.id.submit_btn);
		mAnswerInput = (EditText) view.findViewById(R.id.answer_input);
		mAdditionalInfo = (TextView) view.findViewById(R.id.additional_info);
		super.initViews(mTitleTxt, mMainTxt, mAddressTxt, mPhoneTxt, mMainImg);
	}

	private void init() {
		// The order is map first, then the extra info, then the shared fields; a null advert
		// already throws inside initMap.
		initMap();
		String addInfo = mAdv.getmAdvertisementAdditionalInfo();
		// Null or empty extra info leaves the text view with the layout's own content.
		if(addInfo!=null&&!addInfo.isEmpty()){
			mAdditionalInfo.setText(addInfo);
		}
		
		super.setData(mAdv);
	}

	private void initMap() {
		mMapFragment = new CompanyMapFragment();
		mMapFragment.setmAddress(mAdv.getmAdvertiserLatLng());
		FragmentTransaction fragmentTransaction = getChildFragmentManager()
				.beginTransaction();
		
		fragmentTransaction.add(R.id.map_view, mMapFragment);
		fragmentTransaction.commit();

	}

	private void initListeners() {
		mSendAnswerBtn.setOnClickListener(new SubmitClickListener());
	}
	
	private class SubmitClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			String answer = mAnswerInput.getText().toString();
			// The subject is always Answer, and the body is the typed text exactly as entered,
			// whitespace included.
			if((answer!=null&&!answer.isEmpty())){
				String subject = "Answer";
				// With no connection, the alert from CommonUtils is shown and the answer stays in
				// the input.
				if(CommonUtils.hasConnection(getActivity())){
					sendEmailTo(mAdv.getmApplicationTicketEmail(), subject, answer);
				}else{
					CommonUtils.showAlertConnection(getActivity());
				}
				
			}else{
				Toast.makeText(getActivity(), 
						"Please input answer", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * The advert is kept in a field and in the arguments, so a fragment recreated by the system
	 * gets it back when its view is created.
	 */
	public static final TicketsAdvFragment newInstance(AdvDTO adv) {
		TicketsAdvFragment frag = new TicketsAdvFragment();
		frag.setmAdv(adv);
		frag.keepAdv(adv);
		return frag;
	}

	public AdvDTO getmAdv() {
		return mAdv;
	}

	public void setmAdv(AdvDTO mAdv) {
		this.mAdv = mAdv;
	}

	// Only shows the progress dialog; nothing is sent.
	private final void sendEmailTo(String toList, String subject, String msg) {
		showDialog();
	}

}
