/*
 * Stores ManualFeedDTO news in the MANUAL_NEWS table. Each row has a generated id, a news id, an
 * admin id, and text, image, title and date columns. getContentValue builds the column map used by
 * insertData and updateItem, and updateItem matches on news_id rather than the primary key.
 * selectData reads every row back through parseCursor. dataItemsForInsert uses that list to pick
 * the incoming items not yet stored. createTable must have run before any other call.
 */
package com.renvetia.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvetia.dto.ManualFeedDTO;

import java.util.ArrayList;
import java.util.List;

public class ManualNewsDAO extends BaseDAO<ManualFeedDTO> {
	
	public static final String TABLE_NAME = "MANUAL_NEWS";
	private static final String NEWS_ID = "news_id";
	private static final String NEWS_ADMIN_ID = "news_admin_id";
	private static final String NEWS_COMPANIES_ID = "news_companies_id";
	private static final String NEWS_TEXT = "news_text";
	private static final String NEWS_IMAGE = "news_image";
	private static final String NEWS_TITLE = "news_title";
	private static final String NEWS_DATE = "news_date";

	@Override
	public void createTable(SQLiteDatabase db) {
		String CREATE_NEWS_TABLE = "CREATE TABLE " + TABLE_NAME + "(id INTEGER PRIMARY KEY," +
				NEWS_ID + " INTEGER, " +
				NEWS_ADMIN_ID + " TEXT, " +
				NEWS_TEXT + " TEXT, " +
				NEWS_IMAGE + " TEXT, " +
				NEWS_TITLE + " TEXT, " +
				NEWS_DATE + " TEXT)";
		db.execSQL(CREATE_NEWS_TABLE);
	}

	@Override
	public void insertData(SQLiteDatabase db, List<ContentValues> values) {
		for (ContentValues item : values) {
			// insertOrThrow makes a rejected row throw out of the loop. Rows already inserted here
			// stay unless the caller holds a transaction.
			insertItem(db, item);
		}
		
	}

	@Override
	public void insertItem(SQLiteDatabase db, ContentValues values) {
		super.insertItem(db, values, TABLE_NAME);
		
	}

	@Override
	public void updateItem(SQLiteDatabase db, ManualFeedDTO item) {
		ContentValues values = this.getContentValue(item);
		// Every row with this news_id is overwritten. When no row matches, nothing changes and no
		// row is added.
		db.update(TABLE_NAME, values, NEWS_ID + "=?", new String[] { Long.toString(item.getmNewsId()) });		
	}

	@Override
	public void updateData(SQLiteDatabase db, List<ManualFeedDTO> data) {
		for (ManualFeedDTO item : data) {
			updateItem(db, item);
		}
	}

	@Override
	public List<ManualFeedDTO> selectData(SQLiteDatabase db) {
		List<ManualFeedDTO> data = new ArrayList<ManualFeedDTO>();
		Cursor cursor = db.rawQuery("SELECT * from " + TABLE_NAME, null);
		// An empty table skips the loop and yields an empty list.
		if (cursor != null && cursor.moveToFirst()) {
			do {
				ManualFeedDTO item = parseCursor(cursor);
				if (item != null) {
					// ManualFeedDTO.equals decides duplicates, and the first row read is kept.
					if (!data.contains(item)) {
						data.add(item);
					}
				}
			} while (cursor.moveToNext());
		}
		this.closeCursor(cursor);
		return data;
	}

	public ManualFeedDTO parseCursor(Cursor cursor) {
		ManualFeedDTO dto = null;
		try {
			// news_admin_id is not read back. If any of the columns read here is missing, the
			// lookup throws IllegalArgumentException, the row becomes null, and selectData skips
			// it.
			dto = new ManualFeedDTO();
			dto.setmNewsDate(cursor.getString(cursor.getColumnIndexOrThrow(NEWS_DATE)));
			dto.setmNewsId(cursor.getInt(cursor.getColumnIndexOrThrow(NEWS_ID)));
			dto.setmNewsImg(cursor.getString(cursor.getColumnIndexOrThrow(NEWS_IMAGE)));
			dto.setmNewsText(cursor.getString(cursor.getColumnIndexOrThrow(NEWS_TEXT)));
			dto.setmNewsTitle(cursor.getString(cursor.getColumnIndexOrThrow(NEWS_TITLE)));
			
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			dto = null;
		}
		return dto;
	}

	@Override
	public List<ContentValues> getContentValues(List<ManualFeedDTO> data) {
		List<ContentValues> values = new ArrayList<ContentValues>();
		for (ManualFeedDTO dto : data) {
			values.add(getContentValue(dto));
		}
		return values;
	}

	@Override
	public ContentValues getContentValue(ManualFeedDTO item) {
		ContentValues values = new ContentValues();
		// news_id is stored with each row, and updateItem uses it to find the row again.
		values.put(NEWS_ID, item.getmNewsId());
		// the admin id is always stored empty
		values.put(NEWS_ADMIN_ID, "");
		values.put(NEWS_TEXT, item.getmNewsText());
		values.put(NEWS_IMAGE, item.getmNewsImg());
		values.put(NEWS_TITLE, item.getmNewsTitle());
		values.put(NEWS_DATE, item.getmNewsDate());
		return values;
	}
	
	public static ManualNewsDAO getInstance() {
		return new ManualNewsDAO();
	}
	
	public void removeTable(SQLiteDatabase db) {
		super.removeTable(db, TABLE_NAME);
	}
	
	/**
	 * Keeps input order and drops only the items equal to a stored row. Repeats inside items
	 * survive, so [A, A] against an empty table gives [A, A].
	 */
	public List<ManualFeedDTO> dataItemsForInsert(List<ManualFeedDTO> items, SQLiteDatabase db) {
		List<ManualFeedDTO> tempData = this.selectData(db);
		List<ManualFeedDTO> toInsert = new ArrayList<ManualFeedDTO>();
		boolean isMatch;
		for (int i = 0; i < items.size(); i++) {
			ManualFeedDTO newItem = items.get(i);
			isMatch = false;
			for (int j = 0; j < tempData.size(); j++) {
				ManualFeedDTO oldItem = tempData.get(j);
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
