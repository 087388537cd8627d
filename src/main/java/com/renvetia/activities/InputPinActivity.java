/*
 * Gates entry behind a PIN and shares a timestamp with the application class. onCreate reads the
 * close flag, binds views, attaches the OK listener, then styles the views and loads the theme
 * background. That order matters because the later steps use the views bound in initViews. A tap
 * checks the typed PIN, and both the tap and onStop stamp the hidden time that
 * RenvetiaApplication.isHiddenApp reads.
 */
package com.renvetia.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renvetia.RenvetiaApplication;
import com.renvetia.R;
import com.renvetia.singletons.NetworkDataSingleton;
import com.renvetia.utils.Singleton;
import com.renvetia.utils.preferences.StorageManager;
import com.valrira.appssonnetwork.models.Settings;

/**
 * PIN entry screen; on a correct PIN it opens the tabs or slider screen chosen by the menu type,
 * with this screen's extras. Opened over a main screen (CLOSE_SCREEN_KEY), it returns to that
 * screen, and back leaves the app.
 */
public class InputPinActivity extends Activity {
	public static final String CLOSE_SCREEN_KEY = "CLOSE_SCREEN_KEY";

	private LinearLayout mMainBox;
	private Button mOkBtn;
	private EditText mPinInput;
	/**
	 * Set from CLOSE_SCREEN_KEY; stays false when the screen starts without extras.
	 */
	private boolean isCloseApp = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_pin_screen);

		parseArguments();
		initViews();
		initListeners();
		init();
	}

	private void parseArguments() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			isCloseApp = bundle.getBoolean(CLOSE_SCREEN_KEY);
		}
	}

	private void initViews() {
		mMainBox = (LinearLayout) findViewById(R.id.main_box);
		mOkBtn = (Button) findViewById(R.id.ok_btn);
		mPinInput = (EditText) findViewById(R.id.current_pin);
	}

	private void initListeners() {
		mOkBtn.setOnClickListener(new OkClickListener());
	}

	private void init() {

		// Loaded from assets on each creation and applied to both the button and the PIN field.
		Typeface typeface = Typeface.createFromAsset(getAssets(), "typefaces/HelveticaNeue.otf");

		mOkBtn.setTypeface(typeface);
		mPinInput.setTypeface(typeface);

		ImageView ivBg = (ImageView) findViewById(R.id.bg);
		// Loads the theme background with disk caching on, so later opens can read it from the
		// disk cache.
		RenvetiaApplication.getsImageLoader().displayImage(
				NetworkDataSingleton.getInstance().getTheme().getBackgroundImageUrl(), ivBg, RenvetiaApplication.getmImageOptions(true));
	}

	/**
	 * Pass true when opening over a main screen: a correct PIN then just finishes, and back sends
	 * the task to the background.
	 */
	public static final Intent getIntent(Context aContext, boolean aIsCloseApp) {
		Intent intent = new Intent(aContext, InputPinActivity.class);
		intent.putExtra(CLOSE_SCREEN_KEY, aIsCloseApp);
		return intent;
	}

	private void goToSlider() {
		Intent intent = new Intent(this, MainSliderActivity.class);
		// Copies every extra of the launching intent, CLOSE_SCREEN_KEY included, onto the next
		// screen.
		intent.putExtras(getIntent());
		startActivity(intent);
		// Finishing removes the PIN screen, so back from the main screen does not return here.
		finish();
	}

	private void goToTabs() {
		Intent intent = new Intent(this, MainTabsActivity.class);
		intent.putExtras(getIntent());
		startActivity(intent);
		finish();
	}

	private class OkClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Stamps the time first, so isHiddenApp stays false for 2000 ms after any tap, right
			// or wrong.
			RenvetiaApplication.setHiddenTime(System.currentTimeMillis());
			StorageManager manager = new StorageManager();
			String pin = manager.getSecurityPin(InputPinActivity.this);
			// The PIN is resolved in order: the stored value, then the server settings value
			// (which is also stored), then a fixed fallback when both are null.
			if (pin == null) {
				//init pin code
				pin = NetworkDataSingleton.getInstance().getSettings().getSecurityPincode();
				manager.setSecurityPin(InputPinActivity.this, pin);
			}
			if(pin == null) {
				pin = "1111";
			}
			// Case-insensitive, so letters in the PIN match in either case.
			if (pin.equalsIgnoreCase(mPinInput.getText().toString())) {
				Settings settings = NetworkDataSingleton.getInstance().getSettings();

				// Marks the security check as passed in the shared Singleton before leaving.
				Singleton.get_instance(null).setIsShowSecurityScreen(true);
				if (isCloseApp) {
					finish();
					return;
				}
				// Any menu type other than classic, ignoring case, opens the slider screen.
				if (settings.getMenuType().equalsIgnoreCase("classic")) {
					goToTabs();
				} else {
					goToSlider();
				}
			} else {
				Toast.makeText(InputPinActivity.this, getString(R.string.please_input_correct_pin), Toast.LENGTH_LONG).show();
			}
		}

	}

	@Override
	public void onBackPressed() {
		if (isCloseApp) {
			// Moves the whole task to the background instead of closing this screen, so the PIN
			// screen is still on top when the app returns.
			moveTaskToBack(true);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		showKeyboard(mPinInput);
	}

	private void showKeyboard(final EditText txt) {
		// Delayed 300 ms so the focus and keyboard request run after onResume has returned.
		txt.postDelayed(new Runnable() {

			@Override
			public void run() {
				txt.setFocusableInTouchMode(true);
				txt.requestFocus();
				InputMethodManager lManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				lManager.showSoftInput(txt, InputMethodManager.SHOW_IMPLICIT);
			}
		}, 300);
	}

	@Override
	protected void onStop() {
		// Records when the screen stopped; isHiddenApp measures against this stamp.
		RenvetiaApplication.setHiddenTime(System.currentTimeMillis());
		super.onStop();
	}

	public void dismissKeyboard(){
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mPinInput.getWindowToken(), 0);
	}

	@Override
	protected void onPause() {
		// Hides the soft keyboard opened in onResume each time the screen pauses.
		dismissKeyboard();
		super.onPause();
	}
}
