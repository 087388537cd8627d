/*
 * Stores TwitterDTO tweets in the TWITTER_NEWS table under a generated id, together with the
 * user's OAuth token and token secret. getContentValue maps a DTO to columns for insertData and
 * updateItem, and updateItem locates rows by news_id. selectData reads all rows through
 * parseCursor. dataItemsForInsert uses that list to keep only the incoming tweets not already
 * stored. createTable must have run before any other call.
 */
package com.renvetia.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvetia.dto.TwitterDTO;

import java.util.ArrayList;
import java.util.List;

public class TwitterDAO extends BaseDAO<TwitterDTO> {

	public static final String TABLE_NAME = "TWITTER_NEWS";
	/**
	 * Column names shared by createTable, parseCursor and getContentValue. If a column is renamed
	 * here but not in an existing database, parseCursor's lookup throws and every row is dropped.
	 */
	private static final String NEWS_ID = "news_id";
	private static final String USER_TWITTER_ID = "user_twitter_id";
	private static final String TWEET_ID = "tweet_id";
	private static final String TWEET = "tweet";
	private static final String USER_NAME = "user_name";
	private static final String TWEETED_USER_ID = "tweeted_user_id";
	private static final String CREATED_TIME = "created_time";
	private static final String PROF_IMAGE = "prof_image";
	private static final String TWITTER_OAUTH_TOKEN = "twitter_oauth_token";
	private static final String TWITTER_OAUTH_TOKEN_SECRET = "twitter_oauth_token_secret";

	@Override
	public void createTable(SQLiteDatabase db) {
		
		String CREATE_NEWS_TABLE = "CREATE TABLE " + TABLE_NAME + "(id INTEGER PRIMARY KEY," + 
				NEWS_ID + " INTEGER, " +
				USER_TWITTER_ID + " INTEGER, " + 
				TWEET_ID + " INTEGER, " +
				TWEET + " TEXT, " +
				USER_NAME + " TEXT, " +
				TWEETED_USER_ID + " INTEGER, " +
				CREATED_TIME + " TEXT, " +
				PROF_IMAGE + " TEXT, " + 
				TWITTER_OAUTH_TOKEN + " TEXT, " + 
				TWITTER_OAUTH_TOKEN_SECRET + " TEXT)";
		db.execSQL(CREATE_NEWS_TABLE);
	}

	@Override
	public void insertData(SQLiteDatabase db, List<ContentValues> values) {
		for (ContentValues item : values) {
			// A row that insertOrThrow rejects throws out of the loop. Earlier rows stay unless
			// the caller holds a transaction.
			insertItem(db, item);
		}

	}

	@Override
	public void insertItem(SQLiteDatabase db, ContentValues values) {
		super.insertItem(db, values, TABLE_NAME);
	}

	@Override
	public void updateItem(SQLiteDatabase db, TwitterDTO item) {
		ContentValues values = this.getContentValue(item);
		// news_id is an int here and is formatted with Integer.toString. Every row with that
		// news_id is overwritten, and no row is added when none matches.
		db.update(TABLE_NAME, values, NEWS_ID + "=?", new String[] { Integer.toString(item.getmId()) });		
	}

	@Override
	public void updateData(SQLiteDatabase db, List<TwitterDTO> data) {
		for (TwitterDTO item : data) {
			updateItem(db, item);
		}
	}

	@Override
	public List<TwitterDTO> selectData(SQLiteDatabase db) {
		List<TwitterDTO> data = new ArrayList<TwitterDTO>();
		Cursor cursor = db.rawQuery("SELECT * from " + TABLE_NAME, null);
		// On an empty table moveToFirst returns false, so an empty list is returned.
		if (cursor != null && cursor.moveToFirst()) {
			do {
				TwitterDTO item = parseCursor(cursor);
				if (item != null) {
					// TwitterDTO.equals decides duplicates, and the first matching row read is
					// kept.
					if (!data.contains(item)) {
						data.add(item);
					}
				}
			} while (cursor.moveToNext());
		}
		this.closeCursor(cursor);
		return data;
	}

