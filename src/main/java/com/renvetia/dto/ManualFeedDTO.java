/*
 * Holds one news item entered by hand, with an int id, title, text, image and date string. Unlike
 * the other news types here, its identity comes from mNewsId alone: equals, hashCode and
 * getIdOfNews all use it. getTimePost parses the date separately.
 */
package com.renvetia.dto;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ManualFeedDTO extends BaseNewsDTO implements Serializable {

	private static final long serialVersionUID = 1782697913857934078L;


	private int mNewsId;
	private String mNewsText;
	private String mNewsImg;
	private String mNewsTitle;
	private String mNewsDate;

	public int getmNewsId() {
		return mNewsId;
	}
	public void setmNewsId(int mNewsId) {
		this.mNewsId = mNewsId;
	}
	public String getmNewsText() {
		return mNewsText;
	}
	public void setmNewsText(String mNewsText) {
		this.mNewsText = mNewsText;
	}
	public String getmNewsImg() {
		return mNewsImg;
	}
	public void setmNewsImg(String mNewsImg) {
		this.mNewsImg = mNewsImg;
	}
	public String getmNewsTitle() {
		return mNewsTitle;
	}
	public void setmNewsTitle(String mNewsTitle) {
		this.mNewsTitle = mNewsTitle;
	}
	public String getmNewsDate() {
		return mNewsDate;
	}
	public void setmNewsDate(String mNewsDate) {
		this.mNewsDate = mNewsDate;
	}

	/**
	 * Parses a date such as "2014-03-01 10:20:30" in the default time zone, returning 0 when there
	 * is no date or it fails to parse.
	 */
	@Override
	public long getTimePost() {
		long timeInMillis = 0;

		if (getmNewsDate() == null) {
			return timeInMillis;
		}
		// HH is the 0 to 23 hour, so the pattern has no AM or PM marker.
		SimpleDateFormat timeFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		try {
			// The text carries no zone, so it is read in the device's default zone.
			Date date = timeFormat.parse(getmNewsDate());

			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			// The parse already used the default zone and setTimeZone keeps the instant, so the
			// millis are unchanged.
			calendar.setTimeZone(TimeZone.getDefault());

			timeInMillis = calendar.getTimeInMillis();
		} catch (ParseException e) {
			// On failure the trace is printed and 0 is returned.
			e.printStackTrace(); 
		}

		return timeInMillis;
	}

	@Override
	public boolean equals(Object o) {
		if(o instanceof ManualFeedDTO) {
			// Items are equal by id alone, so changes to the title, text or date do not affect
			// equality.
			return ((ManualFeedDTO) o).getmNewsId() == this.getmNewsId();
		}
		return false;
	}

	@Override
	public int hashCode() {
		return getmNewsId();
	}

	@Override
	public BaseNewsDTO getInstance() {
		return new ManualFeedDTO();
	}
	@Override
	public long getIdOfNews() {
		// The int id widens to long, so two items with the same mNewsId give the same news id.
		return getmNewsId();
	}
}
