package com.renvetia.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renvetia.R;
import com.renvetia.managers.NetworkManager;
import com.renvetia.singletons.NetworkDataSingleton;
import com.renvetia.utils.preferences.StorageManager;
import com.valrira.appssonnetwork.models.Settings;

/**
 * Launcher: loads the company data, then opens the PIN screen or the main screen for the menu
 * type, handing on its own extras (a push message or page).
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The callback runs on the loading thread, so the next screen is opened on the UI thread.
        NetworkManager.getNetworkData(this, new NetworkManager.OnCompleteCallback() {
            @Override
            public void onComplete() {
                openNextScreen();
            }

            @Override
            public void onError() {
                // A failed load still moves on, using whatever settings exist or the defaults.
                openNextScreen();
            }
        });
    }

    private void openNextScreen() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StorageManager manager = new StorageManager();
                Class<?> next;
                // Same PIN test as ScreenBaseActivity.onResume: a set PIN that has not been
                // removed opens the PIN screen first.
                if (manager.isPin(SplashActivity.this) && !manager.isRemovePin(SplashActivity.this)) {
                    next = InputPinActivity.class;
                } else {
                    Settings settings = NetworkDataSingleton.getInstance().getSettings();
                    if (settings == null) {
                        settings = new Settings();
                    }
                    // "classic" in any letter case opens the tabs screen; any other value, null
                    // included, opens the slider screen.
                    next = "classic".equalsIgnoreCase(settings.getMenuType()) ? MainTabsActivity.class : MainSliderActivity.class;
                }
                Intent intent = new Intent(SplashActivity.this, next);
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    // Passes on push and page extras, so the main screens can act on them in
                    // onPostCreate.
                    intent.putExtras(extras);
                }
                startActivity(intent);
                // Finished, so back from the next screen does not return here.
                finish();
            }
        });
    }
}
