/*
 * Shows the company's contact screen: a map, an address block with a tappable phone number and a
 * place image, and up to six social buttons. onCreateView adds a CompanyMapFragment child and
 * reads the social list, company profile and settings from NetworkDataSingleton into fields.
 * onViewCreated then runs its setup steps in a fixed order. initSocials must run before
 * setListeners and hideEmptyViews, which read the six Social fields, and initViews must run before
 * any step that touches a view field. Buttons whose social is missing or inactive are hidden, and
 * the rest are sized by whether all six remain visible.
 */
package com.renvetia.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.telephony.PhoneNumberUtils;
import android.view.Display;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvetia.RenvetiaApplication;
import com.renvetia.R;
import com.renvetia.activities.ActionBarHolder;
import com.renvetia.singletons.NetworkDataSingleton;
import com.renvetia.utils.CommonUtils;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.valrira.appssonnetwork.models.CompanyProfile;
import com.valrira.appssonnetwork.models.Settings;
import com.valrira.appssonnetwork.models.Social;

import java.util.List;

public class SocialFragment extends BaseFragment{

	/**
	 * Root view from the last successful inflation; onCreateView returns it, so a failed inflation
	 * returns whatever it already held.
	 */
	private View mMainView;
	/**
	 * Set only when onCreateView adds a new map; it stays null when the child fragment manager
	 * already held one.
	 */
	private SupportMapFragment mMapFragment;

	private View mWebField;
	private View mFacebookField;
	private View mTwitterField;
	private View mYouTubeField;
	private View mLinkedinField; 
	private View mEmailField;

	/**
	 * Each of the six is filled by initSocials and may be null; hideEmptyViews and setListeners
	 * both test for that null.
	 */
	private Social socialFb;
	private Social socialTw;
	private Social socialEmail;
	private Social socialWeb;
	private Social socialYt;
	private Social socialLn;
	
	private TextView mFacebookFieldTxt;
	private TextView mTwitterFieldTxt;
	private TextView mEmailFieldTxt;
	private TextView mWebFieldTxt;
	private TextView mYouTubeFieldTxt;
	private TextView mLinkedinFieldTxt;
	
	private RelativeLayout mMapView;
	private LinearLayout mAddressView;
	private ImageView mCompanyIcon;
	private TextView mAddressTxt;
	private TextView mPhoneTxt;

