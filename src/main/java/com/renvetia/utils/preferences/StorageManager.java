/*
 * Persists app state in private SharedPreferences files: flags and the PIN in COMMON_SETTINGS,
 * server payloads as raw strings in NETWORK_DATA, per-source news timestamps in NEWS_LAST_UPDATE
 * and push registration data in GCM_PREFERENCES. Each public accessor picks a file name and key
 * from the constants and passes them to one of the protected typed helpers at the bottom. Those
 * helpers open the file on every call and commit each write synchronously, and subclasses reuse
 * them with their own file names. A key must be read with the same type it was written with,
 * because SharedPreferences throws ClassCastException on a type mismatch.
 */
package com.renvetia.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvetia.dto.SettingsDTO;

public class StorageManager {

	/**
	 * File names and keys are both plain strings, so a constant is a file name or a key only by
	 * the slot it is passed in: COMMON_SETTINGS, NETWORK_DATA, NEWS_LAST_UPDATE and
	 * GCM_PREFERENCES go in the file slot, and the rest go in the key slot.
	 */
	private static final String COMMON_SETTINGS = "COMMON_SETTINGS";
	private static final String IS_SET_SECURITY_PIN = "IS_SET_PIN";
	private static final String IS_REMOVED_PIN = "IS_REMOVED_PIN";
	private static final String SECURITY_PIN = "SECURITY_PIN";
    private static final String IS_COMPLETE_LOADING_DATA = "IS_COMPLETE_LOADING_DATA";

	private static final String NETWORK_DATA = "NETWORK_DATA";

	private static final String NEWS_LAST_UPDATE = "NEWS_LAST_UPDATE";
    private static final String LAST_TIME_SYNC = "LAST_TIME_SYNC";
    private static final String FACEBOOK_NEWS_LAST_UPDATE = "FACEBOOK_NEWS_LAST_UPDATE";
    private static final String TWITTER_NEWS_LAST_UPDATE = "TWITTER_NEWS_LAST_UPDATE";
    private static final String RSS_NEWS_LAST_UPDATE = "RSS_NEWS_LAST_UPDATE";
    private static final String MANUAL_NEWS_LAST_UPDATE = "MANUAL_NEWS_LAST_UPDATE";
    /**
     * Returned by getNewsLastUpdate when no timestamp is stored, or when the mode matches none of
     * its branches, so callers get a date string back rather than null.
     */
    private static final String DEFAULT_TIME = "1970-01-01";

	private static final String COMPANY_PROFILE = "COMPANY_PROFILE";
	private static final String PHOTOS = "PHOTOS";
	private static final String POSTS = "POSTS";
	private static final String SETTINGS = "SETTINGS";
	private static final String SOCIAL = "SOCIAL";
	private static final String THEME = "THEME";
	private static final String SPECIAL = "SPECIAL";
	private static final String VIDEO = "VIDEO";
    private static final String GCM_PREFERENCES = "GCM_PREFERENCES";
    private static final String PROPERTY_REG_ID = "PROPERTY_REG_ID";
    private static final String PROPERTY_APP_VERSION = "PROPERTY_APP_VERSION";

	/**
	 * Booleans are read through the three-argument getPreference overload, so an unset flag reads
	 * as false.
	 */
	public boolean isCompleteLoadingData(Context ctx) {
		return getPreference(ctx, COMMON_SETTINGS, IS_COMPLETE_LOADING_DATA);
	}

    public void setIsCompleteLoadingData(Context ctx, boolean value) {
        setPreference(ctx, COMMON_SETTINGS, IS_COMPLETE_LOADING_DATA, value);
    }

	/**
	 * Network payloads are kept as unparsed strings, and each getter returns an empty string, not
	 * null, when nothing is cached, so check for empty before parsing.
	 */
	public String getCompanyProfile(Context ctx) {
		return getPreference(ctx, NETWORK_DATA, COMPANY_PROFILE, "");
	}

    public void setCompanyProfile(Context ctx, String value) {
        // Passing null clears the entry, because putString with null acts like remove, and
        // getCompanyProfile then falls back to the empty string.
        setPreference(ctx, value, NETWORK_DATA, COMPANY_PROFILE);
    }

