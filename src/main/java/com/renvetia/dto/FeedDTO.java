/*
 * Holds one syndicated feed item, with a title, description, link and date string, as a news item.
 * getTimePost parses the date text into milliseconds and getIdOfNews reuses that value as the id.
 * Items are equal only when all four fields are non-null on both sides and match.
 */
package com.renvetia.dto;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class FeedDTO extends BaseNewsDTO implements Serializable {
	private static final long serialVersionUID = 4542132050185415474L;

	private String mTitle;
	private String mDescription;
	private String mLink;
	private String mDate;

	public String getmTitle() {
		return mTitle;
	}

	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public String getmDescription() {
		return mDescription;
	}

	public void setmDescription(String mDescription) {
		this.mDescription = mDescription;
	}

	public String getmLink() {
		return mLink;
	}

	public void setmLink(String mLink) {
		this.mLink = mLink;
	}

	public String getmDate() {
		return mDate;
	}

	public void setmDate(String mDate) {
		this.mDate = mDate;
	}

	/**
	 * Parses an RFC 822 style date, e.g. "Sat, 01 Mar 2014 10:20:30 GMT", into milliseconds,
	 * returning 0 when there is no date or it fails to parse.
	 */
	@Override
	public long getTimePost() {
		long timeInMillis = 0;

		if (getmDate() == null) {
			return timeInMillis;
		}
		// Day and month names are English whatever the device's language; HH is the 0 to 23 hour.
		SimpleDateFormat timeFormat = new SimpleDateFormat(
				"EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
		try {
			Date date = timeFormat.parse(getmDate());

			Calendar calendar = Calendar.getInstance();
			// The Calendar round trip leaves the parsed instant unchanged; the zone named in the
			// text, such as GMT, already fixed it.
			calendar.setTime(date);

			timeInMillis = calendar.getTimeInMillis();
		} catch (ParseException e) {
			// A date that does not match the pattern leaves the result at 0.
			e.printStackTrace();
		}

		return timeInMillis;
	}

	@Override
	public BaseNewsDTO getInstance() {
		return new FeedDTO();
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof FeedDTO) {
			boolean tit = false;
			boolean desc = false;
			boolean pub = false;
			boolean link = false;

			// Each flag stays false when either side's field is null, so an item with any null
			// field is not equal even to itself.
			if (this.getmTitle() != null) {
				if (((FeedDTO) o).getmTitle() != null) {
					tit = this.getmTitle().equals(((FeedDTO) o).getmTitle());
				}
			}
			if (this.getmDescription() != null) {
				if (((FeedDTO) o).getmDescription() != null) {
					desc = this.getmDescription().equals(
							((FeedDTO) o).getmDescription());
				}
			}

			if (this.getmLink() != null) {
				if (((FeedDTO) o).getmLink() != null) {
					link = this.getmLink().equals(((FeedDTO) o).getmLink());
				}
			}

			if (this.getmDate() != null) {
				if (((FeedDTO) o).getmDate() != null) {
					pub = this.getmDate().equals(((FeedDTO) o).getmDate());
				}
			}

			return tit && link && desc && pub;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Hashes the same four fields as equals, nulls included, so equal items always hash alike.
		return Objects.hash(getmTitle(), getmDescription(), getmLink(), getmDate());
	}

	/**
	 * Items posted in the same second share this id; undated or unreadable ones get 0.
	 */
	@Override
	public long getIdOfNews() {
		return getTimePost();
	}

}