	/**
	 * Read again from NetworkDataSingleton on every onCreateView, so onViewCreated always works
	 * with the latest data.
	 */
	private List<Social> socials;
	private CompanyProfile profile;
	private Settings settings;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// An InflateException is printed and swallowed; the map is then not added, but the data
		// reads below still run.
		try {
			mMainView = inflater.inflate(R.layout.social_fragment, container, false);
			// A map that the child fragment manager has restored is kept, not joined by another.
			if (getChildFragmentManager().findFragmentById(R.id.map_view) == null) {
				mMapFragment = new CompanyMapFragment();
				FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
				fragmentTransaction.add(R.id.map_view, mMapFragment);

				fragmentTransaction.commit();
			}
		} catch (InflateException e) {
			e.printStackTrace();
        }
		socials = NetworkDataSingleton.getInstance().getSocials();
		profile = NetworkDataSingleton.getInstance().getProfile();
		settings = NetworkDataSingleton.getInstance().getSettings();
		return mMainView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState){
		initActionBar();
		initSocials();
		initViews(view);
		setListeners();
		init();
		hideEmptyViews();
	}

	/**
	 * Fills the six Social fields from socials by name; hideEmptyViews treats a null result the
	 * same as an inactive social.
	 */
	private void initSocials() {
		//get social data from responce
        socialFb = Social.getByName("facebook", socials);
        socialTw = Social.getByName("twitter", socials);
        socialEmail = Social.getByName("email", socials);
        socialWeb = Social.getByName("website", socials);
        socialYt = Social.getByName("youtube", socials);
        socialLn = Social.getByName("linkedin", socials);
	}

	/**
	 * Sizes the map and address block from the screen height, then fills in the address, phone and
	 * place image and sets the fonts.
	 */
	private void init(){
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int height = size.y;
		int heightActionBar = getActivity().getResources().getDimensionPixelSize(R.dimen.action_bar_height);
		// Only the classic menu type, compared ignoring case, takes the action bar height off the
		// usable height.
		if (settings.getMenuType().equalsIgnoreCase("classic")) {
			height -= heightActionBar;
		}
		// Example: a 1920 px display with a 112 px bar under the classic menu leaves 1808, so the
		// map gets (int) 1084.8 = 1084 and the address block (int) 361.6 = 361; the cast
		// truncates, it does not round.
		int mapHeight = (int) (height * 0.6);
		int addressViewHeight = (int) (height * 0.2);
		// New RelativeLayout params replace the layout's own, so any rules or margins the XML gave
		// these two views are dropped.
		mMapView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mapHeight));
		mAddressView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, addressViewHeight));
		mAddressTxt.setText(getAddress());
		// checkPhone reads the number back from this view, so the text must be set first.
		mPhoneTxt.setText(profile.getPhone());
		checkPhone(mPhoneTxt);
		initCompanyLogo();
		setTypefaces();
	}

	private void setTypefaces() {
		// Loads the face from assets on each call and applies it to all eight text views,
		// including those of hidden buttons.
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "typefaces/HelveticaNeue.otf");
		mAddressTxt.setTypeface(tf);
		mPhoneTxt.setTypeface(tf);
		mEmailFieldTxt.setTypeface(tf);
		mFacebookFieldTxt.setTypeface(tf);
		mWebFieldTxt.setTypeface(tf);
		mTwitterFieldTxt.setTypeface(tf);
		mLinkedinFieldTxt.setTypeface(tf);
		mYouTubeFieldTxt.setTypeface(tf);
	}

	/**
	 * Returns the trimmed address, or an empty string when the profile is null, its address is
	 * null or the address is blank, so setText never receives null.
	 */
	private String getAddress() {
		String address = "";
		if (profile != null && profile.getAddress() != null && !profile.getAddress().trim().isEmpty()) {
			address = profile.getAddress().trim();
		}
		return address.trim();
	}

	/**
	 * Loads a place image for the company's coordinates into the logo view, but only when latitude
	 * and longitude are both non-blank; otherwise the view is left untouched. Each value must
	 * parse as a double, or parseDouble throws NumberFormatException.
	 */
	private void initCompanyLogo() {
		if (profile.getLatitude() != null && !profile.getLatitude().trim().isEmpty() &&
				profile.getLongitude() != null && !profile.getLongitude().trim().isEmpty()) {
			LatLng companyPosition = new LatLng(Double.parseDouble(profile.getLatitude()), 
					Double.parseDouble(profile.getLongitude()));
			String imageUrl;
			if (companyPosition != null) {
				imageUrl = CommonUtils.getUrlForImageOfPlace(companyPosition.latitude, companyPosition.longitude);
			}
			else {
				imageUrl = profile.getLogoUrl();
			}
			RenvetiaApplication.getsImageLoader().displayImage(imageUrl, mCompanyIcon, 
					RenvetiaApplication.getmImageOptions(false));
		}
	}

	private void initViews(View view){
		mAddressView = (LinearLayout) view.findViewById(R.id.address);
		mMapView = (RelativeLayout) view.findViewById(R.id.map);
		mEmailField = view.findViewById(R.id.email_field);
		mYouTubeField = view.findViewById(R.id.youtube_field);
		mLinkedinField = view.findViewById(R.id.linkedin_field);
		mTwitterField = view.findViewById(R.id.twitter_field);
		mFacebookField = view.findViewById(R.id.facebook_field);
		mWebField = view.findViewById(R.id.web_field);

		mAddressTxt = (TextView) view.findViewById(R.id.address_txt);
		mPhoneTxt = (TextView) view.findViewById(R.id.phone_txt);
		mCompanyIcon = (ImageView) view.findViewById(R.id.company_logo);
		mEmailFieldTxt = (TextView) view.findViewById(R.id.email_text);
		mYouTubeFieldTxt = (TextView) view.findViewById(R.id.youtube_text);
		mLinkedinFieldTxt = (TextView) view.findViewById(R.id.linkedin_text);
		mTwitterFieldTxt = (TextView) view.findViewById(R.id.twitter_text);
		mFacebookFieldTxt = (TextView) view.findViewById(R.id.facebook_text);
		mWebFieldTxt = (TextView) view.findViewById(R.id.web_text);
	}

	/**
	 * A button is hidden when its social is null or not active. Each condition reads as (present
	 * and inactive) or absent, because && binds tighter than ||. Each result is recorded so that
	 * setSizeSocialBtns knows whether all six stayed visible.
	 */
	private void hideEmptyViews() {
		boolean isEmailViewVisible = true;
		boolean isFacebookViewVisible = true;
		boolean isTwitterViewVisible = true;
		boolean isLinkedInViewVisible = true;
		boolean isWebSiteViewVisible = true;
		boolean isYoutubeViewVisible = true;

		if (socialEmail != null && !socialEmail.isActive() || socialEmail == null) {
			mEmailField.setVisibility(View.GONE);
			isEmailViewVisible = false;
		}
		if (socialFb != null && !socialFb.isActive() || socialFb == null) {
			mFacebookField.setVisibility(View.GONE);
			isFacebookViewVisible = false;
		}
		if (socialLn != null && !socialLn.isActive() || socialLn == null) {
			mLinkedinField.setVisibility(View.GONE);
			isLinkedInViewVisible = false;
		}
		if (socialWeb != null && !socialWeb.isActive() || socialWeb == null) {
			mWebField.setVisibility(View.GONE);
			isWebSiteViewVisible = false;
		}
		if (socialTw != null && !socialTw.isActive() || socialTw == null) {
			mTwitterField.setVisibility(View.GONE);
			isTwitterViewVisible = false;
		}
		if (socialYt != null && !socialYt.isActive() || socialYt == null) {
			mYouTubeField.setVisibility(View.GONE);
			isYoutubeViewVisible = false;
		}
		setSizeSocialBtns(isEmailViewVisible, isWebSiteViewVisible, isFacebookViewVisible, isTwitterViewVisible, 
				isLinkedInViewVisible, isYoutubeViewVisible);
	}
	
	/**
	 * Uses the social_btn_size pair only when all six buttons are visible, and the normal pair
	 * when any one is hidden. Both cases use the same left margin and no other margins.
	 */
	private void setSizeSocialBtns(boolean isEmailVisible, boolean isWebVisible, boolean isFBVisible, 
			boolean isTWVisible, boolean isLNVisible, boolean isYTVisible) {
		LinearLayout.LayoutParams layoutParams;
		if (isEmailVisible && isWebVisible && isFBVisible && isTWVisible && isLNVisible && isYTVisible) {
			int height = getResources().getDimensionPixelSize(R.dimen.social_btn_size_height);
			int width = getResources().getDimensionPixelSize(R.dimen.social_btn_size_width);
			layoutParams = new LinearLayout.LayoutParams(width, height);
			int leftmargin = getResources().getDimensionPixelSize(R.dimen.social_btn_margin_left);
			layoutParams.setMargins(leftmargin, 0, 0, 0);
		}
		else {
			int height = getResources().getDimensionPixelSize(R.dimen.social_btn_size_normal_height);
			int width = getResources().getDimensionPixelSize(R.dimen.social_btn_size_normal);
			// Width and height are copied from a RelativeLayout params object into LinearLayout
			// params, so the result matches the direct constructor above apart from the dimen
			// values.
			layoutParams = new LinearLayout.LayoutParams(new RelativeLayout.LayoutParams(width, height));
			int leftmargin = getResources().getDimensionPixelSize(R.dimen.social_btn_margin_left);
			layoutParams.setMargins(leftmargin, 0, 0, 0);
		}
		// One params object is shared by all six views, hidden ones included, so changing it later
		// through one view changes them all.
		mEmailField.setLayoutParams(layoutParams);
		mWebField.setLayoutParams(layoutParams);
		mFacebookField.setLayoutParams(layoutParams);
		mTwitterField.setLayoutParams(layoutParams);
		mLinkedinField.setLayoutParams(layoutParams);
		mYouTubeField.setLayoutParams(layoutParams);
	}
	
	/**
	 * Attaches a listener for every social that exists, active or not; inactive ones are then
	 * hidden by hideEmptyViews, so their listeners cannot be tapped.
	 */
	private void setListeners(){
		if (socialFb != null) {
			mFacebookField.setOnClickListener(new WebClickListener(socialFb.getLinkUrl()));
		}
		if (socialEmail != null) {
			// For email, the social's link URL is passed on as the recipient address.
			mEmailField.setOnClickListener(new EmailClickListener(socialEmail.getLinkUrl()));
		}
		if (socialYt != null) {
			mYouTubeField.setOnClickListener(new WebClickListener(socialYt.getLinkUrl()));
		}
		if (socialLn != null) {
			mLinkedinField.setOnClickListener(new WebClickListener(socialLn.getLinkUrl()));
		}
		if (socialTw != null) {
			mTwitterField.setOnClickListener(new WebClickListener(socialTw.getLinkUrl()));
		}
		if (socialWeb != null) {
			mWebField.setOnClickListener(new WebClickListener(socialWeb.getLinkUrl()));
		}
	}
	
	/**
	 * Replaces the view's text with the PhoneNumberUtils formatting of it, turns it blue and makes
	 * a tap open the dialer with that number filled in; ACTION_DIAL does not place the call
	 * itself. A null from formatNumber leaves the text plain and not tappable.
	 */
	private void checkPhone(final TextView tv) {
		final String phoneNumber = tv.getText().toString(); 
		final String pNumber = PhoneNumberUtils.formatNumber(phoneNumber);
		if(pNumber != null) {
			tv.setTextColor(Color.BLUE);
			tv.setText(pNumber);
			// call phone number
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent callIntent = new Intent(Intent.ACTION_DIAL);
					callIntent.setData(Uri.parse("tel:" + pNumber));
					startActivity(callIntent);
				}
			});
		}
	}

	/**
	 * The title comes from the settings in NetworkDataSingleton. If the host activity is not an
	 * ActionBarHolder, the cast fails, the trace is printed and the bar is left as it was.
	 */
	private void initActionBar() {
		try {
			String title = NetworkDataSingleton.getInstance().getSettings().getMenuSocialsTitle();
			((ActionBarHolder) getActivity()).initActionBar(title);
		} catch (ClassCastException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void onBack() {
		// Back closes the whole host activity instead of going to another fragment.
		getActivity().finish();
	}

	/**
	 * Opens the link in whatever app handles ACTION_VIEW for it.
	 */
	private final class WebClickListener implements View.OnClickListener{
		private String mUrl;

		public WebClickListener(String url) {
			this.mUrl = url;
		}

		@Override
		public void onClick(View v) {
			if (!mUrl.startsWith("https://") && !mUrl.startsWith("http://")){
				mUrl = "http://" + mUrl;
			} 
			Intent openUrlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
			getActivity().startActivity(openUrlIntent);
		}
	}


	/**
	 * Sends through ACTION_SEND with type text/plain, one recipient and a preset body; the chooser
	 * makes the user pick an app on every tap instead of using a default.
	 */
	public class EmailClickListener implements View.OnClickListener{
		private String mEmailAddress;

		public EmailClickListener(String emailAddress) {
			this.mEmailAddress = emailAddress;
		}

		@Override
		public void onClick(View v) {
			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { mEmailAddress });
			intent.putExtra(Intent.EXTRA_TEXT, "Hello, ");
			startActivity(Intent.createChooser(intent, "Send Email..."));
		}

	}
	
}
