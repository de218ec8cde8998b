/*
 * Stores per-app traffic rows in the app_traffic table and reads back those above the last
 * uploaded row id. saveRecords and queryAll both go through one lazily made helper tied to
 * AppHolder's application.
 */
package com.fenneza.lib.statistics.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenneza.fm.common.AppPrefs;
import com.fenneza.lib.statistics.AppHolder;
import com.fenneza.lib.statistics.bean.AppTraffic;
import com.fenneza.lib.statistics.bean.TrafficRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 应用流量记录的SQLite存取。
 */
public final class TrafficDao extends SQLiteOpenHelper {

	private static TrafficDao instance;

	private final Context context;

	private TrafficDao(Context context) {
		super(context, "app_traffic", null, 1);
		this.context = context;
	}

	/**
	 * One helper for the application that AppHolder holds.
	 */
	private static synchronized TrafficDao getInstance() {
		// The helper is rebuilt when AppHolder holds a different application object, so it keeps
		// no context but the current one.
		if (instance == null || instance.context != AppHolder.getApplication()) {
			instance = new TrafficDao(AppHolder.getApplication());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS app_traffic (_id INTEGER PRIMARY KEY AUTOINCREMENT, NAME VARCHAR,"
				+ " LABEL VARCHAR, RX INTEGER NOT NULL, TX INTEGER NOT NULL, NET_TYPE INTEGER, SUBSCRIBER VARCHAR,"
				+ " TIME INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table, so stored rows are lost rather than migrated.
		db.execSQL("DROP TABLE IF EXISTS app_traffic");
		onCreate(db);
	}

	/**
	 * Stores the processed bytes of each record that has any, with the network type and SIM.
	 */
	public static void saveRecords(Collection<TrafficRecord> records, int networkType, String subscriberId) {
		SQLiteDatabase db = getInstance().getWritableDatabase();
		// All rows from one call share this timestamp.
		long now = System.currentTimeMillis();
		for (TrafficRecord record : records) {
			// Records with no positive processed bytes add no row.
			if (record.processedRx <= 0 && record.processedTx <= 0) {
				continue;
			}
			ContentValues values = new ContentValues();
			values.put("NAME", record.name);
			values.put("LABEL", record.extra);
			values.put("RX", record.processedRx);
			values.put("TX", record.processedTx);
			values.put("NET_TYPE", networkType);
			values.put("SUBSCRIBER", subscriberId);
			values.put("TIME", now);
			db.insert("app_traffic", null, values);
		}
	}

	/**
	 * The rows not uploaded yet (after AppPrefs.getLastUploadId), oldest first; uid is the row id.
	 */
	public static List<AppTraffic> queryAll() {
		List<AppTraffic> rows = new ArrayList<AppTraffic>();
		// AUTOINCREMENT keeps SQLite from reusing deleted row ids, so no new row falls below the
		// last-upload mark: with mark 40, rows 41, 42 and 45 come back, and row 12 does not.
		Cursor cursor = getInstance().getReadableDatabase().query("app_traffic",
				new String[] { "_id", "NAME", "LABEL", "RX", "TX" }, "_id > ?",
				new String[] { String.valueOf(AppPrefs.getLastUploadId()) }, null, null, "_id");
		try {
			while (cursor.moveToNext()) {
				AppTraffic row = new AppTraffic();
				// The indexes follow the column order of the query above: _id, NAME, LABEL, RX,
				// TX.
				row.uid = cursor.getInt(0);
				row.packageName = cursor.getString(1);
				row.label = cursor.getString(2);
				row.rxBytes = cursor.getLong(3);
				row.txBytes = cursor.getLong(4);
				rows.add(row);
			}
		} finally {
			// Closed in finally so an error while reading rows still releases the cursor.
			cursor.close();
		}
		return rows;
	}
}
