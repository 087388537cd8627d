/*
 * Screen that clears the security PIN once the user types a value matching the stored one.
 * onResume loads the stored PIN into mCurrentPinStr. A text watcher on the single input enables
 * the remove button only while the typed text matches it, ignoring case. Clicking the button
 * clears the PIN flag and sets the removed-PIN flag. It then shows a confirmation and finishes the
 * host activity.
 */
package com.renvetia.fragments.security;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renvetia.RenvetiaApplication;
import com.renvetia.R;
import com.renvetia.activities.SecurityActivity;
import com.renvetia.utils.CommonUtils;
import com.renvetia.utils.preferences.StorageManager;

public class RemovePinFragment extends BaseSecurityFragment {

	private EditText mCurrentPinInput;
	private Button mRemovePin;
	/**
	 * Stored PIN loaded on each resume; the watcher compares the typed text against it.
	 */
	private String mCurrentPinStr;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.remove_pin_frag, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initViews(view);
		initListeners();
		init();
	}

	private void initViews(View view) {
		mCurrentPinInput = (EditText) view.findViewById(R.id.confirm_new_pin);
		mRemovePin = (Button) view.findViewById(R.id.save_btn);
	}

	private void init() {
		((SecurityActivity) getActivity())
				.setTitle(getString(R.string.remove_pin_title));
		Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),
				"typefaces/HelveticaNeue.otf");
		mCurrentPinInput.setTypeface(typeface);
		mRemovePin.setTypeface(typeface);
	}

	private void initListeners() {
		mRemovePin.setOnClickListener(new RemovePinClickListener());
		mCurrentPinInput.addTextChangedListener(new InputPinChangedListener());
	}

	/**
	 * Unlike the set and change screens, this finishes without setting the Singleton
	 * show-security-screen flag.
	 */
	public void onBack() {
		getActivity().finish();
	}

	private class RemovePinClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// No PIN value is written here; only the two flags change. SecurityFragment reads both
			// flags to decide which options to show.
			StorageManager manager = new StorageManager();
			manager.setIsPin(getActivity(), false);
			manager.setIsRemovedPin(getActivity(), true);
			Toast.makeText(
					getActivity(),
					getString(R.string.pin_is_removed),
					Toast.LENGTH_LONG).show();
			onBack();
		}

	}

	public static final RemovePinFragment newInstance() {
		return new RemovePinFragment();
	}

	private boolean isValidCurrentPin() {
		String currentPin = mCurrentPinInput.getText().toString();
		// Example with stored "1234": "123" gives false and "1234" gives true; a null stored value
		// gives false for any input.
		return currentPin.equalsIgnoreCase(mCurrentPinStr);
	}

	private class InputPinChangedListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Runs on every keystroke, so the button state follows only the latest text.
			if(isValidCurrentPin()){
				mRemovePin.setEnabled(true);
				mRemovePin.setActivated(true);
			} else{
				mRemovePin.setEnabled(false);
				mRemovePin.setActivated(false);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	}
	
	
	//##############################################
	//Keyboard
	
	private void showKeyboard(final EditText txt) {
		// The 300 ms delay lets the field be laid out first. Here the null check also guards the
		// focus calls, in case the fragment was detached during the wait.
		txt.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (getActivity() != null && txt != null) {
					txt.setFocusableInTouchMode(true);
					txt.requestFocus();
					InputMethodManager lManager = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					lManager.showSoftInput(txt, InputMethodManager.SHOW_IMPLICIT);
				}
			}
		}, 300);
	}

	@Override
	public void onResume() {
		// Read before the keyboard is shown, so the value is in place before the user can type.
		mCurrentPinStr = new StorageManager().getSecurityPin(getActivity());
		super.onResume();
		showKeyboard(mCurrentPinInput);
	}
	
	@Override
	public void onPause() {
		// Records the current time through RenvetiaApplication, then hides the keyboard for the
		// input.
		RenvetiaApplication.setHiddenTime(System.currentTimeMillis());
		CommonUtils.hideKeyboard(getActivity(), mCurrentPinInput);
		super.onPause();
	}
}
