/*
 * Holds an on/off flag and a matching URL or address for each of six social channels. Each flag
 * can be set from a boolean or from an int: the int overload maps 0 to false and any other value
 * to true. Getters return the stored values unchanged. Flags and URLs are independent, so setting
 * a URL does not turn its flag on.
 */
package com.renvetia.dto;

import java.io.Serializable;

public class SocialDTO implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across compatible changes to
     * the class; changing it makes previously written streams unreadable.
     */
    private static final long serialVersionUID = -2724571479262061832L;


    /**
     * Primitive flags start false, so every channel is off until one of its setters turns it on.
     */
    private boolean mFacebookStatus;
    private boolean mTwitterStatus;
    private boolean mEmailStatus;
    private boolean mWebSiteStatus;
    private boolean mLinkedinStatus;
    private boolean mYoutubeStatus;

    /**
     * Text fields start null and are returned with no fallback; nothing here checks their format.
     */
    private String mFacebookURL;
    private String mTwitterURL;
    private String mEmailAddress;
    private String mWebSiteURL;
    private String mLinkedinURL;
    private String mYoutubeURL;

    public boolean ismFacebookStatus() {
        return mFacebookStatus;
    }

    public void setmFacebookStatus(boolean mFacebookStatus) {
        this.mFacebookStatus = mFacebookStatus;
    }

    /**
     * Converts an int flag: 0 gives false, and every other value, such as 1, 2 or -1, gives true.
     * Each int overload below follows the same rule.
     */
    public void setmFacebookStatus(int mFacebookStatus) {
        if(  mFacebookStatus == 0){
            this.mFacebookStatus = false;
        }else{
            this.mFacebookStatus = true;
        }
    }

    public boolean ismTwitterStatus() {
        return mTwitterStatus;
    }

    public void setmTwitterStatus(boolean mTwitterStatus) {
        this.mTwitterStatus = mTwitterStatus;
    }

    public void setmTwitterStatus(int mTwitterStatus) {
        if(  mTwitterStatus == 0){
            this.mTwitterStatus = false;
        }else{
            this.mTwitterStatus = true;
        }
    }

    public boolean ismEmailStatus() {
        return mEmailStatus;
    }

    public void setmEmailStatus(boolean mEmailStatus) {
        this.mEmailStatus = mEmailStatus;
    }

    public void setmEmailStatus(int mEmailStatus) {
        if(  mEmailStatus == 0){
            this.mEmailStatus = false;
        }else{
            this.mEmailStatus = true;
        }
    }

    public boolean ismWebSiteStatus() {
        return mWebSiteStatus;
    }

    public void setmWebSiteStatus(boolean mWebSiteStatus) {
        this.mWebSiteStatus = mWebSiteStatus;
    }

    public void setmWebSiteStatus(int mWebSiteStatus) {
        if(  mWebSiteStatus == 0){
            this.mWebSiteStatus = false;
        }else{
            this.mWebSiteStatus = true;
        }
    }

    public boolean ismLinkedinStatus() {
        return mLinkedinStatus;
    }

    public void setmLinkedinStatus(boolean mLinkedinStatus) {
        this.mLinkedinStatus = mLinkedinStatus;
    }


    public void setmLinkedinStatus(int mLinkedinStatus) {
        if(  mLinkedinStatus == 0){
            this.mLinkedinStatus = false;
        }else{
            this.mLinkedinStatus = true;
        }
    }
    public boolean ismYoutubeStatus() {
        return mYoutubeStatus;
    }

    public void setmYoutubeStatus(boolean mYoutubeStatus) {
        this.mYoutubeStatus = mYoutubeStatus;
    }

    public void setmYoutubeStatus(int mYoutubeStatus) {
        if(  mYoutubeStatus == 0){
            this.mYoutubeStatus = false;
        }else{
            this.mYoutubeStatus = true;
        }
    }


    public String getmFacebookURL() {
        return mFacebookURL;
    }

    public void setmFacebookURL(String mFacebookURL) {
        this.mFacebookURL = mFacebookURL;
    }

    public String getmTwitterURL() {
        return mTwitterURL;
    }

    public void setmTwitterURL(String mTwitterURL) {
        this.mTwitterURL = mTwitterURL;
    }

    /**
     * Holds an address rather than a URL, yet it is paired with mEmailStatus in the same way the
     * other channels pair with their flags.
     */
    public String getmEmailAddress() {
        return mEmailAddress;
    }

    public void setmEmailAddress(String mEmailAddress) {
        this.mEmailAddress = mEmailAddress;
    }

    public String getmWebSiteURL() {
        return mWebSiteURL;
    }

    public void setmWebSiteURL(String mWebSiteURL) {
        this.mWebSiteURL = mWebSiteURL;
    }


    public String getmLinkedinURL() {
        return mLinkedinURL;
    }

    public void setmLinkedinURL(String mLinkedinURL) {
        this.mLinkedinURL = mLinkedinURL;
    }

    public String getmYoutubeURL() {
        return mYoutubeURL;
    }

    /**
     * Stores the value as given; null leaves the YouTube entry without a link even when
     * ismYoutubeStatus returns true.
     */
    public void setmYoutubeURL(String mYoutubeURL) {
        this.mYoutubeURL = mYoutubeURL;
    }
}