	public TwitterDTO parseCursor(Cursor cursor) {
		TwitterDTO dto = null;
		// A missing column makes getColumnIndexOrThrow throw IllegalArgumentException. The row
		// then becomes null, and selectData skips it.
		try {
			dto = new TwitterDTO();
			dto.setmCreatedTime(cursor.getString(cursor.getColumnIndexOrThrow(CREATED_TIME)));
			dto.setmId(cursor.getInt(cursor.getColumnIndexOrThrow(NEWS_ID)));
			dto.setmProfImage(cursor.getString(cursor.getColumnIndexOrThrow(PROF_IMAGE)));
			dto.setmTweet(cursor.getString(cursor.getColumnIndexOrThrow(TWEET)));
			// Several ids sit in INTEGER columns but are read with getString. SQLite's integer
			// affinity stores numeric text as an integer, and getString returns it as decimal
			// text, so a stored 42 comes back as "42".
			dto.setmTweetedUserId(cursor.getString(cursor.getColumnIndexOrThrow(TWEETED_USER_ID)));
			dto.setmTweetId(cursor.getString(cursor.getColumnIndexOrThrow(TWEET_ID)));
			dto.setmTwitterOauthToken(cursor.getString(cursor.getColumnIndexOrThrow(TWITTER_OAUTH_TOKEN)));
			dto.setmTwitterOauthTokenSecret(cursor.getString(cursor.getColumnIndexOrThrow(TWITTER_OAUTH_TOKEN_SECRET)));
			dto.setmUserName(cursor.getString(cursor.getColumnIndexOrThrow(USER_NAME)));
			dto.setmUserTwitterId(cursor.getString(cursor.getColumnIndexOrThrow(USER_TWITTER_ID)));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			dto = null;
		}
		return dto;
	}

	@Override
	public List<ContentValues> getContentValues(List<TwitterDTO> data) {
		List<ContentValues> values = new ArrayList<ContentValues>();
		for (TwitterDTO dto : data) {
			values.add(getContentValue(dto));
		}
		return values;
	}

	@Override
	public ContentValues getContentValue(TwitterDTO item) {
		ContentValues values = new ContentValues();
		values.put(NEWS_ID, item.getmId());
		values.put(USER_TWITTER_ID, item.getmUserTwitterId());
		values.put(TWEET_ID, item.getmTweetId());
		values.put(TWEET, item.getmTweet());
		values.put(USER_NAME, item.getmUserName());
		values.put(TWEETED_USER_ID, item.getmTweetedUserId());
		values.put(CREATED_TIME, item.getmCreatedTime());
		values.put(PROF_IMAGE, item.getmProfImage());
		values.put(TWITTER_OAUTH_TOKEN, item.getmTwitterOauthToken());
		values.put(TWITTER_OAUTH_TOKEN_SECRET, item.getmTwitterOauthTokenSecret());
		return values;
	}
	
	public static TwitterDAO getInstance() {
		return new TwitterDAO();
	}
	
	public void removeTable(SQLiteDatabase db) {
		super.removeTable(db, TABLE_NAME);
	}

	/**
	 * Returns the incoming tweets that equal no stored tweet, in input order. Repeats within items
	 * are kept, so [A, A] against an empty table gives [A, A].
	 */
	public List<TwitterDTO> dataItemsForInsert(List<TwitterDTO> items, SQLiteDatabase db) {
		List<TwitterDTO> tempData = this.selectData(db);
		List<TwitterDTO> toInsert = new ArrayList<TwitterDTO>();
		boolean isMatch;
		for (int i = 0; i < items.size(); i++) {
			TwitterDTO newItem = items.get(i);
			isMatch = false;
			for (int j = 0; j < tempData.size(); j++) {
				TwitterDTO oldItem = tempData.get(j);
				if (newItem.equals(oldItem)) {
					isMatch = true;
					break;
				}
			}
			if (!isMatch) {
				toInsert.add(newItem);
			}
		}
		return toInsert;
	}

}
