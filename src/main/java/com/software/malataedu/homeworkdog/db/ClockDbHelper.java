package com.software.malataedu.homeworkdog.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 学习闹钟数据库: one row per clock. id is also the alarm's PendingIntent request code, title the
 * trigger time in milliseconds as text, status 1 on and 0 off, content the clock's label.
 */
public class ClockDbHelper extends SQLiteOpenHelper {
	static final String TABLE = "clock";

	public ClockDbHelper(Context context) {
		// Version 1. If this number goes up, onUpgrade runs.
		super(context, "clock.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// INTEGER PRIMARY KEY makes id the rowid, so each id can exist only once.
		db.execSQL("CREATE TABLE " + TABLE
				+ " (id INTEGER PRIMARY KEY, title TEXT, status INTEGER, content TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
