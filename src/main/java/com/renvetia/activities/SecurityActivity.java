/*
 * Hosts one PIN flow in a single screen. newIntent stores a key, and onCreate turns it back into a
 * SecuritiesFragments value and puts the matching fragment in security_container_frame, using
 * framework android.app fragments. Titles set by those fragments reach the layout through
 * onTitleChanged, and the back key goes to the shown fragment's onBack.
 */
package com.renvetia.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.renvetia.R;
import com.renvetia.fragments.security.ChangePinFragment;
import com.renvetia.fragments.security.RemovePinFragment;
import com.renvetia.fragments.security.SetPinFragment;

/**
 * Hosts one PIN screen (set, change or remove), chosen by the key it is started with.
 */
public class SecurityActivity extends Activity {

    private static final String FRAGMENT_KEY = "FRAGMENT_KEY";

    public enum SecuritiesFragments {
        SET_PIN_FRAG, CHANGE_PIN_FRAG, REMOVE_PIN_FRAG;

        /**
         * Returns the constant's name, so a key made here is read back by valueOf in onCreate.
         * This is the value to pass to newIntent.
         */
        public String getKey() {
            return name();
        }
    }

    public static Intent newIntent(Context context, String key) {
        Intent intent = new Intent(context, SecurityActivity.class);
        intent.putExtra(FRAGMENT_KEY, key);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);

        // On a rebuild the framework restores the fragment itself.
        if (savedInstanceState == null) {
            Fragment fragment;
            // Precondition: the extra is a getKey() value. valueOf throws on null or on any string
            // that is not a constant name.
            switch (SecuritiesFragments.valueOf(getIntent().getStringExtra(FRAGMENT_KEY))) {
                case CHANGE_PIN_FRAG: fragment = ChangePinFragment.newInstance(); break;
                case REMOVE_PIN_FRAG: fragment = RemovePinFragment.newInstance(); break;
                // SET_PIN_FRAG lands here.
                default: fragment = SetPinFragment.newInstance(); break;
            }
            getFragmentManager().beginTransaction().replace(R.id.security_container_frame, fragment).commit();
        }
    }

    /**
     * The fragments call setTitle; the theme has no action bar, so the title is shown in the layout.
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        TextView titleTxt = (TextView) findViewById(R.id.security_title_txt);
        // The view is null until the layout is set, so a title change before that only reaches the
        // base class.
        if (titleTxt != null) {
            titleTxt.setText(title);
        }
    }

    /**
     * Each fragment's onBack finishes this screen.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getFragmentManager().findFragmentById(R.id.security_container_frame);
        if (fragment instanceof SetPinFragment) {
            ((SetPinFragment) fragment).onBack();
        } else if (fragment instanceof ChangePinFragment) {
            ((ChangePinFragment) fragment).onBack();
        } else if (fragment instanceof RemovePinFragment) {
            ((RemovePinFragment) fragment).onBack();
        } else {
            // With any other fragment or none, the default handling finishes the activity, since
            // no transaction here uses the back stack.
            super.onBackPressed();
        }
    }
}
