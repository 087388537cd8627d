/*
 * Hosts the app's main screen: a left sliding menu of sections plus one fragment container, with a
 * share group and a security entry that appears only when enabled in settings. Startup reads the
 * last location, builds the layout, picks a light or dark menu look, restores the fragment named
 * by the inherited currentFragment and highlights that section's row, then starts push
 * registration. Menu rows, the base class's page-action callback and the security row all go
 * through tabClicked. That method swaps the highlighted row and the fragment and toggles the menu.
 * Profile, settings and theme data are read from NetworkDataSingleton and Singleton. A portrait
 * configuration change rebuilds the whole screen through initOnCreate.
 */
package com.renvetia.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvetia.RenvetiaApplication;
import com.renvetia.R;
import com.renvetia.datamodels.Fragments;
import com.renvetia.db.DbAdapter;
import com.renvetia.fragments.BasePostFragment;
import com.renvetia.fragments.ContactUSFragment;
import com.renvetia.fragments.HomeFragment;
import com.renvetia.fragments.NewsFragment;
import com.renvetia.fragments.PhotosFragment;
import com.renvetia.fragments.ReadMoreFragment;
import com.renvetia.fragments.SocialFragment;
import com.renvetia.fragments.SpecialFragment;
import com.renvetia.fragments.VideoFragment;
import com.renvetia.fragments.security.SecurityFragment;
import com.renvetia.listeners.CustomLocationListener;
import com.renvetia.listeners.IKeyboardListener;
import com.renvetia.services.RegistrationIntentService;
import com.renvetia.singletons.NetworkDataSingleton;
import com.renvetia.utils.CommonUtils;
import com.renvetia.utils.Singleton;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.model.LatLng;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.valrira.appssonnetwork.models.CompanyProfile;
import com.valrira.appssonnetwork.models.Settings;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

/**
 * Besides driving the menu, the activity serves as the ActionBarHolder for its fragments: it sets
 * the action bar title and stores the current post index.
 */
public class MainSliderActivity extends ScreenBaseActivity implements ActionBarHolder {

    /**
     * Drawable ids chosen by initTheme: fieldSelector is the normal background of a menu row and
     * fieldPressed marks the selected one. Both stay 0 until initTheme has run, so nothing may
     * paint a row before that.
     */
    private int fieldSelector;
    private int fieldPressed;
    /**
     * Starts true, but init() overwrites it while the sliding menu is built. initOnCreate then
     * hands the result to initTheme.
     */
    private boolean isDarkTheme = true;

    /**
     * The menu row currently painted with fieldPressed. tabClicked resets it to fieldSelector
     * before pointing it at the new row, so only one row looks selected at a time.
     */
    private RelativeLayout currentContainer;

    private RelativeLayout profileContainer;

    private RelativeLayout homeContainer;
    private RelativeLayout photosContainer;
    private RelativeLayout specialContainer;
    private RelativeLayout newsContainer;
    private RelativeLayout videoContainer;
    private RelativeLayout contactUsContainer;
    private RelativeLayout socialContainer;
    private RelativeLayout mSecurityContainer;

    private RelativeLayout shareContainer;
    private RelativeLayout twitterContainer;
    private RelativeLayout facebookContainer;
    private RelativeLayout mEmailContainer;
    private RelativeLayout mSmsContainer;
    private ScrollView scrollView;

    private ImageView mCompanyImage;
    private TextView mCompanyName;

    private TextView screenTitle;

    /**
     * Loaded once per activity instance and reused when initOnCreate runs again after a rotation.
     */
    private Typeface typeface;

    /**
     * Rebuilt by each initOnCreate call, and the menu-row containers are looked up again after it
     * is attached.
     */
    private SlidingMenu menu;
    private TextView mTitleTxt;
    /**
     * Only one progress dialog at a time: showDialog dismisses any earlier one first, and
     * dismissDialog sets the field back to null.
     */
    private ProgressDialog mDialog;


    public MainSliderActivity() {
        super();
        // The listener is set in the constructor, before onCreate, so it is in place before any
        // page action is dispatched by the base class.
        this.setActionListener(new ScreenActionListener());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Location is read only with a connection. Without one the user sees an alert, but the
        // screen is still built below.
        if (CommonUtils.hasConnection(this)) {
            initLocation();
        } else {
            CommonUtils.showAlertConnection(this);
        }
        // The screen is built on every start, whatever the connectivity result.
        initOnCreate();

        // Registration runs last, after the UI exists, because checkPlayServices may show an error
        // dialog on this activity.
        registerGCM();
    }

