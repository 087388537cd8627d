/*
 * Builds the tabbed main screen on top of ScreenBaseActivity. Tab titles come from the server
 * Settings. Each tab click or PAGE_NAME request goes through openPage, which builds a new page
 * fragment, hands it to showFragment and highlights the matching tab. The EnumMap mTabs is shared
 * state: openPage treats a type without an entry as Home, so initTabs must run before any page is
 * opened. On a rebuild, super.onCreate restores currentFragment and showedFragment, and this
 * onCreate reads them to bring back the same post or page.
 */
package com.renvetia.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvetia.R;
import com.renvetia.datamodels.Fragments;
import com.renvetia.fragments.BasePostFragment;
import com.renvetia.fragments.ContactUSFragment;
import com.renvetia.fragments.HomeFragment;
import com.renvetia.fragments.NewsFragment;
import com.renvetia.fragments.PhotosFragment;
import com.renvetia.fragments.ShareFragment;
import com.renvetia.fragments.SocialFragment;
import com.renvetia.fragments.SpecialFragment;
import com.renvetia.fragments.VideoFragment;
import com.renvetia.fragments.security.SecurityFragment;
import com.renvetia.services.RegistrationIntentService;
import com.renvetia.singletons.NetworkDataSingleton;
import com.renvetia.utils.Singleton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.valrira.appssonnetwork.models.Settings;

import java.util.EnumMap;
import java.util.Map;

/**
 * Main screen for the "classic" menu type: action bar, the page and a row of tabs below it.
 */
public class MainTabsActivity extends ScreenBaseActivity implements ActionBarHolder {

    private static final int TAB_CHOSEN_COLOR = 0xFFCCCCCC;

    private TextView mTitleTxt;
    /**
     * Holds one tab view per page type that got a tab. EnumMap keeps enum order when selectTab
     * walks it, and its key set is what openPage accepts as a real page.
     */
    private Map<Fragments, TextView> mTabs = new EnumMap<Fragments, TextView>(Fragments.class);
    /**
     * Pages read and write this through ScreenBaseActivity's getter and setter. It is not put in
     * the saved state, so a rebuilt screen starts again at 0.
     */
    private int mCurrentPost = 0;

    public MainTabsActivity() {
        super();
        // Set in the constructor so the listener is in place before
        // ScreenBaseActivity.onPostCreate hands the start intent to getForStartIntent.
        setActionListener(new OnActionListener() {
            @Override
            public void onOpenPageAction(int pageName) {
                // PAGE_NAME holds a R.string.tab_*_title id, which Fragments.getFragmentTitle gives.
                for (Fragments type : Fragments.values()) {
                    // The loop does not stop at a match: if several types shared one id, each
                    // would be opened and the last would stay shown. An extra of 0 opens nothing,
                    // and an id that matches no type opens nothing either.
                    if (pageName != 0 && type.getFragmentTitle() == pageName) {
                        openPage(type);
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tabs);
        mTitleTxt = (TextView) findViewById(R.id.action_bar_title);
        // Tabs must exist before openPage below, since openPage falls back to Home for any type
        // missing from mTabs.
        initTabs();

        // A rebuilt screen shows again the post it showed, else the page it showed, else Home.
        if (showedFragment instanceof BasePostFragment) {
            // The post fragment is cloned into a new instance for this activity. The restored
            // currentFragment stays its type while the News tab is marked.
            showFragment(BasePostFragment.clone((BasePostFragment) showedFragment), false, currentFragment);
            selectTab(Fragments.NEWS);
        } else {
            // On a first start currentFragment is null, and EnumMap.containsKey(null) is false, so
            // openPage shows Home. A PAGE_NAME extra is handled afterwards, in onPostCreate.
            openPage(currentFragment);
        }

        // Registers for push as MainSliderActivity does.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            startService(new Intent(this, RegistrationIntentService.class));
        }
    }

    private void initTabs() {
        Settings settings = NetworkDataSingleton.getInstance().getSettings();
        if (settings == null) {
            // With no Settings loaded (SplashActivity also goes on after a failed load), a new
            // Settings supplies the tab titles.
            settings = new Settings();
        }
        addTab(Fragments.HOME, settings.getMenuHomeTitle());
        addTab(Fragments.PHOTOS, settings.getMenuPhotosTitle());
        addTab(Fragments.SPECIAL, settings.getMenuSpecialsTitle());
        addTab(Fragments.NEWS, settings.getMenuNewsTitle());
        addTab(Fragments.VIDEO, settings.getMenuVideosTitle());
        addTab(Fragments.CONTACT_US, settings.getMenuContactsTitle());
        addTab(Fragments.SOCIAL, settings.getMenuSocialsTitle());
        // Without this tab, a request for SECURITY falls back to Home in openPage.
        if (settings.getEnableSecurityMenu()) {
            addTab(Fragments.SECURITY, settings.getMenuSecurityTitle());
        }
        // Tabs appear left to right in the order of these calls.
        addTab(Fragments.SHARE, settings.getMenuShareTitle());
    }

    private void addTab(final Fragments type, String title) {
        TextView tab = new TextView(this);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        // Padding is in pixels, 30 on each side.
        tab.setPadding(30, 0, 30, 0);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the tab already shown does nothing, so its page fragment is not
                // replaced.
                if (currentFragment != type) {
                    openPage(type);
                }
            }
        });
        ((LinearLayout) findViewById(R.id.tabs_container)).addView(tab,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mTabs.put(type, tab);
    }

    /**
     * Shows the page of a tab and marks its tab as chosen; a type without a tab opens Home.
     */
    private void openPage(Fragments type) {
        if (!mTabs.containsKey(type)) {
            type = Fragments.HOME;
        }
        Fragment page;
        switch (type) {
            case PHOTOS: page = new PhotosFragment(); break;
            case SPECIAL: page = new SpecialFragment(); break;
            case NEWS: page = new NewsFragment(); break;
            case VIDEO: page = new VideoFragment(); break;
            case CONTACT_US: page = new ContactUSFragment(); break;
            case SOCIAL: page = new SocialFragment(); break;
            case SECURITY: page = new SecurityFragment(); break;
            case SHARE: page = new ShareFragment(); break;
            default: page = new HomeFragment(); break;
        }
        // The page is not added to the back stack, because ScreenBaseActivity.onBackPressed hands
        // the back key to the shown page.
        showFragment(page, false, type);
        selectTab(type);
    }

    private void selectTab(Fragments type) {
        for (Map.Entry<Fragments, TextView> tab : mTabs.entrySet()) {
            // Every tab is reset, so exactly one ends up marked, or none for a type that has no
            // tab.
            boolean chosen = tab.getKey() == type;
            tab.getValue().setSelected(chosen);
            tab.getValue().setBackgroundColor(chosen ? TAB_CHOSEN_COLOR : Color.TRANSPARENT);
        }
    }

    @Override
    public void initActionBar(String aTitle) {
        mTitleTxt.setText(aTitle);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent reaching the running screen opens its page and shows its message here,
        // since onPostCreate only handles the first start intent.
        getForStartIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this screen class as the current activity in Singleton each time the screen
        // comes to the front.
        Singleton.get_instance(this).setmCurrentActivity(getClass());
    }

    @Override
    public int getmCurrentPost() {
        return mCurrentPost;
    }

    @Override
    public void setmCurrentPost(int mCurrentPost) {
        this.mCurrentPost = mCurrentPost;
    }
}
