/*
 * Holds one set of app settings as a serializable bean: branding assets, contact and social links,
 * map coordinates, store links, form fields, layout enums and menu labels. Every member is a plain
 * getter/setter pair over a private field, except two getters that fill in a default when the
 * field is null and write it back. Most text values start as null. The menu titles, logo style,
 * menu mode and company-button flag start with preset values, and any setter may overwrite them,
 * including with null.
 */
package com.renvetia.dto;

import java.io.Serializable;

public class SettingsDTO implements Serializable {
    /**
     * A fixed serialVersionUID keeps instances written by Java serialization readable after
     * compatible changes to the class; changing the number makes previously stored streams fail
     * with InvalidClassException.
     */
    private static final long serialVersionUID = -1490403494946072483L;

    /**
     * Left null by default; read it through get_news_mode, which turns null into MANUAL.
     */
    private NewsMode mNewsMode;
    private String mBackground;
    private String mAnimation;
    private String mLogo;
    private String mName;
    private String mSlogan;
    private String mVideo;
    private String mVideoPreview;
    private String mRssLink;
    private String mAddress;
    private String mPhone;
    private String mEmail;
    private String mSocialEmail;
    private String mSocialSite;
    private String mSocialYoutube;
    private String mSocialFacebook;
    private String mSocialLinkedin;
    private String mSocialTwitter;
    /**
     * Boxed Double, so an unset coordinate stays null; a caller that unboxes getmLat or getmLng
     * into a double gets a NullPointerException if the value was never set.
     */
    private Double mLat;
    private Double mLng;
    /**
     * Kept as raw text; nothing here parses or checks it.
     */
    private String mDate;
    /**
     * Logo style starts at NORMAL and menu mode at MODERN. Their getters add no fallback, unlike
     * the news mode and button state, so setting null makes them return null.
     */
    private LogoStyle mLogoStyle = LogoStyle.NORMAL;
    private MenuMode mMenuMode = MenuMode.MODERN;
    private String mGooglePlay;
    private String mAppstore;
    private Integer mId;
    private String mCorner;
    /**
     * Starts as "on". Its getter and setter pass the value through unchanged, so any string,
     * including null, can replace it.
     */
    private String isCompanyButtonActive = "on";
    /**
     * Null until set; getmButtonActive replaces null with "normal".
     */
    private String mButtonActive;
    private String mFormField1;
    private String mFormField2;
    private String mFormField3;
    private String _form_email;
    private String _form_thank;

    /**
     * Preset English labels, used until a setter replaces them; no getter restores them after a
     * null has been stored.
     */
    private String mHomeTitle = "Home";
    private String mPhotoTitle = "Photos";
    private String mSpecialTitle = "Special";
    private String mNewsTitle = "News";
    private String mVideoTitle = "Video";
    private String mContactUsTitle = "Contact Us";
    private String mSocialTitle = "Social";
    private String mShareAppViaTitle = "SHARE APP VIA";
    private String mShareTitle = "Share";
    private String mSecurityTitle = "Security";


    private boolean isSecurityMenu = false;

    /**
     * Stores "normal" the first time it reads a null value, so a getter call changes the field. A
     * later setmButtonActive(null) clears it, and the next read puts "normal" back.
     */
    public String getmButtonActive() {
        if(mButtonActive == null) {
            mButtonActive = "normal";
        }
        return mButtonActive;
    }

    public boolean isSecurityMenu() {
        return isSecurityMenu;
    }

    /**
     * The setter name does not mirror the isSecurityMenu getter; it assigns the flag directly.
     */
    public void setIsSecurityMenu(boolean securityMenu) {
        isSecurityMenu = securityMenu;
    }

    /**
     * Accepts null; the getter then returns "normal" again on the next read.
     */
    public void setmButtonActive(String mButtonActive) {
        this.mButtonActive = mButtonActive;
    }

    public String getmFormField1() {
        return mFormField1;
    }

    public void setmFormField1(String mFormField1) {
        this.mFormField1 = mFormField1;
    }

