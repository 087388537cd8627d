/*
 * Holds theme settings as plain strings: backgrounds for general, iPad and Android use,
 * animations, button images and state, and a menu mode. Each getter returns its field as last set,
 * starting from null, with no defaults or checks.
 */
package com.renvetia.dto;

import java.io.Serializable;

public class ThemeDTO implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored instances readable across compatible changes to the
     * class.
     */
    private static final long serialVersionUID = -2241654250622798674L;

    private String mBackgroud;
    private String mAnimation;
    private String mButton;
    private String mButtonActive;
    /**
     * A plain string, not an enum, so any value passes through unchecked. Unlike
     * SettingsDTO.getmButtonActive, mButtonActive here has no "normal" fallback.
     */
    private String mMenuMode;
    private String mBackgroundIpad;
    private String mBackgroundAndroid;
    private String mAnimationAndroid;
    private String mButtonStatus;

    public String getmBackgroud() {
        return mBackgroud;
    }

    public void setmBackgroud(String mBackgroud) {
        this.mBackgroud = mBackgroud;
    }

    public String getmAnimation() {
        return mAnimation;
    }

    public void setmAnimation(String mAnimation) {
        this.mAnimation = mAnimation;
    }

    public String getmButton() {
        return mButton;
    }

    public void setmButton(String mButton) {
        this.mButton = mButton;
    }

    public String getmButtonActive() {
        return mButtonActive;
    }

    public void setmButtonActive(String mButtonActive) {
        this.mButtonActive = mButtonActive;
    }

    public String getmMenuMode() {
        return mMenuMode;
    }

    public void setmMenuMode(String mMenuMode) {
        this.mMenuMode = mMenuMode;
    }

    public String getmBackgroundIpad() {
        return mBackgroundIpad;
    }

    /**
     * Setter parameter names differ from the fields they write; for example, background_ipad goes
     * into mBackgroundIpad. The stored value is the argument unchanged.
     */
    public void setmBackgroundIpad(String background_ipad) {
        this.mBackgroundIpad = background_ipad;
    }

    public String getmBackgroundAndroid() {
        return mBackgroundAndroid;
    }

    public void setmBackgroundAndroid(String background_android) {
        this.mBackgroundAndroid = background_android;
    }

    public String getmAnimationAndroid() {
        return mAnimationAndroid;
    }

    public void setmAnimationAndroid(String animation_android) {
        this.mAnimationAndroid = animation_android;
    }

    public String getmButtonStatus() {
        return mButtonStatus;
    }

    public void setmButtonStatus(String buttonStatus) {
        this.mButtonStatus = buttonStatus;
    }
}
