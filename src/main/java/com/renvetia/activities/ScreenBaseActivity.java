package com.renvetia.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;

import com.renvetia.R;
import com.renvetia.RenvetiaApplication;
import com.renvetia.datamodels.Fragments;
import com.renvetia.fragments.BaseFragment;
import com.renvetia.utils.Singleton;
import com.renvetia.utils.preferences.StorageManager;

/**
 * Base of the main screens: hosts the pages in R.id.fragment_container, hands the back key to the
 * shown page, opens pages and shows messages from push intents, and asks for the PIN on return.
 */
public abstract class ScreenBaseActivity extends FragmentActivity {

    private static final String CURRENT_FRAGMENT = "CURRENT_FRAGMENT";
    /**
     * Extra holding a R.string.tab_*_title id; 0 opens nothing.
     */
    private static final String PAGE_NAME = "PAGE_NAME";
    private static final String NOTIFICATION_SUBJECT = "NOTIFICATION_SUBJECT";
    private static final String NOTIFICATION_MESSAGE = "NOTIFICATION_MESSAGE";
    /**
     * Local broadcast action through which pushes reach the screen in front.
     */
    private static final String NOTIFICATION_INTENT_FILTER = "NOTIFICATION_INTENT_FILTER";

    public interface OnActionListener {
        void onOpenPageAction(int pageName);
    }

    /**
     * Type of the page shown; kept in saved state, null until the first showFragment.
     */
    protected Fragments currentFragment;
    /**
     * Survives only a configuration change, through onRetainCustomNonConfigurationInstance.
     */
    protected Fragment showedFragment;

    private OnActionListener actionListener;

    /**
     * Handles a push while this screen is resumed, the same way as a start intent.
     */
    private BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getForStartIntent(intent);
        }
    };

    public ScreenBaseActivity() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the subclass builds its UI from them. The shown fragment object comes
        // back whole (with its post) only while the process lives; otherwise it stays null.
        if (savedInstanceState != null) {
            currentFragment = (Fragments) savedInstanceState.getSerializable(CURRENT_FRAGMENT);
            showedFragment = (Fragment) getLastCustomNonConfigurationInstance();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the subclass has built its UI; a rebuilt screen does not repeat the intent.
        if (savedInstanceState == null) {
            getForStartIntent(getIntent());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Fragments is an enum, so it goes into the Bundle as Serializable.
        outState.putSerializable(CURRENT_FRAGMENT, currentFragment);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Keeps the page object itself across a configuration change, which the Bundle cannot
        // hold.
        return showedFragment;
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public abstract int getmCurrentPost();

    public abstract void setmCurrentPost(int mCurrentPost);

    /**
     * replace removes the previous page from the container. Back-stack entries are kept only when
     * addToBackStack is true.
     */
    public void showFragment(Fragment fragment, boolean addToBackStack, Fragments type) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
        // Run now, so a fragment the system restored on a rebuild is replaced before its view is
        // made.
        getSupportFragmentManager().executePendingTransactions();

        // Set only after the transaction has run, so the fields match what is on screen.
        currentFragment = type;
        showedFragment = fragment;
    }

    @Override
    public void onBackPressed() {
        // A BaseFragment page decides what back does; any other page gets the default, which
        // finishes the screen.
        if (showedFragment instanceof BaseFragment) {
            ((BaseFragment) showedFragment).onBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Opens the page named by the PAGE_NAME extra (a R.string.tab_*_title id) and shows a pushed
     * message (NOTIFICATION_SUBJECT, NOTIFICATION_MESSAGE) in a dialog.
     */
    protected void getForStartIntent(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return;
        }
        // With no listener set, the page name is ignored. MainTabsActivity sets its listener in
        // its constructor.
        if (extras.containsKey(PAGE_NAME) && actionListener != null) {
            actionListener.onOpenPageAction(extras.getInt(PAGE_NAME));
        }
        String subject = extras.getString(NOTIFICATION_SUBJECT);
        String message = extras.getString(NOTIFICATION_MESSAGE);
        // Shown if either part is present; a missing part leaves no title or no message.
        if (subject != null || message != null) {
            new AlertDialog.Builder(this).setTitle(subject).setMessage(message)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on resume and unregistered on pause, so only the screen in front shows
        // pushes.
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver,
                new IntentFilter(NOTIFICATION_INTENT_FILTER));

        // PIN lock: with a PIN set, a return after the app was hidden over 2 s asks for it, unless
        // the PIN was just entered or set (the show-security-screen flag, used up here).
        StorageManager manager = new StorageManager();
        Singleton singleton = Singleton.get_instance(this);
        if (manager.isPin(this) && !manager.isRemovePin(this) && RenvetiaApplication.isHiddenApp()
                && !singleton.isShowSecurityScreen()) {
            startActivity(InputPinActivity.getIntent(this, true));
        }
        // Cleared on every resume, so the skip covers one resume only.
        singleton.setIsShowSecurityScreen(false);
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        // Stamped on pause, not only on stop, so going back to a screen below this one within
        // the app does not count as the app having been hidden.
        RenvetiaApplication.setHiddenTime(System.currentTimeMillis());
        super.onPause();
    }
}