    /**
     * Passes the new intent to the base class's handler before calling the framework's own
     * onNewIntent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        getForStartIntent(intent);

        super.onNewIntent(intent);
    }

    private void initLocation() {
        CustomLocationListener listener = new CustomLocationListener();
        // The listener is passed along to CommonUtils.getLocation. The value returned now may be
        // null, and then nothing is stored.
        Location location = CommonUtils.getLocation(this, listener);

        CompanyProfile profile = NetworkDataSingleton.getInstance().getProfile();
        // The location is stored as the current LatLng only if a company profile has already been
        // loaded. Any error while storing it is printed and ignored.
        if (location != null && profile != null) {
            try {
                Singleton.get_instance(this).setmCurrentLocation(
                        new LatLng(location.getLatitude(), location.getLongitude()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the whole screen from the layout. It runs from onCreate and again on each portrait
     * configuration change, so every view reference and the sliding menu are replaced each time it
     * runs.
     */
    private void initOnCreate() {
        setContentView(R.layout.activity_main_slider);

        if (typeface == null) {
            typeface = Typeface.createFromAsset(getAssets(), "typefaces/HelveticaNeue.otf");
        }

        ImageView ivBg = (ImageView) findViewById(R.id.bg);
        // The full-screen background image comes from the theme URL held in NetworkDataSingleton
        // and is loaded through the application's shared image loader.
        RenvetiaApplication.getsImageLoader().displayImage(NetworkDataSingleton.getInstance().getTheme().getBackgroundImageUrl(), ivBg, RenvetiaApplication.getmImageOptions(true));
        saveUIReferences();
        initActionBarButton();

        // Order matters here. initSlidingMenu attaches the menu and runs init(), which sets
        // isDarkTheme. initSliderReferences can only find the menu rows once the menu is attached.
        // initTheme uses those rows and sets fieldPressed, which is needed further down.
        initSlidingMenu();
        initSliderReferences();
        initTheme(isDarkTheme);

        // Restores the section that was showing, taken from the inherited currentFragment, and
        // remembers the matching row so it can be highlighted.
        if (currentFragment != null && currentFragment == Fragments.CONTACT_US) {
            showFragment(new ContactUSFragment(), false, Fragments.CONTACT_US);

            currentContainer = contactUsContainer;
        } else if (currentFragment != null && currentFragment == Fragments.NEWS) {
            showFragment(new NewsFragment(), false, Fragments.NEWS);

            currentContainer = newsContainer;
        } else if (currentFragment != null && currentFragment == Fragments.SPECIAL) {
            showFragment(new SpecialFragment(), false, Fragments.SPECIAL);

            currentContainer = specialContainer;
        } else if (currentFragment != null && currentFragment == Fragments.SOCIAL) {
            showFragment(new SocialFragment(), false, Fragments.SOCIAL);

            currentContainer = socialContainer;
        } else if (currentFragment != null && currentFragment == Fragments.PHOTOS) {
            showFragment(new PhotosFragment(), false, Fragments.PHOTOS);

            currentContainer = photosContainer;
        } else if (currentFragment != null && currentFragment == Fragments.SECURITY) {
            showFragment(new SecurityFragment(), false, Fragments.SECURITY);

            currentContainer = mSecurityContainer;
        } else if (currentFragment != null && currentFragment == Fragments.VIDEO){
            showFragment(new VideoFragment(), false, Fragments.VIDEO);

            currentContainer = videoContainer;
        } else if (currentFragment != null && currentFragment == Fragments.POST){
            if (showedFragment != null) {
                BasePostFragment frag = BasePostFragment.clone((BasePostFragment)showedFragment);
                showFragment(frag, false, Fragments.POST);
            } else {
                showFragment(new NewsFragment(), false, Fragments.NEWS);
            }

            currentContainer = newsContainer;
        } else {
            // Any other value, including null, shows Home, and currentFragment is passed through
            // as it is.
            showFragment(new HomeFragment(), false, currentFragment);

            currentContainer = homeContainer;
        }

        // Highlights the restored section's row. fieldPressed must already be set by initTheme,
        // otherwise 0 would be passed.
        currentContainer.setBackgroundResource(fieldPressed);

        // The logo and company name in the menu header are filled in only when a profile has been
        // loaded.
        CompanyProfile profile = NetworkDataSingleton.getInstance().getProfile();
        if (profile != null) {
            RenvetiaApplication.getsImageLoader().displayImage(profile.getLogoUrl(), mCompanyImage, RenvetiaApplication.getmImageOptions(false));
            mCompanyName.setText(profile.getName());
        }

        // This runs after initActionBarButton, which is what sets mTitleTxt.
        setTypefaces();
    }

