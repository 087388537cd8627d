package com.renvetia.datamodels;

import com.renvetia.R;

/**
 * Pages of the app. The title id is the R.string.tab_*_title id that travels as a push's
 * PAGE_NAME; pages without a tab give 0.
 */
public enum Fragments {
	HOME(R.string.tab_home_title),
	PHOTOS(R.string.tab_photos_title),
	SPECIAL(R.string.tab_special_title),
	NEWS(R.string.tab_news_title),
	/**
	 * 0 marks a page without a tab. It is not a string id, so check for it before resolving a
	 * title.
	 */
	VIDEO(0),
	CONTACT_US(R.string.tab_contact_us_title),
	SOCIAL(R.string.tab_social_title),
	POST(0),
	SECURITY(0),
	FB_POST(0),
	SHARE(0);

	private final int mFragmentTitle;

	Fragments(int fragmentTitle) {
		mFragmentTitle = fragmentTitle;
	}

	public int getFragmentTitle() {
		return mFragmentTitle;
	}
}
