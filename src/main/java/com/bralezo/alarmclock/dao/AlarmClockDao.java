/*
 * Stores alarms in one SQLite table of alarm_clock.db, created on first open by the helper's
 * onCreate. The constructor opens a writable handle at once, so callers create an instance, run
 * one or more find, insert, delete or close operations, then call close(). Rows map to
 * AlarmClockBean fields column by column in insertAlarmClock and toBean. A new column has to be
 * added in CREATE_TABLE, in both of those methods and in the bean.
 */
package com.bralezo.alarmclock.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bralezo.alarmclock.CommonStatic;
import com.bralezo.alarmclock.bean.AlarmClockBean;

import java.util.ArrayList;

/**
 * The alarms, kept in SQLite. Each instance opens the database; close() releases it.
 */
public class AlarmClockDao
{
	private static final String DB_NAME = "alarm_clock.db";
	/**
	 * Raising this runs onUpgrade, which is empty, so the existing table would stay as it is.
	 */
	private static final int DB_VERSION = 1;
	private static final String TABLE = "alarm_clock";

	/**
	 * With AUTOINCREMENT, ids only grow and are not reused after deletes, and none is negative.
	 */
	private static final String CREATE_TABLE = "CREATE TABLE " + TABLE + " ("
			+ "alarm_clock_id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "title TEXT, time TEXT, cycle TEXT, date TEXT, how_warn INTEGER, "
			+ "if_open INTEGER, remark TEXT, song_path TEXT, bg_path TEXT, type INTEGER)";

	private SQLiteOpenHelper helper;
	private SQLiteDatabase db;

	public AlarmClockDao(Context context) {
		helper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL(CREATE_TABLE);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		// Opening here creates the file and table on first use, and does this work on the calling
		// thread.
		db = helper.getWritableDatabase();
	}

	public ArrayList<AlarmClockBean> findAllAlarmClock() {
		ArrayList<AlarmClockBean> list = new ArrayList<AlarmClockBean>();
		// Ordered by the time text; zero-padded HH:mm makes text order match clock order.
		Cursor cursor = db.query(TABLE, null, null, null, null, null, "time");
		while (cursor.moveToNext()) {
			list.add(toBean(cursor));
		}
		cursor.close();
		return list;
	}

	public long insertAlarmClock(AlarmClockBean alarm) {
		ContentValues values = new ContentValues();
		values.put("title", alarm.getTitle());
		values.put("time", alarm.getTime());
		values.put("cycle", alarm.getCycle());
		values.put("date", alarm.getDate());
		values.put("how_warn", alarm.getHowWarn());
		values.put("if_open", alarm.getIfOpen());
		values.put("remark", alarm.getRemark());
		values.put("song_path", alarm.getSongPath());
		values.put("bg_path", alarm.getBgPath());
		values.put("type", alarm.getType());
		// Returns the new row id, or -1 when SQLiteDatabase.insert fails.
		return db.insert(TABLE, null, values);
	}

	public AlarmClockBean findAlarmClockById(int id) {
		AlarmClockBean alarm = null;
		Cursor cursor = db.query(TABLE, null, "alarm_clock_id=?",
				new String[] { String.valueOf(id) }, null, null, null);
		// The id is the primary key, so at most one row matches; the result is null when none
		// does.
		if (cursor.moveToNext()) {
			alarm = toBean(cursor);
		}
		cursor.close();
		return alarm;
	}

	public void deleteAlarmClock(int id) {
		db.delete(TABLE, "alarm_clock_id=?", new String[] { String.valueOf(id) });
	}

	/**
	 * Only if_open changes, to TYPE_CLOSE; a missing id updates nothing.
	 */
	public void closeAlarmClock(int id) {
		ContentValues values = new ContentValues();
		values.put("if_open", CommonStatic.TYPE_CLOSE);
		db.update(TABLE, values, "alarm_clock_id=?", new String[] { String.valueOf(id) });
	}

	/**
	 * Closes the helper's database, after which this instance is not used again.
	 */
	public void close() {
		helper.close();
	}

	/**
	 * Columns are found by name, so their order in the table does not matter.
	 */
	private AlarmClockBean toBean(Cursor cursor) {
		AlarmClockBean alarm = new AlarmClockBean();
		alarm.setAlarmClockId(cursor.getInt(cursor.getColumnIndex("alarm_clock_id")));
		alarm.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		alarm.setTime(cursor.getString(cursor.getColumnIndex("time")));
		alarm.setCycle(cursor.getString(cursor.getColumnIndex("cycle")));
		alarm.setDate(cursor.getString(cursor.getColumnIndex("date")));
		alarm.setHowWarn(cursor.getInt(cursor.getColumnIndex("how_warn")));
		alarm.setIfOpen(cursor.getInt(cursor.getColumnIndex("if_open")));
		alarm.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
		alarm.setSongPath(cursor.getString(cursor.getColumnIndex("song_path")));
		alarm.setBgPath(cursor.getString(cursor.getColumnIndex("bg_path")));
		alarm.setType(cursor.getInt(cursor.getColumnIndex("type")));
		return alarm;
	}
}