    /**
     * Creates a left-side menu that the user can open by swiping anywhere on the screen, then
     * fills it from the slider_view layout. The menu's background and titles are styled right
     * after attaching.
     */
    private void initSlidingMenu() {
        // configure the SlidingMenu
        menu = new SlidingMenu(this);
        menu.setMode(SlidingMenu.LEFT);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        menu.setBehindOffsetRes(R.dimen.sliding_menu_width);
        menu.setFadeDegree(0.5f);
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        menu.setMenu(R.layout.slider_view);

        // Each time the menu opens, the fragment on screen is asked to close its keyboard.
        menu.setOnOpenedListener(new OnOpenedMenuListener());

        // init() must run before initTheme, because it decides the value of isDarkTheme.
        init();
        initTitles();
    }

    /**
     * Sets the menu row titles from the loaded settings and applies the shared typeface to them.
     * When settings are null nothing is changed, and the layout's own text and font stay.
     */
    private void initTitles() {
        View view = menu.getMenu();
        Settings settings = NetworkDataSingleton.getInstance().getSettings();

        if (settings != null) {
            TextView title = null;

            title = (TextView) view.findViewById(R.id.home_title);
            initMenuItemTextView(title, typeface, settings.getMenuHomeTitle());

            title = (TextView) view.findViewById(R.id.photos_title);
            initMenuItemTextView(title, typeface, settings.getMenuPhotosTitle());

            title = (TextView) view.findViewById(R.id.special_title);
            initMenuItemTextView(title, typeface, settings.getMenuSpecialsTitle());

            title = (TextView) view.findViewById(R.id.news_title);
            initMenuItemTextView(title, typeface, settings.getMenuNewsTitle());

            title = (TextView) view.findViewById(R.id.social_title);
            initMenuItemTextView(title, typeface, settings.getMenuSocialsTitle());

            title = (TextView) view.findViewById(R.id.video_title);
            initMenuItemTextView(title, typeface, settings.getMenuVideosTitle());

            title = (TextView) view.findViewById(R.id.contact_us_title);
            initMenuItemTextView(title, typeface, settings.getMenuContactsTitle());

            title = (TextView) view.findViewById(R.id.share_title);
            initMenuItemTextView(title, typeface, settings.getMenuShareAppViaTitle());

            title = (TextView) view.findViewById(R.id.security_title);
            initMenuItemTextView(title, typeface, settings.getMenuSecurityTitle());

            // For the profile name and the share entries, the title passed is null, so only the
            // typeface is applied and the existing text is kept.
            title = (TextView) view.findViewById(R.id.profile_name);
            initMenuItemTextView(title, typeface, null);

            title = (TextView) view.findViewById(R.id.twitter_title);
            initMenuItemTextView(title, typeface, null);

            title = (TextView) view.findViewById(R.id.facebook_title);
            initMenuItemTextView(title, typeface, null);

            title = (TextView) view.findViewById(R.id.email_title);
            initMenuItemTextView(title, typeface, null);

            title = (TextView) view.findViewById(R.id.sms_title);
            initMenuItemTextView(title, typeface, null);
        }
    }

    /**
     * A null title keeps the text already in the view, and a null typeface keeps its font. So a
     * call with both null changes nothing.
     */
    private void initMenuItemTextView (TextView tv, Typeface typeface, String title) {
        if (title != null) {
            tv.setText(title);
        }
        if (typeface != null) {
            tv.setTypeface(typeface);
        }
    }

    /**
     * Chooses the menu background and sets isDarkTheme from the stored settings. Any missing level
     * falls back to the white look.
     */
    private void init() {
        View view = menu.getMenu();

        // Missing Singleton or missing settings means white.
        if (Singleton.get_instance(this) == null) {
            view.setBackgroundResource(R.drawable.sidebar_bg_nor_white);

            isDarkTheme = false;
        } else if (Singleton.get_instance(this).getmSettings() == null) {
            view.setBackgroundResource(R.drawable.sidebar_bg_nor_white);

            isDarkTheme = false;
        } else if (Singleton.get_instance(this).getmSettings().getmMenuMode() == null) {
            DbAdapter adapter = new DbAdapter(this);
            Singleton.get_instance(this).setmSettings(adapter.getSettings());
            adapter.close();

            view.setBackgroundResource(R.drawable.sidebar_bg_nor_white);

            isDarkTheme = false;
        } else {
            // The dark or white choice is made from NetworkDataSingleton's menu type, compared
            // without case: "White" or "WHITE" also give the light menu. If those settings are
            // null, the background and isDarkTheme are left unchanged, which is dark on a fresh
            // instance.
            Settings settings = NetworkDataSingleton.getInstance().getSettings();

            if (settings != null) {
                if (settings.getMenuType().equalsIgnoreCase("white")) {
                    view.setBackgroundResource(R.drawable.sidebar_bg_nor_white);

                    isDarkTheme = false;
                } else {
                    view.setBackgroundResource(R.drawable.sidebar_bg_nor_dark);

                    isDarkTheme = true;
                }
            }
        }
    }