	public String getPhotos(Context ctx) {
		return getPreference(ctx, NETWORK_DATA, PHOTOS, "");
	}

    public void setPhotos(Context ctx, String value) {
        setPreference(ctx, value, NETWORK_DATA, PHOTOS);
    }

	public String getPosts(Context ctx) {
		return getPreference(ctx, NETWORK_DATA, POSTS, "");
	}

    public void setPosts(Context ctx, String value) {
        setPreference(ctx, value, NETWORK_DATA, POSTS);
    }

	public String getSettings(Context ctx) {
		return getPreference(ctx, NETWORK_DATA, SETTINGS, "");
	}

    public void setSettings(Context ctx, String value) {
        setPreference(ctx, value, NETWORK_DATA, SETTINGS);
    }

	public String getSocial(Context ctx) {
		return getPreference(ctx, NETWORK_DATA, SOCIAL, "");
	}

    public void setSocial(Context ctx, String value) {
        setPreference(ctx, value, NETWORK_DATA, SOCIAL);
    }

	public String getTheme(Context ctx) {
		return getPreference(ctx, NETWORK_DATA, THEME, "");
	}

    public void setTheme(Context ctx, String value) {
        setPreference(ctx, value, NETWORK_DATA, THEME);
    }

	public String getSpecial(Context ctx) {
		return getPreference(ctx, NETWORK_DATA, SPECIAL, "");
	}

    public void setSpecial(Context ctx, String value) {
        setPreference(ctx, value, NETWORK_DATA, SPECIAL);
    }

	public String getVideo(Context ctx) {
		return getPreference(ctx, NETWORK_DATA, VIDEO, "");
	}

    public void setVideo(Context ctx, String value) {
        setPreference(ctx, value, NETWORK_DATA, VIDEO);
    }

	public boolean isPin(Context ctx) {
		return getPreference(ctx, COMMON_SETTINGS, IS_SET_SECURITY_PIN);
	}

	public void setIsPin(Context ctx, boolean isPin) {
		setPreference(ctx, COMMON_SETTINGS, IS_SET_SECURITY_PIN, isPin);
	}

	/**
	 * IS_REMOVED_PIN is stored separately from IS_SET_PIN, and neither setter here touches the
	 * other flag, so callers must keep the two consistent.
	 */
	public boolean isRemovePin(Context ctx) {
		return getPreference(ctx, COMMON_SETTINGS, IS_REMOVED_PIN);
	}

	public void setIsRemovedPin(Context ctx, boolean isRemove) {
		setPreference(ctx, COMMON_SETTINGS, IS_REMOVED_PIN, isRemove);
	}

	public String getSecurityPin(Context ctx) {
		return getPreference(ctx, COMMON_SETTINGS, SECURITY_PIN, null);
	}

	public void setSecurityPin(Context ctx, String pin) {
		setPreference(ctx, pin, COMMON_SETTINGS, SECURITY_PIN);
	}

    /**
     * Picks the key from the news mode, always within the NEWS_LAST_UPDATE file; a mode outside
     * the four checked here, or null, writes nothing, since every equality check fails.
     */
    public void setNewsLastUpdate(Context ctx, String date, SettingsDTO.NewsMode newsType) {
        if (newsType == SettingsDTO.NewsMode.FACEBOOK) {
            setPreference(ctx, date, NEWS_LAST_UPDATE, FACEBOOK_NEWS_LAST_UPDATE);
        } else if (newsType == SettingsDTO.NewsMode.TWITTER) {
            setPreference(ctx, date, NEWS_LAST_UPDATE, TWITTER_NEWS_LAST_UPDATE);
        } else if (newsType == SettingsDTO.NewsMode.FEED) {
            setPreference(ctx, date, NEWS_LAST_UPDATE, RSS_NEWS_LAST_UPDATE);
        } else if (newsType == SettingsDTO.NewsMode.MANUAL) {
            setPreference(ctx, date, NEWS_LAST_UPDATE, MANUAL_NEWS_LAST_UPDATE);
        }
    }

