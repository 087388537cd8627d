/*
 * Holds one social media post as a news item: ids, author, text, picture link, counts, access
 * token and a creation time kept as text. getTimePost turns that text into milliseconds, giving 0
 * when it is missing or unreadable, and getIdOfNews reuses that time as the news id. Two posts are
 * equal when both the post id string and mId match. hashCode is built from the same two values, so
 * hashed collections agree with equals.
 */
package com.renvetia.dto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;

public class FacebookDTO extends BaseNewsDTO {
 
	private static final long serialVersionUID = -720905456141422508L;

	private long mId;
	private long mFacebookUserId;
	private long mPostFromId;

	private String mPostFromName;
	private String mFacebookPost;
	private String mPostPictureLink;
	/**
	 * Expected in the shape getTimePost handles, e.g. "2014-03-01T10:20:30+0000"; any other shape
	 * yields a time of 0.
	 */
	private String mPostCreatedTime;
	private String mFacebookPostId; 
	private String mFacebookAccessToken;

	private int mPostLikes;
	private int mPostComments;
	private long mFacebookId;
	private int mCompanyId;
	private int mFacebookLoginId;

	public int getmFacebookLoginId() {
		return mFacebookLoginId;
	}

	public void setmFacebookLoginId(int mFacebookLoginId) {
		this.mFacebookLoginId = mFacebookLoginId;
	}

	public int getmCompanyId() {
		return mCompanyId;
	}

	public void setmCompanyId(int mCompanyId) {
		this.mCompanyId = mCompanyId;
	}

	public long getmFacebookId() {
		return mFacebookId;
	}

	public void setmFacebookId(long mFacebookId) {
		this.mFacebookId = mFacebookId;
	}

	public String getmFacebookAccessToken() {
		return mFacebookAccessToken;
	}

	public void setmFacebookAccessToken(String mFacebookAccessToken) {
		this.mFacebookAccessToken = mFacebookAccessToken;
	}

	public String getmFacebookPostId() {
		return mFacebookPostId;
	}

	public void setmFacebookPostId(String mFacebookPostId) {
		this.mFacebookPostId = mFacebookPostId;
	}

	public long getmId() {
		return mId;
	}

	public void setmId(long mId) {
		this.mId = mId;
	}

	public long getmFacebookUserId() {
		return mFacebookUserId;
	}

	public void setmFacebookUserId(long mFacebookUserId) {
		this.mFacebookUserId = mFacebookUserId;
	}

	public String getmFacebookPost() {
		return mFacebookPost;
	}

	public void setmFacebookPost(String mFacebookPost) {
		this.mFacebookPost = mFacebookPost;
	}

	public String getmPostPictureLink() {
		return mPostPictureLink;
	}

	public void setmPostPictureLink(String mPostPictureLink) {
		this.mPostPictureLink = mPostPictureLink;
	}

	public String getmPostCreatedTime() {
		return mPostCreatedTime;
	}

	public void setmPostCreatedTime(String mPostCreatedTime) {
		this.mPostCreatedTime = mPostCreatedTime;
	}

	public String getmPostFromName() {
		return mPostFromName;
	}

	public void setmPostFromName(String mPostFromName) {
		this.mPostFromName = mPostFromName;
	}

	public long getmPostFromId() {
		return mPostFromId;
	}

	public void setmPostFromId(long mPostFromId) {
		this.mPostFromId = mPostFromId;
	}

	public int getmPostLikes() {
		return mPostLikes;
	}

	public void setmPostLikes(int mPostLikes) {
		this.mPostLikes = mPostLikes;
	}

	public int getmPostComments() {
		return mPostComments;
	}

	public void setmPostComments(int mPostComments) {
		this.mPostComments = mPostComments;
	}

	/**
	 * Parses the creation time into milliseconds, returning 0 when it is missing or parsing fails.
	 */
	@Override
	public long getTimePost() {
		long timeInMillis = 0;

		if (getmPostCreatedTime() == null) {
			return timeInMillis;
		}
		// Pattern uses HH, which is the 0 to 23 hour, and Z for a numeric offset such as +0000.
		SimpleDateFormat timeFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ssZZZ");
		// Swaps the "T" separator for a space to match the pattern, so "2014-03-01T10:20:30+0000"
		// becomes "2014-03-01 10:20:30+0000". The offset in the text fixes the instant, whatever
		// the device zone.
		String time = getmPostCreatedTime().replace("T", " ");

		try {
			Date date = timeFormat.parse(time);

			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			// Changing the zone after setTime keeps the same instant, so the millis equal
			// date.getTime().
			calendar.setTimeZone(TimeZone.getDefault());

			timeInMillis = calendar.getTimeInMillis();
		} catch (ParseException e) {
			// On a parse failure the trace is printed and timeInMillis stays 0.
			e.printStackTrace();
		}

		return timeInMillis;
	}

	@Override
	public BaseNewsDTO getInstance() {
		return new FacebookDTO();
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof FacebookDTO) {
			boolean samePostId = false;
			// This post's id must be non-null, or this call throws NullPointerException; a null id
			// on the other post only makes the result false.
			samePostId = this.getmFacebookPostId().equals(
					((FacebookDTO) o).getmFacebookPostId());

			boolean sameId = false;
			if (this.getmId() == ((FacebookDTO) o).getmId()) {
				sameId = true;
			} else {
				sameId = false;
			}

			return samePostId && sameId;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Objects.hash accepts a null post id, and two equal posts share both inputs, so they get
		// the same hash.
		return Objects.hash(getmFacebookPostId(), getmId());
	}

	/**
	 * Uses the post time as the id, so posts created in the same second share an id and all
	 * unreadable times map to 0.
	 */
	@Override
	public long getIdOfNews() {
		return getTimePost();
	}
}
