/*
 * Stores FacebookDTO posts in the FACEBOOK_NEWS table. Each row has a generated integer id plus
 * news_id and the post, author, picture, like, comment and access-token fields. getContentValue
 * builds the column map used by insertData, which writes row by row, and by updateItem, which
 * matches rows on news_id. selectData reads all rows through parseCursor. dataItemsForInsert
 * filters incoming posts against what selectData returns; its result can be turned into maps with
 * getContentValues and passed to insertData. createTable must have run before any other call.
 */
package com.renvetia.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvetia.dto.FacebookDTO;

import java.util.ArrayList;
import java.util.List;

public class FacebookDAO extends BaseDAO<FacebookDTO> {
	
	public static final String TABLE_NAME = "FACEBOOK_NEWS";
	/**
	 * Column names used by createTable, parseCursor and getContentValue. Renaming one here changes
	 * the schema. On a database built under the old name, parseCursor's lookup would then throw
	 * and every row would be dropped.
	 */
	private static final String NEWS_ID = "news_id";
	private static final String FACEBOOK_LOGIN_ID = "facebook_login_id";
	private static final String FACEBOOK_ID = "facebook_id";
	private static final String FACEBOOK_ACCESS_TOKEN = "facebook_access_token";
	private static final String FACEBOOK_POST_ID = "facebook_post_id";
	private static final String FACEBOOK_USER_ID = "facebook_user_id";
	private static final String FACEBOOK_POST = "facebook_post";
	private static final String FACEBOOK_PICTURE_LINK = "facebook_picture_link";
	private static final String POST_CREATED_TIME = "post_created_time";
	private static final String POST_FROM_NAME = "post_from_name";
	private static final String POST_FROM_ID = "post_from_id";
	private static final String POST_LIKES = "post_likes";
	private static final String POST_COMMENTS = "post_comments";
	private static final String COMPANY_ID = "company_id";

	@Override
	public void createTable(SQLiteDatabase db) {
		String CREATE_NEWS_TABLE = "CREATE TABLE " + TABLE_NAME + "(id INTEGER PRIMARY KEY," +
				NEWS_ID + " INTEGER, " +
				FACEBOOK_LOGIN_ID + " INTEGER, " +
				FACEBOOK_ID + " INTEGER, " +
				FACEBOOK_ACCESS_TOKEN + " TEXT, " +
				FACEBOOK_POST_ID + " TEXT, " +
				FACEBOOK_USER_ID + " INTEGER, " +
				FACEBOOK_POST + " TEXT, " +
				FACEBOOK_PICTURE_LINK + " TEXT, " +
				POST_CREATED_TIME + " TEXT, " +
				POST_FROM_NAME + " TEXT, " +
				POST_FROM_ID + " INTEGER, " +
				POST_LIKES + " INTEGER, " +
				POST_COMMENTS + " INTEGER)";
		db.execSQL(CREATE_NEWS_TABLE);
	}

	@Override
	public void insertData(SQLiteDatabase db, List<ContentValues> values) {
		for (ContentValues item : values) {
			// A row that insertOrThrow rejects throws out of the loop. Earlier rows stay inserted
			// unless the caller holds a transaction.
			insertItem(db, item);
		}

	}

	@Override
	public void insertItem(SQLiteDatabase db, ContentValues values) {
		super.insertItem(db, values, TABLE_NAME);
	}

	@Override
	public void updateItem(SQLiteDatabase db, FacebookDTO item) {
		ContentValues values = this.getContentValue(item);
		// Rows are matched on the news_id column, not on the primary key. Every row sharing that
		// news_id is overwritten. An item with no stored match changes nothing and is not
		// inserted.
		db.update(TABLE_NAME, values, NEWS_ID + "=?", new String[] { Long.toString(item.getmId()) });
	}

	@Override
	public void updateData(SQLiteDatabase db, List<FacebookDTO> data) {
		for (FacebookDTO item : data) {
			updateItem(db, item);
		}
	}

