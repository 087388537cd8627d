/*
 * Abstract base for the per-table DAOs, typed by a BaseNewsDTO subclass. Subclasses define the
 * schema, the row parsing and the DTO-to-ContentValues mapping. This class supplies the
 * table-name-driven delete and insert and the null-tolerant cursor close that they share.
 */
package com.renvetia.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvetia.dto.BaseNewsDTO;

import java.io.Serializable;
import java.util.List;

public abstract class BaseDAO<T extends BaseNewsDTO> implements Serializable {

	public abstract void createTable(SQLiteDatabase db);

	public abstract void insertData(SQLiteDatabase db, List<ContentValues> values);

	public abstract void insertItem(SQLiteDatabase db, ContentValues values);

	public abstract List<T> selectData(SQLiteDatabase db);

	public abstract ContentValues getContentValue(T item);

	public abstract List<ContentValues> getContentValues(List<T> data);

	public abstract void updateItem(SQLiteDatabase db, T item);

	public abstract void updateData(SQLiteDatabase db, List<T> data);
	
	public void removeTable(SQLiteDatabase db, String tableName) {
		// Deletes every row but keeps the table and its schema.
		db.execSQL("DELETE FROM " + tableName);
	}

	public void insertItem(SQLiteDatabase db, ContentValues values, String tableName) {
		// With a null nullColumnHack, an empty ContentValues cannot be inserted. Failures surface
		// as SQLException rather than as a -1 return.
		db.insertOrThrow(tableName, null, values);
	}

	protected void closeCursor(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}
	
	
}