    /**
     * Mirrors setNewsLastUpdate key for key: a FEED timestamp saved earlier comes back from the
     * RSS key, while a mode that was never saved, or a mode that matches no branch, yields
     * DEFAULT_TIME.
     */
    public String getNewsLastUpdate(Context ctx, SettingsDTO.NewsMode newsType) {
        return (newsType == SettingsDTO.NewsMode.FACEBOOK) ? getPreference(ctx, NEWS_LAST_UPDATE, FACEBOOK_NEWS_LAST_UPDATE, DEFAULT_TIME)
                : (newsType == SettingsDTO.NewsMode.TWITTER) ? getPreference(ctx, NEWS_LAST_UPDATE, TWITTER_NEWS_LAST_UPDATE, DEFAULT_TIME)
                : (newsType == SettingsDTO.NewsMode.FEED) ? getPreference(ctx, NEWS_LAST_UPDATE, RSS_NEWS_LAST_UPDATE, DEFAULT_TIME)
                : (newsType == SettingsDTO.NewsMode.MANUAL) ? getPreference(ctx, NEWS_LAST_UPDATE, MANUAL_NEWS_LAST_UPDATE, DEFAULT_TIME)
                : DEFAULT_TIME;
    }

    public void setPropertyRegIdGCM(Context ctx, String regId) {
        setPreference(ctx, regId, GCM_PREFERENCES, PROPERTY_REG_ID);
    }

    /**
     * Stored with putInt, so read it back only through getPropertyAppVersionGCM, the int reader,
     * and never through a string getPreference.
     */
    public void setPropertyAppVersionGCM(Context ctx, int appVersion) {
        setIntPreference(ctx, appVersion, GCM_PREFERENCES, PROPERTY_APP_VERSION);
    }

    public String getPropertyRegIdGCM(Context ctx, String defaultValue) {
        return getPreference(ctx, GCM_PREFERENCES, PROPERTY_REG_ID, defaultValue);
    }

    public int getPropertyAppVersionGCM(Context ctx, int defaultValue) {
        return getIntPreference(ctx, GCM_PREFERENCES, PROPERTY_APP_VERSION, defaultValue);
    }

	protected String getPreference(Context context, String preference, String key, String defaultValue) {
		SharedPreferences sPref = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
		return sPref.getString(key, defaultValue);
	}

	/**
	 * Mind the argument order: the value comes second, ahead of the file name and key. Swapping
	 * arguments still compiles, because all three are strings.
	 */
	protected void setPreference(Context context,String value, String preference, String key) {
		SharedPreferences sPref = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putString(key, value);
		// commit writes synchronously, so the value is on disk before the method returns, but the
		// calling thread waits on disk I/O.
		ed.commit();
	}

    protected void setIntPreference(Context ctx, int value, String preference, String key) {
        SharedPreferences sPref = ctx.getSharedPreferences(preference, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putInt(key, value);
        ed.commit();
    }

    protected int getIntPreference(Context ctx, String preferences, String key, int defaultValue) {
        SharedPreferences pref = ctx.getSharedPreferences(preferences, Context.MODE_PRIVATE);
        return pref.getInt(key, defaultValue);
    }

    /**
     * Overloaded with the string getter by argument count: three arguments read a boolean that
     * defaults to false, and four read a string with the given default.
     */
    protected boolean getPreference(Context ctx, String preferences, String key) {
		SharedPreferences pref = ctx.getSharedPreferences(preferences, Context.MODE_PRIVATE);
		return pref.getBoolean(key, false);
	}

    protected long getLongPreference(Context ctx, String preferences, String key) {
        SharedPreferences pref = ctx.getSharedPreferences(preferences, Context.MODE_PRIVATE);
        return pref.getLong(key, 0);
    }

    /**
     * The long and boolean setters take the file name and key first and the value last, the
     * reverse of the string and int setters, and the compiler picks between them by the value's
     * type.
     */
    protected void setPreference(Context ctx, String preferences, String key, long value) {
        SharedPreferences sPref = ctx.getSharedPreferences(preferences, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putLong(key, value);
        ed.commit();
    }

	/**
	 * Only a boolean reaches this overload; an int value widens to long and is stored by the long
	 * setter above, and the boolean getter would then throw ClassCastException on that key.
	 */
	protected void setPreference(Context ctx, String preferences, String key, boolean value) {
		SharedPreferences sPref = ctx.getSharedPreferences(preferences, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putBoolean(key, value);
		ed.commit();
	}

}
