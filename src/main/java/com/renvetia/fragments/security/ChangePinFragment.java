/*
 * Screen that replaces the stored security PIN once the user re-enters the current one. Each
 * resume reads the stored PIN from StorageManager into mCurrentPin. The save click first checks
 * the typed current PIN against that value. It then requires the new and confirm fields to match.
 * On success it sets the PIN flag, writes the new PIN and finishes the host activity. Text
 * watchers on the two new-PIN fields enable the save button only while those fields are non-empty
 * and match.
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
import com.renvetia.utils.Singleton;
import com.renvetia.utils.preferences.StorageManager;

public class ChangePinFragment extends BaseSecurityFragment {
	private EditText mCurrentPinInput;
	private EditText mNewPinInput;
	private EditText mConfirmNewPinInput;
	private Button mSaveBtn;
	/**
	 * Stored PIN, refreshed on every resume; the save click compares the typed current PIN against
	 * it.
	 */
	private String mCurrentPin;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.change_pin_frag, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Views are looked up first because initListeners and init dereference these fields.
		initViews(view);
		initListeners();
		init();
	}

	private void initViews(View view) {
		mCurrentPinInput = (EditText) view.findViewById(R.id.current_pin);
		mNewPinInput = (EditText) view.findViewById(R.id.new_pin);
		mConfirmNewPinInput = (EditText) view
				.findViewById(R.id.confirm_new_pin);
		mSaveBtn = (Button) view.findViewById(R.id.save_btn);
	}

	/**
	 * Requires the host activity to be a SecurityActivity, because the title is set through that
	 * cast. It also loads one asset typeface and applies it to the three fields and the button.
	 */
	private void init() {
		((SecurityActivity) getActivity())
				.setTitle(getString(R.string.change_pin_title));
		Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),
				"typefaces/HelveticaNeue.otf");
		mCurrentPinInput.setTypeface(typeface);
		mNewPinInput.setTypeface(typeface);
		mConfirmNewPinInput.setTypeface(typeface);
		mSaveBtn.setTypeface(typeface);
	}

	private void initListeners() {
		mSaveBtn.setOnClickListener(new SaveClickListenerBtn());
		mCurrentPinInput.addTextChangedListener(new CurrentPinChangedListener());
		mNewPinInput.addTextChangedListener(new NewPinChangedListener());
		// Both new-PIN fields share the same check, so editing either one re-evaluates the pair.
		mConfirmNewPinInput.addTextChangedListener(new NewPinChangedListener());
	}

	/**
	 * Sets the show-security-screen flag on the shared Singleton, then finishes the host activity;
	 * runs after a successful save.
	 */
	public void onBack() {
		Singleton.get_instance(getActivity()).setIsShowSecurityScreen(true);
		getActivity().finish();
	}

	private class SaveClickListenerBtn implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The current PIN is checked before the new-PIN fields. For example, with stored
			// "1234" and typed current "0000", the current-PIN message shows even if the new and
			// confirm fields match.
			if (!isValidCurrentPin()) {
				Toast.makeText(getActivity(),
						getString(R.string.input_correct_current_pin),
						Toast.LENGTH_LONG).show();
			} else if (isValidPin()) {
				StorageManager manager = new StorageManager();
				manager.setIsPin(getActivity(), true);
				manager.setSecurityPin(getActivity(), mNewPinInput.getText()
						.toString());
				Toast.makeText(getActivity(), "PIN changed", Toast.LENGTH_LONG)
						.show();
				onBack();
			} else {
				Toast.makeText(getActivity(),
						getString(R.string.pin_input_valid_pin),
						Toast.LENGTH_LONG).show();
			}
		}

	}

	public static final ChangePinFragment newInstance() {
		return new ChangePinFragment();
	}

	/**
	 * Example: "5678"/"5678" gives true, ""/"" gives false through the empty check, and
	 * "abcd"/"ABCD" gives true because case is ignored.
	 */
	private boolean isValidPin() {
		String newPin = mNewPinInput.getText().toString();
		String confirmNewPin = mConfirmNewPinInput.getText().toString();
		return !newPin.isEmpty() && newPin.equalsIgnoreCase(confirmNewPin);
	}

	private boolean isValidCurrentPin() {
		String currentPin = mCurrentPinInput.getText().toString();
		// Case-insensitive; if mCurrentPin is null, equalsIgnoreCase returns false, so no typed
		// value passes.
		return currentPin.equalsIgnoreCase(mCurrentPin);
	}

	private class NewPinChangedListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (isValidPin()) {
				mSaveBtn.setEnabled(true);
				mSaveBtn.setActivated(true);
			} else {
				mSaveBtn.setEnabled(false);
				mSaveBtn.setActivated(false);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	private class CurrentPinChangedListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	}

	// #############################################
	// Keyboard

	private void showKeyboard(final EditText txt) {
		// Posting with a 300 ms delay lets the field be attached and laid out before focus and the
		// soft keyboard are requested.
		txt.postDelayed(new Runnable() {

			@Override
			public void run() {
				txt.setFocusableInTouchMode(true);
				txt.requestFocus();
				if (getActivity() != null && txt != null) {
					InputMethodManager lManager = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					lManager.showSoftInput(txt, InputMethodManager.SHOW_IMPLICIT);
				}
			}
		}, 300);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-read on each resume so the comparison uses the latest stored PIN.
		mCurrentPin = new StorageManager().getSecurityPin(getActivity());
		showKeyboard(mCurrentPinInput);
	}

	@Override
	public void onPause() {
		// Records the current time through RenvetiaApplication, then hides the keyboard for all
		// three fields before the superclass call.
		RenvetiaApplication.setHiddenTime(System.currentTimeMillis());
		CommonUtils.hideKeyboard(getActivity(), mCurrentPinInput,
				mConfirmNewPinInput, mNewPinInput);
		super.onPause();
	}

}
