/*
 * Keeps a user id and an access token in the FACEBOOK_PREFERENCES file through the string helpers
 * inherited from StorageManager; each getter returns null until its setter has stored a value.
 */
package com.renvetia.utils.preferences;

import android.content.Context;

public class FacebookStorageManager extends StorageManager {
    private static final String FACEBOOK_PREFERENCES = "FACEBOOK_PREFERENCES";
    private static final String FACEBOOK_USER_ID = "FACEBOOK_USER_ID";
    private static final String FACEBOOK_ACCESS_TOKEN = "FACEBOOK_ACCESS_TOKEN";

    public final String getFbUserId(Context ctx) {
        return super.getPreference(ctx, FACEBOOK_PREFERENCES, FACEBOOK_USER_ID, null);
    }

    public final void setFbUserId(Context ctx, String userId) {
        setPreference(ctx, userId, FACEBOOK_PREFERENCES, FACEBOOK_USER_ID);
    }

    public final String getAccessToken(Context ctx) {
        return super.getPreference(ctx, FACEBOOK_PREFERENCES, FACEBOOK_ACCESS_TOKEN, null);
    }

    public final void setAccessToken(Context ctx, String accessToken) {
        // Storing null deletes the key, because putString with null acts like remove, so
        // getAccessToken then returns null again.
        setPreference(ctx, accessToken, FACEBOOK_PREFERENCES, FACEBOOK_ACCESS_TOKEN);
    }
}
