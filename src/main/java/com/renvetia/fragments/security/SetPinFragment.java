/*
 * Screen that stores a new security PIN after the user types it twice. The save click requires
 * both fields to be non-empty and equal ignoring case. It then sets the PIN flag, writes the PIN
 * and clears the removed-PIN flag. It reads the PIN back to confirm the write before finishing the
 * host activity. A text watcher on both fields enables the save button as soon as both are
 * non-empty, so a mismatch is reported only on click.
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

public class SetPinFragment extends BaseSecurityFragment {
	private EditText mSetPinInput;
	private EditText mConfirmPinInput;
	private Button mSavePin;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.set_pin_frag, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initViews(view);
		initListeners();
		init();
	}

	private void initViews(View view) {
		mSetPinInput = (EditText) view.findViewById(R.id.new_pin);
		mConfirmPinInput = (EditText) view.findViewById(R.id.confirm_new_pin);
		mSavePin = (Button) view.findViewById(R.id.save_btn);
	}

	/**
	 * Requires the host activity to be a SecurityActivity for the title cast; one asset typeface
	 * is applied to both fields and the button.
	 */
	private void init() {
		((SecurityActivity) getActivity())
				.setTitle(getString(R.string.set_new_pin_title));
		Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),
				"typefaces/HelveticaNeue.otf");
		mConfirmPinInput.setTypeface(typeface);
		mSetPinInput.setTypeface(typeface);
		mSavePin.setTypeface(typeface);
	}
	
	/**
	 * The 300 ms delay lets the field be laid out before focus and the soft keyboard are
	 * requested; the activity check covers a detached fragment.
	 */
	private void showKeyboard(final EditText txt) {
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

	private void initListeners() {
		mSavePin.setOnClickListener(new SavePinClickListener());
		mSetPinInput.addTextChangedListener(new SetPinChangedListener());
		// Both fields share the same watcher logic, so editing either re-evaluates the button.
		mConfirmPinInput.addTextChangedListener(new SetPinChangedListener());
	}

	public void onBack() {
		// Sets the show-security-screen flag on the shared Singleton, then finishes the host
		// activity; runs only after a confirmed save.
		Singleton.get_instance(getActivity()).setIsShowSecurityScreen(true);
		getActivity().finish();
	}

	public static final SetPinFragment newInstance() {
		return new SetPinFragment();
	}

	private class SavePinClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (isValidPin()) {
				// in this method we save pin code.
				String newPin = mSetPinInput.getText().toString();
				StorageManager manager = new StorageManager();
				manager.setIsPin(getActivity(), true);
				manager.setSecurityPin(getActivity(), newPin);
				// Clearing the removed flag matters. SecurityFragment treats a PIN as active only
				// when isPin is true and the removed flag is false, so after an earlier removal
				// the new PIN would otherwise not count as active.
				manager.setIsRemovedPin(getActivity(), false);
				// Reads the stored PIN back and compares it with the typed one. Only a match
				// finishes the screen; otherwise the user stays and can retry.
				if (manager.getSecurityPin(getActivity()).equalsIgnoreCase(newPin)) {
					Toast.makeText(
							getActivity(),
							getString(R.string.pin_success_added),
							Toast.LENGTH_LONG).show();
					onBack();
				} else {
					Toast.makeText(
							getActivity(),
							getString(R.string.please_try_gain),
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(getActivity(),
						getString(R.string.pin_input_valid_pin),
						Toast.LENGTH_LONG).show();
			}
		}

	}

	private boolean isValidPin() {
		String pin = mSetPinInput.getText().toString();
		String confirmPin = mConfirmPinInput.getText().toString();
		// Example: "1234"/"1234" gives true, "1234"/"4321" gives false, and ""/"" gives false
		// through the empty check.
		return !pin.isEmpty() && pin.equalsIgnoreCase(confirmPin);
	}

	private class SetPinChangedListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Looser than isValidPin: "12" and "34" enable the button, and the mismatch is caught
			// by isValidPin on click.
			if (!isEmpty(mSetPinInput) && !isEmpty(mConfirmPinInput)) {
				mSavePin.setEnabled(true);
				mSavePin.setActivated(true);
			} else {
				mSavePin.setEnabled(false);
				mSavePin.setActivated(false);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	}

	/**
	 * True when the field holds no text; whitespace counts as content.
	 */
	private boolean isEmpty(EditText input) {
		return input.getText().toString().isEmpty() ? true : false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The keyboard opens on the first PIN field each time the screen resumes.
		showKeyboard(mSetPinInput);
	}

	@Override
	public void onPause() {
		// Records the current time through RenvetiaApplication, then hides the keyboard for both
		// fields before the superclass call.
		RenvetiaApplication.setHiddenTime(System.currentTimeMillis());
		CommonUtils.hideKeyboard(getActivity(), mSetPinInput, mConfirmPinInput);
		super.onPause();
	}
}
