package com.renvetia.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.renvetia.BuildConfig;
import com.renvetia.R;
import com.renvetia.utils.preferences.StorageManager;
import com.valrira.appssonnetwork.RestApiManager;

/**
 * Gets this install's push token and registers it with the company API; the token and app version
 * are stored only after the API took it.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            // getToken blocks. It runs here on the IntentService worker thread, off the main
            // thread.
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            Log.d("push_test", "GCM Registration Token: " + token);

            // If this call throws, the storing below is skipped, so the stored token and version
            // stay as they were.
            new RestApiManager("auto-mechanics").postDeviceSync(token);

            StorageManager storageManager = new StorageManager();
            storageManager.setPropertyRegIdGCM(this, token);
            // Kept next to the token, so the pair records which build registered it.
            storageManager.setPropertyAppVersionGCM(this, BuildConfig.VERSION_CODE);
        } catch (Exception e) {
            // Registration is tried again on the next start or token refresh.
            Log.d(TAG, "Failed to complete token refresh", e);
        }
    }
}
