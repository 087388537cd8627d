package com.renvetia.utils;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.renvetia.datamodels.Fragments;
import com.renvetia.db.DbAdapter;
import com.renvetia.dto.NewsDTO;
import com.renvetia.dto.PhotoDTO;
import com.renvetia.dto.SettingsDTO;
import com.renvetia.dto.SocialDTO;
import com.renvetia.dto.SpecialDTO;
import com.renvetia.utils.preferences.StorageManager;
import com.valrira.appssonnetwork.models.road.GRoad;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * App-wide state: the user's location and route, the current screen and post, the shown pages and
 * the data DbAdapter saves. Made once, by the first call that has a context (RenvetiaApplication);
 * its settings come from the local database, so getmSettings() is never null.
 */
public class Singleton {

	/**
	 * Set once by get_instance and never reset.
	 */
	private static Singleton sInstance;

	private LatLng mCurrentLocation;
	private GRoad mGRoad;
	private SettingsDTO mSettings;
	private Class<?> mCurrentActivity;
	private boolean isShowSecurityScreen = false;
	/**
	 * 0 until a post is chosen.
	 */
	private int mCurrentPost = 0;
	/**
	 * Keyed by page, so each page has at most one fragment.
	 */
	private HashMap<Fragments, Fragment> mFragments = new HashMap<Fragments, Fragment>();
	private ArrayList<NewsDTO> mNews = new ArrayList<NewsDTO>();
	private ArrayList<PhotoDTO> mPhotos = new ArrayList<PhotoDTO>();
	private SocialDTO mSocial = new SocialDTO();
	private SpecialDTO mSpecial = new SpecialDTO();
	/**
	 * Empty until set, never null from here.
	 */
	private String mLastUpdate = "";

	private Singleton(Context ctx) {
		// With a null context the settings are a new SettingsDTO rather than the database row.
		// Since the instance is made only once, that stays for the life of the process.
		if (ctx != null) {
			DbAdapter adapter = new DbAdapter(ctx);
			mSettings = adapter.getSettings();
			// The adapter is closed right after the read; settings are not read from it again.
			adapter.close();
		} else {
			mSettings = new SettingsDTO();
		}
	}

	/**
	 * Synchronized, so two first calls cannot make two instances. The context of every later call
	 * is ignored.
	 */
	public static synchronized Singleton get_instance(Context ctx) {
		if (sInstance == null) {
			sInstance = new Singleton(ctx);
		}
		return sInstance;
	}

	public LatLng getmCurrentLocation() {
		return mCurrentLocation;
	}

	public void setmCurrentLocation(LatLng mCurrentLocation) {
		this.mCurrentLocation = mCurrentLocation;
	}

	public GRoad getmGRoad() {
		return mGRoad;
	}

	public void setmGRoad(GRoad mGRoad) {
		this.mGRoad = mGRoad;
	}

	public SettingsDTO getmSettings() {
		return mSettings;
	}

	public void setmSettings(SettingsDTO mSettings) {
		this.mSettings = mSettings;
	}

	public Class<?> getmCurrentActivity() {
		return mCurrentActivity;
	}

	public void setmCurrentActivity(Class<?> mCurrentActivity) {
		this.mCurrentActivity = mCurrentActivity;
	}

	/**
	 * True after a PIN screen was passed or a PIN was just set or changed, so a screen coming back
	 * need not ask for it again.
	 */
	public boolean isShowSecurityScreen() {
		return isShowSecurityScreen;
	}

	public void setIsShowSecurityScreen(boolean isShowSecurityScreen) {
		this.isShowSecurityScreen = isShowSecurityScreen;
	}

	public int getmCurrentPost() {
		return mCurrentPost;
	}

	public void setmCurrentPost(int mCurrentPost) {
		this.mCurrentPost = mCurrentPost;
	}

	/**
	 * Returns the live map, not a copy. The same holds for the news, photo, social and special
	 * getters.
	 */
	public HashMap<Fragments, Fragment> getmFragments() {
		return mFragments;
	}

	public ArrayList<NewsDTO> getmNews() {
		return mNews;
	}

	public ArrayList<PhotoDTO> getmPhotos() {
		return mPhotos;
	}

	public SocialDTO getmSocial() {
		return mSocial;
	}

	public SpecialDTO getmSpecial() {
		return mSpecial;
	}

	public String getLastUpdate() {
		return mLastUpdate;
	}

	public void setLastUpdate(String mLastUpdate) {
		this.mLastUpdate = mLastUpdate;
	}

	/**
	 * Not cached: each call reads the preferences anew.
	 */
	public boolean isCompleteLoadingData(Context ctx) {
		return new StorageManager().isCompleteLoadingData(ctx);
	}

	public void setIsCompleteLoadingData(Context ctx, boolean value) {
		new StorageManager().setIsCompleteLoadingData(ctx, value);
	}
}
