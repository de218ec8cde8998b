/*
 * Stand-in for the phone's SMS store (the "sms" content provider), a device part Robolectric
 * doesn't have: the inbox is an in-memory SQLite table. Register it with
 * Robolectric.setupContentProvider(SmsInbox.class, "sms").
 */
package com.tallalio.juliuliang.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public final class SmsInbox extends ContentProvider {

	public static final Uri INBOX = Uri.parse("content://sms/inbox");

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT, body TEXT, date INTEGER,"
				+ " type INTEGER DEFAULT 1)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return db.query("sms", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = db.insert("sms", null, values);
		Uri row = ContentUris.withAppendedId(uri, id);
		getContext().getContentResolver().notifyChange(row, null);
		return row;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete("sms", selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update("sms", values, selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android-dir/mms-sms";
	}
}