    public String getmFormField2() {
        return mFormField2;
    }

    public void setmFormField2(String mFormField2) {
        this.mFormField2 = mFormField2;
    }

    public String getmFormField3() {
        return mFormField3;
    }

    public void setmFormField3(String mFormField3) {
        this.mFormField3 = mFormField3;
    }

    /**
     * The form values (mFormField1 to mFormField3, _form_email and _form_thank) have no defaults
     * and are returned exactly as set, null included.
     */
    public String get_form_email() {
        return _form_email;
    }

    public void set_form_email(String _form_email) {
        this._form_email = _form_email;
    }

    public String get_form_thank() {
        return _form_thank;
    }

    public void set_form_thank(String _form_thank) {
        this._form_thank = _form_thank;
    }

    /**
     * Held in mNewsMode; get_news_mode returns MANUAL while no value is set.
     */
    public enum NewsMode{
        MANUAL, FEED, FACEBOOK, TWITTER;
    }

    public enum LogoStyle{
        IPHONE, NORMAL;
    }

    public enum MenuMode{
        CLASSIC, MODERN, MODERN_WHITE;
    }

    public String getmVideoPreview() {
        return mVideoPreview;
    }

    public void setmVideoPreview(String mVideoPreview) {
        this.mVideoPreview = mVideoPreview;
    }

    public Integer getmId() {
        return mId;
    }

    public void setmId(Integer mId) {
        this.mId = mId;
    }

    public String getmBackground() {
        return mBackground;
    }

    public void setmBackground(String mBackground) {
        this.mBackground = mBackground;
    }

    public String getmAnimation() {
        return mAnimation;
    }

    public void setmAnimation(String mAnimation) {
        this.mAnimation = mAnimation;
    }

    public String getmLogo() {
        return mLogo;
    }