	@Override
	public List<FacebookDTO> selectData(SQLiteDatabase db) {
		List<FacebookDTO> data = new ArrayList<FacebookDTO>();
		Cursor cursor = db.rawQuery("SELECT * from " + TABLE_NAME, null);
		// On an empty table moveToFirst returns false, so an empty list is returned.
		if (cursor != null && cursor.moveToFirst()) {
			do {
				FacebookDTO item = parseCursor(cursor);
				if (item != null) {
					// FacebookDTO.equals decides duplicates, and the first matching row read is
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

	public FacebookDTO parseCursor(Cursor cursor) {
		FacebookDTO dto = null;
		// Any missing column makes getColumnIndexOrThrow throw IllegalArgumentException. The whole
		// row then becomes null, and selectData skips it.
		try {
			dto = new FacebookDTO();
			dto.setmFacebookAccessToken(cursor.getString(cursor.getColumnIndexOrThrow(FACEBOOK_ACCESS_TOKEN)));
			dto.setmFacebookId(cursor.getLong(cursor.getColumnIndexOrThrow(FACEBOOK_ID)));
			dto.setmFacebookLoginId(cursor.getInt(cursor.getColumnIndexOrThrow(FACEBOOK_LOGIN_ID)));
			dto.setmFacebookPost(cursor.getString(cursor.getColumnIndexOrThrow(FACEBOOK_POST)));
			dto.setmFacebookPostId(cursor.getString(cursor.getColumnIndexOrThrow(FACEBOOK_POST_ID)));
			dto.setmFacebookUserId(cursor.getLong(cursor.getColumnIndexOrThrow(FACEBOOK_USER_ID)));
			dto.setmPostComments(cursor.getInt(cursor.getColumnIndexOrThrow(POST_COMMENTS)));
			dto.setmPostCreatedTime(cursor.getString(cursor.getColumnIndexOrThrow(POST_CREATED_TIME)));
			dto.setmPostPictureLink(cursor.getString(cursor.getColumnIndexOrThrow(FACEBOOK_PICTURE_LINK)));
			dto.setmId(cursor.getLong(cursor.getColumnIndexOrThrow(NEWS_ID)));
			dto.setmPostLikes(cursor.getInt(cursor.getColumnIndexOrThrow(POST_LIKES)));
			dto.setmPostFromId(cursor.getLong(cursor.getColumnIndexOrThrow(POST_FROM_ID)));
			dto.setmPostFromName(cursor.getString(cursor.getColumnIndexOrThrow(POST_FROM_NAME)));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			dto = null;
		}
		return dto;
	}

	@Override
	public List<ContentValues> getContentValues(List<FacebookDTO> data) {
		List<ContentValues> values = new ArrayList<ContentValues>();
		for (FacebookDTO dto : data) {
			values.add(getContentValue(dto));
		}
		return values;
	}

	@Override
	public ContentValues getContentValue(FacebookDTO item) {
		ContentValues values = new ContentValues();
		values.put(FACEBOOK_LOGIN_ID, item.getmFacebookLoginId());
		values.put(FACEBOOK_ID, item.getmFacebookId());
		values.put(FACEBOOK_ACCESS_TOKEN, item.getmFacebookAccessToken());
		values.put(FACEBOOK_POST_ID, item.getmFacebookPostId());
		// news_id is written along with the other fields, and it is the value that updateItem
		// later filters on.
		values.put(NEWS_ID, item.getmId());
		values.put(FACEBOOK_USER_ID, item.getmFacebookUserId());
		values.put(FACEBOOK_POST, item.getmFacebookPost());
		values.put(FACEBOOK_PICTURE_LINK, item.getmPostPictureLink());
		values.put(POST_CREATED_TIME, item.getmPostCreatedTime());
		values.put(POST_FROM_NAME, item.getmPostFromName());
		values.put(POST_FROM_ID, item.getmPostFromId());
		values.put(POST_LIKES, item.getmPostLikes());
		values.put(POST_COMMENTS, item.getmPostComments());
		return values;
	}

	public static FacebookDAO getInstance() {
		return new FacebookDAO();
	}

	public void removeTable(SQLiteDatabase db) {
		super.removeTable(db, TABLE_NAME);
	}

	/**
	 * Like removeTable, this clears every row and keeps the table. It uses delete with a null
	 * where clause instead of a raw DELETE statement.
	 */
	public void removeAllData(SQLiteDatabase db) {
		db.delete(TABLE_NAME, null, null);
	}

	/**
	 * Returns the incoming posts that equal no stored post, in input order. Repeats inside items
	 * are kept, so [A, A] against an empty table gives [A, A].
	 */
	public List<FacebookDTO> dataItemsForInsert(List<FacebookDTO> items, SQLiteDatabase db) {
		List<FacebookDTO> tempData = this.selectData(db);
		List<FacebookDTO> toInsert = new ArrayList<FacebookDTO>();
		boolean isMatch;
		for (int i = 0; i < items.size(); i++) {
			FacebookDTO newItem = items.get(i);
			isMatch = false;
			for (int j = 0; j < tempData.size(); j++) {
				FacebookDTO oldItem = tempData.get(j);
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
