package com.renvetia.services;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.iid.InstanceIDListenerService;

public class RenvetiaInstanceIDListenerService extends InstanceIDListenerService {

    /**
     * Called if InstanceID token is updated. This may occur if the security of
     * the previous token had been compromised. Note that this is called when the InstanceID token
     * is initially generated so this is where you would retrieve the token.
     */
    @Override
    public void onTokenRefresh() {
        Log.d("push_test", "RenvetiaInstanceIDListenerService");
        // A token refresh starts RegistrationIntentService again so the new token is registered.
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }

}