    public void setmLogo(String mLogo) {
        this.mLogo = mLogo;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmSlogan() {
        return mSlogan;
    }

    public void setmSlogan(String mSlogan) {
        this.mSlogan = mSlogan;
    }



    public String getmVideo() {
        return mVideo;
    }

    public void setmVideo(String mVideo) {
        this.mVideo = mVideo;
    }

    /**
     * Same lazy pattern as getmButtonActive: a null mNewsMode is replaced by MANUAL and stored. A
     * fresh object therefore reports MANUAL, and the field is non-null after the first read.
     */
    public NewsMode get_news_mode() {
        if(mNewsMode == null) {
            mNewsMode = NewsMode.MANUAL;
        }
        return mNewsMode;
    }

    /**
     * Accepts null, which makes the next get_news_mode return MANUAL again.
     */
    public void set_news_mode(NewsMode mNewsMode) {
        this.mNewsMode = mNewsMode;
    }

    public LogoStyle getmLogoStyle() {
        return mLogoStyle;
    }

    public void setmLogoStyle(LogoStyle mLogoStyle) {
        this.mLogoStyle = mLogoStyle;
    }

    public MenuMode getmMenuMode() {
        return mMenuMode;
    }

    public void setmMenuMode(MenuMode mMenuMode) {
        this.mMenuMode = mMenuMode;
    }

    public String getmRssLink() {
        return mRssLink;
    }

    public void setmRssLink(String mRssLink) {
        this.mRssLink = mRssLink;
    }

    public String getmAddress() {
        return mAddress;
    }

    public void setmAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public String getmPhone() {
        return mPhone;
    }

    public void setmPhone(String mPhone) {
        this.mPhone = mPhone;
    }

    public String getmEmail() {
        return mEmail;
    }

    public void setmEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getmSocialEmail() {
        return mSocialEmail;
    }

    public void setmSocialEmail(String mSocialEmail) {
        this.mSocialEmail = mSocialEmail;
    }

    public String getmSocialSite() {
        return mSocialSite;
    }

    public void setmSocialSite(String mSocialSite) {
        this.mSocialSite = mSocialSite;
    }

    public String getmSocialYoutube() {
        return mSocialYoutube;
    }

    public void setmSocialYoutube(String mSocialYoutube) {
        this.mSocialYoutube = mSocialYoutube;
    }

    public String getmSocialFacebook() {
        return mSocialFacebook;
    }

    public void setmSocialFacebook(String mSocialFacebook) {
        this.mSocialFacebook = mSocialFacebook;
    }

    public String getmSocialLinkedin() {
        return mSocialLinkedin;
    }

    public void setmSocialLinkedin(String mSocialLinkedin) {
        this.mSocialLinkedin = mSocialLinkedin;
    }

    public String getmSocialTwitter() {
        return mSocialTwitter;
    }

    public void setmSocialTwitter(String mSocialTwitter) {
        this.mSocialTwitter = mSocialTwitter;
    }

    public Double getmLat() {
        return mLat;
    }

    public void setmLat(Double mLat) {
        this.mLat = mLat;
    }

    public Double getmLng() {
        return mLng;
    }

    public void setmLng(Double mLng) {
        this.mLng = mLng;
    }

    public String getmDate() {
        return mDate;
    }

    /**
     * These accessor names do not follow the field names mGooglePlay and mAppstore, so code that
     * reads the store links must call get_googleplay_link and get_appstore_link.
     */
    public String get_googleplay_link() {
        return mGooglePlay;
    }

    public String get_appstore_link() {
        return mAppstore;
    }

    public String getmCorner() {
        return mCorner;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public void set_googleplay_link(String mGooglePlay) {
        this.mGooglePlay = mGooglePlay;
    }

    public void set_appstore_link(String mAppstore) {
        this.mAppstore = mAppstore;
    }

    public void setmCorner(String Corner) {
        this.mCorner = Corner;
    }

    public String getIsCompanyButtonActive() {
        return isCompanyButtonActive;
    }

    public void setIsCompanyButtonActive(String isCompanyButtonActive) {
        this.isCompanyButtonActive = isCompanyButtonActive;
    }

    /**
     * Each title getter returns the stored label with no fallback, so if a setter stores null or
     * an empty string, that exact value comes back.
     */
    public String getmShareTitle() {
        return mShareTitle;
    }

    public void setmShareTitle(String mShareTitle) {
        this.mShareTitle = mShareTitle;
    }

    public String getmShareAppViaTitle() {
        return mShareAppViaTitle;
    }

    public void setmShareAppViaTitle(String mShareAppViaTitle) {
        this.mShareAppViaTitle = mShareAppViaTitle;
    }

    public String getmSocialTitle() {
        return mSocialTitle;
    }

    public void setmSocialTitle(String mSocialTitle) {
        this.mSocialTitle = mSocialTitle;
    }

    public String getmContactUsTitle() {
        return mContactUsTitle;
    }

    public void setmContactUsTitle(String mContactUsTitle) {
        this.mContactUsTitle = mContactUsTitle;
    }

    public String getmVideoTitle() {
        return mVideoTitle;
    }

    public void setmVideoTitle(String mVideoTitle) {
        this.mVideoTitle = mVideoTitle;
    }

    public String getmNewsTitle() {
        return mNewsTitle;
    }

    public void setmNewsTitle(String mNewsTitle) {
        this.mNewsTitle = mNewsTitle;
    }

    public String getmSpecialTitle() {
        return mSpecialTitle;
    }

    public void setmSpecialTitle(String mSpecialTitle) {
        this.mSpecialTitle = mSpecialTitle;
    }

    public String getmPhotoTitle() {
        return mPhotoTitle;
    }

    public void setmPhotoTitle(String mPhotoTitle) {
        this.mPhotoTitle = mPhotoTitle;
    }

    public String getmHomeTitle() {
        return mHomeTitle;
    }

    public void setmHomeTitle(String mHomeTitle) {
        this.mHomeTitle = mHomeTitle;
    }

    public String getmSecurityTitle() {
        return mSecurityTitle;
    }

    public void setmSecurityTitle(String mSecurityTitle) {
        this.mSecurityTitle = mSecurityTitle;
    }
}
