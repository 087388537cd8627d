/*
 * Menu for the PIN lock that offers either setting a new PIN, or changing and removing the current
 * one. Each resume reads the PIN and removed-PIN flags from StorageManager. When no PIN is active
 * it shows only the set option; otherwise it shows the change and remove options. Each option
 * starts SecurityActivity with the key of the matching screen. Those screens write the flags that
 * the next resume reads.
 */
package com.renvetia.fragments.security;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvetia.R;
import com.renvetia.activities.ActionBarHolder;
import com.renvetia.activities.SecurityActivity;
import com.renvetia.fragments.BaseFragment;
import com.renvetia.utils.Singleton;
import com.renvetia.utils.preferences.StorageManager;

public class SecurityFragment extends BaseFragment {

	private View mSetNewPinCode;
	private View mChangePinCode;
	private View mRemovePinCode;
	private TextView mSetNewPinTxt;
	private TextView mChangePinTxt;
	private TextView mRemovePinTxt;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.security_frag, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The action bar needs no views, but initViews must precede initListeners and init, which
		// use the looked-up fields.
		initActionBar();
		initViews(view);
		initListeners();
		init();
	}

	/**
	 * Takes the title from the Singleton settings and passes it to the host. If the host is not an
	 * ActionBarHolder, the cast throws ClassCastException, which is caught and printed so the rest
	 * of the screen still builds.
	 */
	private void initActionBar() {
		try {
			String title = Singleton.get_instance(getActivity()).getmSettings()
					.getmSecurityTitle();
			((ActionBarHolder) getActivity()).initActionBar(title);
		} catch (ClassCastException exc) {
			exc.printStackTrace();
		}
	}

	private void initViews(View view) {
		mSetNewPinCode = view.findViewById(R.id.set_new_pin);
		mChangePinCode = view.findViewById(R.id.change_pin_code);
		mRemovePinCode = view.findViewById(R.id.remove_pin_code);
		mSetNewPinTxt = (TextView) view.findViewById(R.id.set_new_pin_title);
		mChangePinTxt = (TextView) view
				.findViewById(R.id.change_pin_code_title);
		mRemovePinTxt = (TextView) view
				.findViewById(R.id.remove_pin_code_title);
	}

	private void init() {
		Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),
				"typefaces/HelveticaNeueLTStdRoman.ttf");
		mSetNewPinTxt.setTypeface(typeface);
		mChangePinTxt.setTypeface(typeface);
		mRemovePinTxt.setTypeface(typeface);
	}
	
	@Override
	public void onResume() {
		StorageManager manager = new StorageManager();
		// A PIN counts as active only when isPin is true and isRemovePin is false. For example,
		// after RemovePinFragment sets isPin false and removed true, the else branch shows only
		// the set option.
		if (manager.isPin(getActivity()) && !manager.isRemovePin(getActivity())) {
			mSetNewPinCode.setVisibility(View.GONE);
			mChangePinCode.setVisibility(View.VISIBLE);
			mRemovePinCode.setVisibility(View.VISIBLE);
			// Enabled state is toggled together with visibility, so hidden options also ignore
			// clicks.
			mChangePinCode.setEnabled(true);
			mRemovePinCode.setEnabled(true);
		} else {
			mSetNewPinCode.setVisibility(View.VISIBLE);
			mChangePinCode.setVisibility(View.GONE);
			mRemovePinCode.setVisibility(View.GONE);
			mChangePinCode.setEnabled(false);
			mRemovePinCode.setEnabled(false);
		}
		super.onResume();
	}

	private void initListeners() {
		mSetNewPinCode.setOnClickListener(new SetNewPinCodeListener());
		mChangePinCode.setOnClickListener(new ChangePinCodeListener());
		mRemovePinCode.setOnClickListener(new RemovePinFragmentListener());
	}

	private class SetNewPinCodeListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Starts a separate SecurityActivity; when the user returns, onResume re-reads the
			// flags so the options reflect any change.
			startActivity(SecurityActivity.newIntent(getActivity(),
					SecurityActivity.SecuritiesFragments.SET_PIN_FRAG.getKey()));
		}

	}

	private class ChangePinCodeListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			startActivity(SecurityActivity.newIntent(getActivity(),
					SecurityActivity.SecuritiesFragments.CHANGE_PIN_FRAG
							.getKey()));
		}

	}

	private class RemovePinFragmentListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			startActivity(SecurityActivity.newIntent(getActivity(),
					SecurityActivity.SecuritiesFragments.REMOVE_PIN_FRAG
							.getKey()));
		}

	}

	@Override
	public void onBack() {
		getActivity().finish();
	}

	public static final SecurityFragment newInstance() {
		return new SecurityFragment();
	}
}