    /**
     * The back button in the action bar opens or closes the menu rather than navigating back.
     */
    private void initActionBarButton() {
        RelativeLayout backButton = (RelativeLayout) findViewById(R.id.back_button);
        // This is the same view that saveUIReferences stores in screenTitle. One field is used for
        // the title text, the other for its font.
        mTitleTxt = (TextView) findViewById(R.id.action_bar_title);
        backButton.setOnClickListener(new BackBtnListener());
    }

    /**
     * Looks at the fragment in the container. For the contact form it hides the keyboard before
     * the menu slides, and then toggles the menu.
     */
    private final class BackBtnListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Fragment frag = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (frag != null) {
                if (frag instanceof ContactUSFragment) {
                    ((ContactUSFragment)frag).dismissKeyboard();
                }
            }

            menu.toggle(true);
        }
    }

    /**
     * Creates the font from assets again instead of reusing the typeface field, and applies it
     * only to the action bar title.
     */
    private void setTypefaces() {
        Typeface helveticaNeue = Typeface.createFromAsset(getAssets(), "typefaces/HelveticaNeue.otf");
        mTitleTxt.setTypeface(helveticaNeue);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The progress dialog is closed whenever the activity pauses. dismissDialog handles the
        // case where no dialog exists.
        dismissDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Records this activity's class in the Singleton as the one on screen each time it comes
        // back to the foreground.
        Singleton.get_instance(this).setmCurrentActivity(getClass());
    }

    /**
     * Looks up every menu row and wires its click. This only works after initSlidingMenu has
     * attached the menu, because the rows live in slider_view.
     */
    private void initSliderReferences() {
        scrollView = (ScrollView) findViewById(R.id.scroll_view);

        profileContainer = (RelativeLayout) findViewById(R.id.profile_container);

        homeContainer = (RelativeLayout) findViewById(R.id.home_container);
        photosContainer = (RelativeLayout) findViewById(R.id.photos_container);
        specialContainer = (RelativeLayout) findViewById(R.id.special_container);
        newsContainer = (RelativeLayout) findViewById(R.id.news_container);
        videoContainer = (RelativeLayout) findViewById(R.id.video_container);
        contactUsContainer = (RelativeLayout) findViewById(R.id.contact_us_container);
        socialContainer = (RelativeLayout) findViewById(R.id.social_container);
        shareContainer = (RelativeLayout) findViewById(R.id.share_container);
        twitterContainer = (RelativeLayout) findViewById(R.id.twitter_container);
        facebookContainer = (RelativeLayout) findViewById(R.id.facebook_container);
        mEmailContainer = (RelativeLayout) findViewById(R.id.email_container);
        mSmsContainer = (RelativeLayout) findViewById(R.id.sms_container);

        mCompanyImage = (ImageView) findViewById(R.id.profile_photo);
        mCompanyName = (TextView) findViewById(R.id.profile_name);

        mSecurityContainer = (RelativeLayout) findViewById(R.id.security_container);

        // The four share entries act directly and never change the highlighted row or the
        // fragment.
        mSmsContainer.setOnClickListener(new SMSClickListener());
        mEmailContainer.setOnClickListener(new EmailClickListener());
        facebookContainer.setOnClickListener(new FBClickListener());
        twitterContainer.setOnClickListener(new TwitterClickListener());

        homeContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tabClicked(Fragments.HOME);
            }
        });

        photosContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tabClicked(Fragments.PHOTOS);
            }
        });

        specialContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tabClicked(Fragments.SPECIAL);

            }
        });

        newsContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tabClicked(Fragments.NEWS);

            }
        });

        videoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabClicked(Fragments.VIDEO);
            }
        });

        contactUsContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tabClicked(Fragments.CONTACT_US);

            }
        });

        socialContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tabClicked(Fragments.SOCIAL);

            }
        });

        // The share row works as a toggle. It looks at the twitter entry to decide: if it is not
        // visible, all four entries are shown; otherwise all four are hidden.
        shareContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareFields(twitterContainer.getVisibility() != View.VISIBLE);
            }
        });

        // With settings loaded, the security row is shown and clickable only when enabled in them.
        // When settings are null, its visibility and listener are left as they were.
        Settings settings = NetworkDataSingleton.getInstance().getSettings();

        if (settings != null) {
            if (settings.getEnableSecurityMenu()) {
                mSecurityContainer.setVisibility(View.VISIBLE);
                mSecurityContainer.setOnClickListener(new SecurityClickListener());
            } else {
                mSecurityContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hidden share entries are set to INVISIBLE, not GONE, so they keep their space in the layout.
     */
    private void showShareFields(boolean show) {
        if (show) {
            twitterContainer.setVisibility(View.VISIBLE);
            facebookContainer.setVisibility(View.VISIBLE);
            mSmsContainer.setVisibility(View.VISIBLE);
            mEmailContainer.setVisibility(View.VISIBLE);

            // The scroll is posted so that it runs after the next layout pass, once the new
            // visibility has been measured. Showing scrolls to the bottom so the entries can be
            // seen; hiding scrolls back to the top.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        } else {
            twitterContainer.setVisibility(View.INVISIBLE);
            facebookContainer.setVisibility(View.INVISIBLE);
            mSmsContainer.setVisibility(View.INVISIBLE);
            mEmailContainer.setVisibility(View.INVISIBLE);

            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            });
        }
    }

    /**
     * Called by fragments through ActionBarHolder. The title is ignored until saveUIReferences has
     * found the title view.
     */
    @Override
    public void initActionBar(String title) {
        if (screenTitle != null) {
            screenTitle.setText(title);
        }
    }

    private void saveUIReferences() {
        // Must run after setContentView, because it looks the view up in the new layout.
        screenTitle = (TextView) findViewById(R.id.action_bar_title);
    }

    /**
     * Switches to the chosen section. If it differs from currentFragment, the old row goes back to
     * fieldSelector, the new row becomes currentContainer painted with fieldPressed, and a new
     * fragment is shown. Choosing the section already showing does not recreate it.
     */
    private void tabClicked(Fragments fragment) {
        switch (fragment) {
            case HOME:

                // For example, clicking Home while PHOTOS is current resets the Photos row,
                // highlights Home and shows a new HomeFragment. Clicking Home again only toggles
                // the menu.
                if (currentFragment != fragment) {
                    currentContainer.setBackgroundResource(fieldSelector);

                    currentContainer = homeContainer;
                    currentContainer.setBackgroundResource(fieldPressed);

                    showFragment(new HomeFragment(), false, Fragments.HOME);
                }

                // The menu is toggled on every click, even when the section did not change, so a
                // click on the current section just slides the menu away.
                menu.toggle(true);

                break;

            case PHOTOS:

                if (currentFragment != fragment) {
                    currentContainer.setBackgroundResource(fieldSelector);

                    currentContainer = photosContainer;
                    currentContainer.setBackgroundResource(fieldPressed);
                    showFragment(new PhotosFragment(), false, Fragments.PHOTOS);
                }

                menu.toggle(true);

                break;

            case SPECIAL:

                if (currentFragment != fragment) {
                    currentContainer.setBackgroundResource(fieldSelector);

                    currentContainer = specialContainer;
                    currentContainer.setBackgroundResource(fieldPressed);
                    showFragment(new SpecialFragment(), false, Fragments.SPECIAL);
                }

                menu.toggle(true);

                break;

            case NEWS:

                if (currentFragment != fragment) {
                    currentContainer.setBackgroundResource(fieldSelector);

                    currentContainer = newsContainer;
                    currentContainer.setBackgroundResource(fieldPressed);
                    showFragment(new NewsFragment(), false, Fragments.NEWS);
                }

                menu.toggle(true);

                break;

            case VIDEO:

                if (currentFragment != fragment) {
                    currentContainer.setBackgroundResource(fieldSelector);

                    currentContainer = videoContainer;
                    currentContainer.setBackgroundResource(fieldPressed);
                    showFragment(new VideoFragment(), false, Fragments.VIDEO);
                }

                menu.toggle(true);

                break;

            case CONTACT_US:

                if (currentFragment != fragment) {
                    currentContainer.setBackgroundResource(fieldSelector);

                    currentContainer = contactUsContainer;
                    currentContainer.setBackgroundResource(fieldPressed);
                    showFragment(new ContactUSFragment(), false, Fragments.CONTACT_US);
                }

                menu.toggle(true);

                break;

            case SOCIAL:

                if (currentFragment != fragment) {
                    currentContainer.setBackgroundResource(fieldSelector);

                    currentContainer = socialContainer;
                    currentContainer.setBackgroundResource(fieldPressed);
                    showFragment(new SocialFragment(), false, Fragments.SOCIAL);
                }

                menu.toggle(true);

                break;

            case POST:

                if (currentFragment != fragment) {
                    showFragment(new ReadMoreFragment(), false, Fragments.POST);
                }

            case SECURITY:

                if (currentFragment != fragment) {
                    currentContainer.setBackgroundResource(fieldSelector);

                    currentContainer = mSecurityContainer;
                    currentContainer.setBackgroundResource(fieldPressed);
                    showFragment(new SecurityFragment(), false, Fragments.SECURITY);
                }

                menu.toggle(true);

                break;

            // Any value without its own case is treated as Home.
            default:

                if (currentFragment != fragment) {
                    currentContainer.setBackgroundResource(fieldSelector);

                    currentContainer = homeContainer;
                    currentContainer.setBackgroundResource(fieldPressed);
                    showFragment(new HomeFragment(), false, Fragments.HOME);
                }

                menu.toggle(true);

                break;
        }
    }

    /**
     * Applies the light look to the slider by setting every icon, divider, text colour and row
     * background. It also sets the two row drawables that tabClicked uses. The dark branch changes
     * only those two drawables and leaves the rest as inflated.
     */
    public void initTheme(boolean isDark) {
        if (!isDark) {
            fieldSelector = R.drawable.slider_white_field_selector;
            fieldPressed = R.drawable.sidebar_bg_pre_white;

            // The rows looked up through findViewById here must already be attached, so this runs
            // after initSlidingMenu and initSliderReferences.
            scrollView.setBackgroundResource(R.drawable.sidebar_bg_nor_white);

            ((ImageView)findViewById(R.id.home_icon)).setImageResource(R.drawable.slider_home_icon_selector);
            ((ImageView)findViewById(R.id.photos_icon)).setImageResource(R.drawable.slider_photos_icon_selector);
            ((ImageView)findViewById(R.id.special_icon)).setImageResource(R.drawable.slider_special_icon_selector);
            ((ImageView)findViewById(R.id.news_icon)).setImageResource(R.drawable.slider_news_icon_selector);
            ((ImageView)findViewById(R.id.video_icon)).setImageResource(R.drawable.slider_video_icon_selector);
            ((ImageView)findViewById(R.id.contact_us_icon)).setImageResource(R.drawable.slider_contact_us_icon_selector);
            ((ImageView)findViewById(R.id.social_icon)).setImageResource(R.drawable.slider_social_icon_selector);
            ((ImageView)findViewById(R.id.twitter_icon)).setImageResource(R.drawable.slider_twitter_icon_selector);
            ((ImageView)findViewById(R.id.facebook_icon)).setImageResource(R.drawable.slider_facebook_icon_selector);
            ((ImageView)findViewById(R.id.email_icon)).setImageResource(R.drawable.slider_email_icon_selector);
            ((ImageView)findViewById(R.id.sms_icon)).setImageResource(R.drawable.slider_sms_icon_selector);
            ((ImageView)findViewById(R.id.profile_photo)).setImageResource(R.drawable.slider_profile_photo_white_selector);
            ((ImageView)findViewById(R.id.security_icon)).setImageResource(R.drawable.slider_security_field_white_selector);

            findViewById(R.id.search_divider).setBackgroundResource(R.drawable.sidebar_divider_white);
            findViewById(R.id.profile_divider).setBackgroundResource(R.drawable.sidebar_divider_white);
            findViewById(R.id.home_divider).setBackgroundResource(R.drawable.sidebar_divider_white);
            findViewById(R.id.photos_divider).setBackgroundResource(R.drawable.sidebar_divider_white);
            findViewById(R.id.special_divider).setBackgroundResource(R.drawable.sidebar_divider_white);
            findViewById(R.id.news_divider).setBackgroundResource(R.drawable.sidebar_divider_white);
            findViewById(R.id.video_divider).setBackgroundResource(R.drawable.sidebar_divider_white);
            findViewById(R.id.contact_us_divider).setBackgroundResource(R.drawable.sidebar_divider_white);
            findViewById(R.id.share_twitter_divider).setBackgroundResource(R.drawable.sidebar_divider_white);
            findViewById(R.id.share_facebook_divider).setBackgroundResource(R.drawable.sidebar_divider_white);
            findViewById(R.id.share_email_divider).setBackgroundResource(R.drawable.sidebar_divider_white);
            findViewById(R.id.share_sms_divider).setBackgroundResource(R.drawable.sidebar_divider_white);
            findViewById(R.id.share_top_divider).setBackgroundResource(R.drawable.sidebar_divider_white);
            findViewById(R.id.share_bottom_divider).setBackgroundResource(R.drawable.sidebar_divider_white);
            findViewById(R.id.security_divider).setBackgroundResource(R.drawable.sidebar_divider_white);

            ((ImageView)findViewById(R.id.share_icon)).setImageResource(R.drawable.sidebar_icon_share_nor_white);

            // A single text colour from resources is used for the profile name and every menu
            // title.
            int textColor = getResources().getColor(R.color.slider_white_theme_text_color);
            ((TextView)findViewById(R.id.profile_name)).setTextColor(textColor);
            ((TextView)findViewById(R.id.home_title)).setTextColor(textColor);
            ((TextView)findViewById(R.id.photos_title)).setTextColor(textColor);
            ((TextView)findViewById(R.id.special_title)).setTextColor(textColor);
            ((TextView)findViewById(R.id.news_title)).setTextColor(textColor);
            ((TextView)findViewById(R.id.video_title)).setTextColor(textColor);
            ((TextView)findViewById(R.id.contact_us_title)).setTextColor(textColor);
            ((TextView)findViewById(R.id.social_title)).setTextColor(textColor);
            ((TextView)findViewById(R.id.twitter_title)).setTextColor(textColor);
            ((TextView)findViewById(R.id.facebook_title)).setTextColor(textColor);
            ((TextView)findViewById(R.id.email_title)).setTextColor(textColor);
            ((TextView)findViewById(R.id.sms_title)).setTextColor(textColor);
            ((TextView)findViewById(R.id.security_title)).setTextColor(textColor);

            // Every row goes back to the normal selector, including the highlighted one. This is
            // why initOnCreate paints currentContainer with fieldPressed only after initTheme.
            profileContainer.setBackgroundResource(R.drawable.slider_white_field_selector);
            homeContainer.setBackgroundResource(R.drawable.slider_white_field_selector);
            photosContainer.setBackgroundResource(R.drawable.slider_white_field_selector);
            specialContainer.setBackgroundResource(R.drawable.slider_white_field_selector);
            newsContainer.setBackgroundResource(R.drawable.slider_white_field_selector);
            videoContainer.setBackgroundResource(R.drawable.slider_white_field_selector);
            contactUsContainer.setBackgroundResource(R.drawable.slider_white_field_selector);
            socialContainer.setBackgroundResource(R.drawable.slider_white_field_selector);
            shareContainer.setBackgroundResource(R.drawable.slider_white_field_selector);
            twitterContainer.setBackgroundResource(R.drawable.slider_white_field_selector);
            facebookContainer.setBackgroundResource(R.drawable.slider_white_field_selector);
            mEmailContainer.setBackgroundResource(R.drawable.slider_white_field_selector);
            mSmsContainer.setBackgroundResource(R.drawable.slider_white_field_selector);
            mSecurityContainer.setBackgroundResource(R.drawable.slider_white_field_selector);
        } else {
            // The dark look needs no view changes here; only the row drawables used by later
            // highlights are set.
            fieldSelector = R.drawable.slider_dark_field_selector;
            fieldPressed = R.drawable.sidebar_bg_pre_dark;
        }
    }

    /**
     * Going from dark to light is done in place. Light views cannot be switched back to dark in
     * place, so the activity instead restarts with the same intent and builds fresh from the
     * layout. In the new instance, init() decides the theme again from settings.
     */
    public void switchTheme() {
        if (isDarkTheme) {
            isDarkTheme = false;
            initTheme(isDarkTheme);
        } else {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }

    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Video and post screens keep their layout on rotation. For every other section, landscape
        // swaps in main_land and portrait rebuilds the full screen.
        if (currentFragment != Fragments.VIDEO && currentFragment != Fragments.POST) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                // main_land replaces the menu screen completely. Only its email and two title
                // views are set up, using the cached typeface.
                setContentView(R.layout.main_land);
                TextView emailTv = (TextView) findViewById(R.id.email);
                TextView firstTitleTv = (TextView) findViewById(R.id.first_title);
                TextView secondTitleTv = (TextView) findViewById(R.id.second_title);

                if (typeface == null) {
                    typeface = Typeface.createFromAsset(getAssets(), "typefaces/HelveticaNeue.otf");
                }

                firstTitleTv.setTypeface(typeface);
                secondTitleTv.setTypeface(typeface);
                emailTv.setTypeface(typeface);
                emailTv.setOnClickListener(new RenvetiaEmailClickListener());

            } else {
                // Rebuilds everything, including a new sliding menu and a new fragment for
                // currentFragment, as on first start.
                initOnCreate();
            }
        }
    }

    /**
     * Composes an email with no recipient, using the shared subject and message text from
     * CommonUtils.
     */
    private final class EmailClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            CommonUtils.sendEmail(MainSliderActivity.this, null, CommonUtils.getSubjectTxt(), CommonUtils.getMessageTxt());
        }
    }

    /**
     * Hands the shared message text to CommonUtils to send as an SMS.
     */
    private final class SMSClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            CommonUtils.sendSms(MainSliderActivity.this, CommonUtils.getMessageTxt());
        }
    }

    /**
     * Opens the Twitter composer filled with the Twitter version of the share message.
     */
    private final class TwitterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            TweetComposer.Builder builder = new TweetComposer.Builder(MainSliderActivity.this);
            builder.text(CommonUtils.getMessageTxtForTW());
            builder.show();
        }
    }

    /**
     * Shares a link through the Facebook share dialog. The link is the Play Store URL if usable,
     * else the App Store URL, else a fixed company link.
     */
    private final class FBClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            CompanyProfile profile = NetworkDataSingleton.getInstance().getProfile();
            // Both store URLs are null when no profile has been loaded, so the fixed company link
            // is used.
            String googlePlayLink = profile != null ? profile.getGooglePlayUrl() : null;
            String appstoreLink = profile != null ? profile.getAppstoreUrl() : null;
            String companyLink = "http://company.example/";
            String linkForShare = "";

            if (googlePlayLink != null && !googlePlayLink.isEmpty() && (googlePlayLink.contains("http://") || googlePlayLink.contains("https://"))) {
                linkForShare = googlePlayLink;
            } else if (appstoreLink != null && !appstoreLink.isEmpty() && (appstoreLink.contains("http://") || appstoreLink.contains("https://"))) {
                linkForShare = appstoreLink;
            } else {
                linkForShare = companyLink;
            }

            String logo = profile != null ? profile.getLogoUrl() : null;

            // The shared image is the company logo URL from the profile, when there is one.
            ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(linkForShare))
                    .setContentTitle(CommonUtils.getSubjectTxt())
                    .setContentDescription(CommonUtils.getMessageTxt())
                    .setImageUrl(logo != null ? Uri.parse(logo) : null)
                    .build();
            // AUTOMATIC mode lets the Facebook SDK choose how to show the share dialog.
            ShareDialog shareDialog = new ShareDialog(MainSliderActivity.this);
            shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
        }
    }

    /**
     * Used by the landscape layout's email view. It fills recipient, subject and body from string
     * resources.
     */
    private final class RenvetiaEmailClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            CommonUtils.sendEmail(MainSliderActivity.this, getString(R.string.info_renvetia_se), getString(R.string.app_creation_request), getString(R.string.hello));
        }
    }

    /**
     * Any dialog already showing is dismissed first. The new one cannot be cancelled by back or by
     * touching outside, so only dismissDialog closes it.
     */
    private void showDialog() {
        dismissDialog();

        mDialog = new ProgressDialog(this);
        mDialog.setMessage(getString(R.string.please_wait));
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    private void dismissDialog(){
        // Dismisses only a dialog that is showing. The field is cleared either way, so calling
        // this twice, or with no dialog, is harmless.
        if(mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
        mDialog = null;
    }

    @Override
    public int getmCurrentPost() {
        return mCurrentPost;
    }

    /**
     * Plain storage behind the ActionBarHolder getter and setter; starts at 0.
     */
    private int mCurrentPost = 0;

    @Override
    public void setmCurrentPost(int mCurrentPost) {
        this.mCurrentPost = mCurrentPost;
    }

    /**
     * The registration service starts only when Google Play services are available. Otherwise
     * checkPlayServices has already shown a dialog or logged the device as unsupported.
     */
    private void registerGCM() {
        if (checkPlayServices()) {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     */
    protected boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        // 9000 is the request code passed to the error dialog. Either failure path returns false,
        // so registration is skipped.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, 9000).show();
            } else {
                Log.i("MainSliderActivity", "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    /**
     * Receives page actions from the base class as string resource ids and turns them into
     * tabClicked calls.
     */
    private class ScreenActionListener implements OnActionListener {

        @Override
        public void onOpenPageAction(int pageName) {
            // Only the six tab-title ids map to a section. Any other id changes no section, and
            // only the toggle below runs.
            switch (pageName) {
                case R.string.tab_contact_us_title:
                    tabClicked(Fragments.CONTACT_US);
                    break;

                case R.string.tab_home_title:
                    tabClicked(Fragments.HOME);
                    break;

                case R.string.tab_news_title:
                    tabClicked(Fragments.NEWS);
                    break;

                case R.string.tab_photos_title:
                    tabClicked(Fragments.PHOTOS);
                    break;

                case R.string.tab_social_title:
                    tabClicked(Fragments.SOCIAL);
                    break;

                case R.string.tab_special_title:
                    tabClicked(Fragments.SPECIAL);
                    break;
            }

            menu.toggle(true);
        }
    }

    /**
     * Wired only when settings enable the security menu. It goes through tabClicked like the other
     * rows.
     */
    private class SecurityClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            tabClicked(Fragments.SECURITY);
        }
    }

    /**
     * Runs each time the menu finishes opening. It asks a fragment that implements
     * IKeyboardListener to close its keyboard, so the keyboard does not stay over the menu.
     */
    private class OnOpenedMenuListener implements SlidingMenu.OnOpenedListener {
        @Override
        public void onOpened() {
            Fragment frag = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (frag != null) {
                // A container that is empty, or a fragment that does not implement the interface,
                // is left alone.
                if (frag instanceof IKeyboardListener) {
                    ((IKeyboardListener) frag).onCloseKeyboard();
                }
            }
        }
    }
}
