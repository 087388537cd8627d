package com.renvetia.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.renvetia.singletons.NetworkDataSingleton;
import com.valrira.appssonnetwork.GRestClient;
import com.valrira.appssonnetwork.models.CompanyProfile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the screens: connection and location checks, e-mail and SMS intents,
 * the texts for sharing the app, and map helpers.
 */
public class CommonUtils {

	/**
	 * Milliseconds: updates come at most once a minute.
	 */
	private static final long LOCATION_MIN_TIME = 60000;
	/**
	 * Metres: a fix closer than 100 m to the last one is not reported.
	 */
	private static final float LOCATION_MIN_DISTANCE = 100;

	private static final Pattern YOUTUBE_ID = Pattern.compile("(?:youtu\\.be/|/embed/|[?&]v=)([^?&#/]+)");

	public static boolean hasConnection(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when there is no active network.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void showAlertConnection(Context ctx) {
		new AlertDialog.Builder(ctx)
				.setMessage("No internet connection. Please check your connection and try again.")
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}

	public static boolean isLocationEnabled(Context ctx) {
		LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		// Either provider is enough to count as enabled.
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	public static void showAlertLocation(Context ctx) {
		new AlertDialog.Builder(ctx)
				.setMessage("Location is off. Please turn on location services.")
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}

	/**
	 * Asks every enabled provider (GPS, then network) for updates to the listener and returns the
	 * first last known fix, or null when there is none yet.
	 */
	public static Location getLocation(Context ctx, LocationListener listener) {
		LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		Location location = null;
		// GPS comes first, so its last known fix wins over the network one.
		String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
		for (String provider : providers) {
			if (lm.isProviderEnabled(provider)) {
				// The listener is registered with each enabled provider and stays registered until
				// removed, so both providers may call it.
				lm.requestLocationUpdates(provider, LOCATION_MIN_TIME, LOCATION_MIN_DISTANCE, listener);
				if (location == null) {
					location = lm.getLastKnownLocation(provider);
				}
			}
		}
		return location;
	}

	/**
	 * Opens the user's choice of mail app; a null recipient leaves the address to the user.
	 */
	public static void sendEmail(Context ctx, String to, String subject, String body) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// This MIME type narrows the chooser to mail apps.
		intent.setType("message/rfc822");
		if (to != null) {
			intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		ctx.startActivity(Intent.createChooser(intent, "Send email"));
	}

	/**
	 * Puts the links that the HTML had back over the view's text, after Linkify.addLinks has
	 * replaced them with the links it found, and makes them all tappable.
	 */
	public static void addHtmlLinks(TextView view, Spanned html) {
		// Span offsets come from the HTML, so the view must hold the same characters the HTML
		// produced. Otherwise links land on the wrong text.
		SpannableString text = new SpannableString(view.getText());
		for (URLSpan link : html.getSpans(0, html.length(), URLSpan.class)) {
			text.setSpan(link, html.getSpanStart(link), html.getSpanEnd(link), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		view.setText(text);
		view.setMovementMethod(LinkMovementMethod.getInstance());
	}

	public static void sendSms(Context ctx, String body) {
		// "smsto:" with no number leaves the recipient to the user.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		intent.putExtra("sms_body", body);
		ctx.startActivity(intent);
	}

	public static String getSubjectTxt() {
		return "Check out the " + getCompanyName() + " app";
	}

	/**
	 * The app's store links from the company profile, those that are set, one a line.
	 */
	public static String getMessageTxt() {
		CompanyProfile profile = NetworkDataSingleton.getInstance().getProfile();
		// With no profile the name is empty, giving "Download the  app:" with two spaces.
		StringBuilder builder = new StringBuilder("Download the ").append(getCompanyName()).append(" app:");
		if (profile != null && isSet(profile.getGooglePlayUrl())) {
			builder.append("\nGoogle Play: ").append(profile.getGooglePlayUrl());
		}
		if (profile != null && isSet(profile.getAppstoreUrl())) {
			builder.append("\nApp Store: ").append(profile.getAppstoreUrl());
		}
		return builder.toString();
	}

	/**
	 * Short form for a tweet: one store link, Google Play before the App Store.
	 */
	public static String getMessageTxtForTW() {
		CompanyProfile profile = NetworkDataSingleton.getInstance().getProfile();
		// Requires a loaded profile. Unlike getMessageTxt, a null profile here throws
		// NullPointerException.
		String link = isSet(profile.getGooglePlayUrl()) ? profile.getGooglePlayUrl() : profile.getAppstoreUrl();
		String text = "Download the " + getCompanyName() + " app";
		// With neither link set, only the text is returned.
		return isSet(link) ? text + " " + link : text;
	}

	private static String getCompanyName() {
		CompanyProfile profile = NetworkDataSingleton.getInstance().getProfile();
		String name = profile != null ? profile.getName() : null;
		return name != null ? name : "";
	}

	private static boolean isSet(String value) {
		// A value of only whitespace counts as unset.
		return value != null && !value.trim().isEmpty();
	}

	/**
	 * The video id of a watch?v=, youtu.be/ or embed/ link, or null for any other URL.
	 */
	public static String getYouTubeVideoId(String url) {
		if (url == null) {
			return null;
		}
		Matcher matcher = YOUTUBE_ID.matcher(url);
		// find() takes the first match anywhere in the URL.
		return matcher.find() ? matcher.group(1) : null;
	}

	/**
	 * Static map image of the place with a marker on it. The Google maps base address is the same
	 * setting the directions client reads.
	 */
	public static String getUrlForImageOfPlace(double lat, double lng) {
		// Doubles print in Java form: 40.5 and -3.25 give "40.5,-3.25". The endpoint is read on
		// every call.
		String position = lat + "," + lng;
		return GRestClient.ENDPOINT.getUrl() + "/staticmap?center=" + position + "&zoom=15&size=600x300&markers=" + position;
	}

	/**
	 * Geocodes the address; null when it cannot be found or the geocoder fails.
	 */
	public static LatLng getCoord(Context ctx, String address) {
		try {
			// The geocoder blocks on the network, so call this off the main thread. At most one
			// result is asked for.
			List<Address> addresses = new Geocoder(ctx).getFromLocationName(address, 1);
			if (addresses != null && !addresses.isEmpty()) {
				return new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Decodes a Google encoded polyline: each value is a zigzag-encoded delta of lat or lng times
	 * 1e5, written in 5-bit chunks with 63 added, 0x20 marking that another chunk follows.
	 */
	public static List<LatLng> decodePoly(String encoded) {
		List<LatLng> poly = new ArrayList<LatLng>();
		int index = 0;
		int len = encoded.length();
		int lat = 0;
		int lng = 0;
		// An empty string gives an empty list. A null string throws NullPointerException.
		while (index < len) {
			int[] delta = new int[2];
			for (int i = 0; i < 2; i++) {
				int shift = 0;
				int result = 0;
				int b;
				do {
					// Input must be complete: a string that ends mid-value throws
					// StringIndexOutOfBoundsException.
					b = encoded.charAt(index++) - 63;
					result |= (b & 0x1f) << shift;
					shift += 5;
				} while (b >= 0x20);
				// Zigzag decoding: result 4 gives 2 and result 3 gives -2.
				delta[i] = ((result & 1) != 0) ? ~(result >> 1) : (result >> 1);
			}
			lat += delta[0];
			lng += delta[1];
			// Running totals are in 1e5 units, so 3850000 becomes 38.5 degrees.
			poly.add(new LatLng(lat / 1E5, lng / 1E5));
		}
		return poly;
	}

	public static void hideKeyboard(Context ctx, EditText... inputs) {
		InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		for (EditText input : inputs) {
			imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
		}
	}
}
