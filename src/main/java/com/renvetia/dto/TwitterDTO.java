/*
 * Holds one tweet and its account details as a news item in the BaseNewsDTO hierarchy. getTimePost
 * turns the tweet's creation text into epoch milliseconds, and getIdOfNews reuses that number as
 * the item's id. equals and hashCode both rest on the tweet id and the numeric mId, so the two
 * agree.
 */
package com.renvetia.dto;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class TwitterDTO extends BaseNewsDTO implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across compatible changes to
     * the class.
     */
    private static final long serialVersionUID = -2092869322155013771L;

    /**
     * Primitive ints default to 0 when not set.
     */
    private int mId;
    private int mCompaniesId;
    private String mTwitterId;
    private String mTwitterOauthToken;
    private String mTwitterOauthTokenSecret;
    private String mUserTwitterId;
    private String mTweetId;
    private String mTweet;
    private String mUserName;
    private String mTweetedUserId;
    /**
     * Raw creation text, read only by getTimePost. It must match the pattern used there; otherwise
     * getTimePost and getIdOfNews give 0.
     */
    private String mCreatedTime;
    private String mProfImage;

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public int getmCompaniesId() {
        return mCompaniesId;
    }

    public void setmCompaniesId(int mCompaniesId) {
        this.mCompaniesId = mCompaniesId;
    }

    public String getmTwitterId() {
        return mTwitterId;
    }

    public void setmTwitterId(String mTwitterId) {
        this.mTwitterId = mTwitterId;
    }

    public String getmTwitterOauthToken() {
        return mTwitterOauthToken;
    }

    public void setmTwitterOauthToken(String mTwitterOauthToken) {
        this.mTwitterOauthToken = mTwitterOauthToken;
    }

    public String getmTwitterOauthTokenSecret() {
        return mTwitterOauthTokenSecret;
    }

    public void setmTwitterOauthTokenSecret(String mTwitterOauthTokenSecret) {
        this.mTwitterOauthTokenSecret = mTwitterOauthTokenSecret;
    }

    public String getmUserTwitterId() {
        return mUserTwitterId;
    }

    public void setmUserTwitterId(String mUserTwitterId) {
        this.mUserTwitterId = mUserTwitterId;
    }

    public String getmTweetId() {
        return mTweetId;
    }

    public void setmTweetId(String mTweetId) {
        this.mTweetId = mTweetId;
    }

    public String getmTweet() {
        return mTweet;
    }

    public void setmTweet(String mTweet) {
        this.mTweet = mTweet;
    }

    public String getmUserName() {
        return mUserName;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getmTweetedUserId() {
        return mTweetedUserId;
    }

    public void setmTweetedUserId(String mTweetedUserId) {
        this.mTweetedUserId = mTweetedUserId;
    }

    public String getmCreatedTime() {
        return mCreatedTime;
    }

    public void setmCreatedTime(String mCreatedTime) {
        this.mCreatedTime = mCreatedTime;
    }

    public String getmProfImage() {
        return mProfImage;
    }

    public void setmProfImage(String mProfImage) {
        this.mProfImage = mProfImage;
    }

    /**
     * Parses mCreatedTime, for example "Wed Aug 27 13:08:45 +0000 2008", into epoch milliseconds.
     * HH is the 0–23 hour field, and the month and day names are English whatever the device's
     * language. Text that is missing or cannot be parsed gives 0.
     */
    @Override
    public long getTimePost() {
        // A new formatter on each call means no SimpleDateFormat instance, which is not designed
        // for concurrent use, is shared between callers.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss ZZZZ yyyy", Locale.ENGLISH);
        Date dt = null;
        long date = 0 ;
        // The check has to come before parsing, because SimpleDateFormat.parse throws
        // NullPointerException on null text, and the ParseException catch below would not handle
        // that.
        if (this.getmCreatedTime() == null) {
            return date;
        }



        try {
            dt = sdf.parse(this.getmCreatedTime());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dt);
            date = calendar.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return date;
    }

    @Override
    public BaseNewsDTO getInstance() {
        // Returns an empty object of this concrete type, so a caller holding a BaseNewsDTO can
        // create a fresh instance of the same class.
        return new TwitterDTO();
    }

    /**
     * Equal only when both mTweetId and mId match. A null mTweetId on this object throws
     * NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false ;
        if( o instanceof TwitterDTO){
            boolean sameTweetId = getmTweetId().equals(((TwitterDTO) o).getmTweetId()) ;
            boolean sameId = getmId() == ((TwitterDTO) o).getmId() ;
            result = sameTweetId && sameId ;
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects hash alike;
        // Objects.hash also accepts a null mTweetId.
        return Objects.hash(getmTweetId(), getmId());
    }

    @Override
    public long getIdOfNews() {
        // The id is the post time to the second. For example, "Wed Aug 27 13:08:45 +0000 2008"
        // yields 1219842525000. Two tweets created in the same second therefore share an id, and
        // every missing or unparsable time gives 0.
        return getTimePost();
    }
}
