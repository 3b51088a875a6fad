/*
 * Opens the app's SQLite database, creating its alarm record and contact tables on first use. Its
 * static helpers each open a fresh helper, do one insert or query, and close the database.
 */
package com.landalia.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class AlarmDao extends SQLiteOpenHelper {

	AlarmDao(Context context) {
		// Database file name and version; the tests open phonescam.db directly.
		super(context, "phonescam.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE alarm_record (alarmTime TEXT, deviceId TEXT, alarmType INTEGER, activeUser TEXT)");
		db.execSQL("CREATE TABLE contact (contactId TEXT, contactPassword TEXT, activeUser TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public static void insertAlarmRecord(Context context, AlarmRecord record) {
		ContentValues values = new ContentValues();
		values.put("alarmTime", record.alarmTime);
		values.put("deviceId", record.deviceId);
		values.put("alarmType", record.alarmType);
		values.put("activeUser", record.activeUser);
		SQLiteDatabase db = new AlarmDao(context).getWritableDatabase();
		db.insert("alarm_record", null, values);
		db.close();
	}

	/**
	 * Gives an empty list when nothing matches.
	 */
	public static List<AlarmItem> findContactsByUser(Context context, String activeUser) {
		List<AlarmItem> list = new ArrayList<AlarmItem>();
		SQLiteDatabase db = new AlarmDao(context).getReadableDatabase();
		// With no column list the cursor follows table order, so index 0 is contactId and 1
		// contactPassword; activeUser is only used to filter.
		Cursor cursor = db.query("contact", null, "activeUser=?", new String[] { activeUser }, null, null, null);
		while (cursor.moveToNext()) {
			AlarmItem item = new AlarmItem();
			item.contactId = cursor.getString(0);
			item.contactPassword = cursor.getString(1);
			list.add(item);
		}
		cursor.close();
		db.close();
		return list;
	}
}
