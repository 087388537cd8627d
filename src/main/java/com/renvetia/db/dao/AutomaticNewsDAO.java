/*
 * Stores FeedDTO items in the AUTOMATIC_NEWS table, which has a generated integer id plus title,
 * description, link and date text columns. getContentValues turns DTOs into column maps, and
 * insertData writes them row by row through the base insertOrThrow. selectData reads every row
 * back through parseCursor, and dataItemsForInsert compares incoming items against that result.
 * createTable must have run on the database before any other method touches the table.
 */
package com.renvetia.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvetia.dto.FeedDTO;

import java.util.ArrayList;
import java.util.List;

public class AutomaticNewsDAO extends BaseDAO<FeedDTO> {
	
	public static final String TABLE_NAME = "AUTOMATIC_NEWS";
	private static final String TITLE = "title";
	private static final String DESCRIPTION = "description";
	private static final String LINK = "link";
	private static final String DATE = "date";
	

	@Override
	public void createTable(SQLiteDatabase db) {
		
		String CREATE_NEWS_TABLE = "CREATE TABLE " + TABLE_NAME + "(id INTEGER PRIMARY KEY," +
				TITLE + " TEXT, " +
				DESCRIPTION + " TEXT, " +
				LINK + " TEXT, " +
				DATE + " TEXT)";
		db.execSQL(CREATE_NEWS_TABLE);		
	}

	@Override
	public void insertData(SQLiteDatabase db, List<ContentValues> values) {
		// Each map goes through insertOrThrow, so a rejected row throws out of the loop. Rows
		// already inserted by this loop stay unless the caller holds a transaction.
		for (ContentValues item : values) {
			insertItem(db, item);
		}
	}

	@Override
	public void insertItem(SQLiteDatabase db, ContentValues values) {
		super.insertItem(db, values, TABLE_NAME);
		
	}

	@Override
	public void updateItem(SQLiteDatabase db, FeedDTO item) {
		
	}

	@Override
	public void updateData(SQLiteDatabase db, List<FeedDTO> data) {
		
	}

	@Override
	public List<FeedDTO> selectData(SQLiteDatabase db) {
		List<FeedDTO> data = new ArrayList<FeedDTO>();
		Cursor cursor = db.rawQuery("SELECT * from " + TABLE_NAME, null);
		// On an empty table moveToFirst returns false, so the loop is skipped and an empty list is
		// returned.
		if (cursor != null && cursor.moveToFirst()) {
			do {
				FeedDTO item = parseCursor(cursor);
				if (item != null) {
					// contains relies on FeedDTO.equals, so rows that are equal under it collapse
					// to the first one read.
					if (!data.contains(item)) {
						data.add(item);
					}
				}
				
			} while (cursor.moveToNext());

		}
		this.closeCursor(cursor);
		return data;
	}

	public FeedDTO parseCursor(Cursor cursor) {
		FeedDTO dto = null;
		// getColumnIndexOrThrow throws IllegalArgumentException when a column is absent. The whole
		// row then becomes null, and selectData skips it.
		try {
			dto = new FeedDTO();
			dto.setmDate(cursor.getString(cursor.getColumnIndexOrThrow(DATE)));
			dto.setmDescription(cursor.getString(cursor.getColumnIndexOrThrow(DESCRIPTION)));
			dto.setmLink(cursor.getString(cursor.getColumnIndexOrThrow(LINK)));
			dto.setmTitle(cursor.getString(cursor.getColumnIndexOrThrow(TITLE)));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			dto = null;
		}
		
		return dto;
	}

	@Override
	public List<ContentValues> getContentValues(List<FeedDTO> data) {
		List<ContentValues> values = new ArrayList<ContentValues>();
		for (FeedDTO dto : data) {
			values.add(getContentValue(dto));			
		}
		return values;
	}

	@Override
	public ContentValues getContentValue(FeedDTO item) {
		// The id column is left out, so SQLite assigns it as the row's primary key.
		ContentValues values = new ContentValues();
		values.put(TITLE, item.getmTitle());
		values.put(DESCRIPTION, item.getmDescription());
		values.put(LINK, item.getmLink());
		values.put(DATE, item.getmDate());
		return values;
	}
	
	/**
	 * Returns the items not equal to any stored row, keeping input order. Repeats within items
	 * itself are not removed, so [A, A] against an empty table gives [A, A].
	 */
	public List<FeedDTO> dataItemsForInsert(List<FeedDTO> items, SQLiteDatabase db) {
		List<FeedDTO> tempData = this.selectData(db);
		List<FeedDTO> toInsert = new ArrayList<FeedDTO>();
		boolean isMatch;
		for (int i = 0; i < items.size(); i++) {
			FeedDTO newItem = items.get(i);
			isMatch = false;
			for (int j = 0; j < tempData.size(); j++) {
				FeedDTO oldItem = tempData.get(j);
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
	
	/**
	 * Each call builds a new instance. The class holds only static constants, so any instance
	 * behaves the same.
	 */
	public static AutomaticNewsDAO getInstance() {
		return new AutomaticNewsDAO();
	}
	
	public void removeTable(SQLiteDatabase db) {
		super.removeTable(db, TABLE_NAME);
	}

}
