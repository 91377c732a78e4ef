package com.software.malataedu.homeworkdog.db;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * 闹钟的增删改查 on the clock table of ClockDbHelper.
 */
public class AlarmQuery {
	private final ClockDbHelper helper;

	public AlarmQuery(ClockDbHelper helper) {
		this.helper = helper;
	}

	/**
	 * Adds a clock that is on.
	 */
	public final void insert(int id, String content, String time) {
		ContentValues values = new ContentValues();
		// id is the primary key. On a duplicate id, SQLiteDatabase.insert returns -1 instead of
		// throwing, and the existing row stays unchanged.
		values.put("id", id);
		// The time goes into the title column; ClockDbHelper describes it as milliseconds stored
		// as text.
		values.put("title", time);
		values.put("status", 1);
		values.put("content", content);
		helper.getWritableDatabase().insert(ClockDbHelper.TABLE, null, values);
	}

	public final void update(int id, String content, String time, int status) {
		ContentValues values = new ContentValues();
		values.put("title", time);
		values.put("status", status);
		values.put("content", content);
		// An id that is not in the table matches no row, so nothing changes.
		helper.getWritableDatabase().update(ClockDbHelper.TABLE, values, "id = ?",
				new String[] { String.valueOf(id) });
	}

	public final void delete(int id) {
		// Deleting an id that does not exist changes nothing.
		helper.getWritableDatabase().delete(ClockDbHelper.TABLE, "id = ?",
				new String[] { String.valueOf(id) });
	}

	/**
	 * All clocks: columns id, title, status, content.
	 */
	public final Cursor queryAll() {
		return helper.getReadableDatabase().query(ClockDbHelper.TABLE,
				new String[] { "id", "title", "status", "content" }, null, null, null, null, "id");
	}

	/**
	 * The clocks that are on, to arm again: columns id, title, content.
	 */
	public final Cursor query() {
		// The status is passed as the text "1". It still matches rows with status 1 because the
		// column is INTEGER.
		return helper.getReadableDatabase().query(ClockDbHelper.TABLE,
				new String[] { "id", "title", "content" }, "status = ?", new String[] { "1" },
				null, null, "id");
	}
}
