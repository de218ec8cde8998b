/*
 * Keeps simple values in one named SharedPreferences file and serializes objects into app-private
 * files named by their key. Every getter and setter looks the preferences up again through
 * FmApplication.application, so that must be set before any call.
 */
package com.fenneza.lib.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenneza.FmApplication;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 应用的持久化键值设置：简单类型保存在应用的SharedPreferences中，对象序列化到应用的同名私有文件。
 */
public final class SettingsCache {

	private static final String PREFERENCES_NAME = "fenneza_settings";

	public static SharedPreferences getPreferences() {
		return FmApplication.application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		return getPreferences().getBoolean(key, defaultValue);
	}

	public static int getInt(String key, int defaultValue) {
		return getPreferences().getInt(key, defaultValue);
	}

	public static long getLong(String key, long defaultValue) {
		return getPreferences().getLong(key, defaultValue);
	}

	public static String getString(String key, String defaultValue) {
		return getPreferences().getString(key, defaultValue);
	}

	public static void putBoolean(String key, boolean value) {
		// commit writes synchronously on the calling thread, and its boolean result is not
		// returned, so callers learn nothing about a failed write.
		getPreferences().edit().putBoolean(key, value).commit();
	}

	public static void putInt(String key, int value) {
		getPreferences().edit().putInt(key, value).commit();
	}

	public static void putLong(String key, long value) {
		getPreferences().edit().putLong(key, value).commit();
	}

	public static void putString(String key, String value) {
		getPreferences().edit().putString(key, value).commit();
	}

	/**
	 * Writes the object to the private file named key; false when it could not be written.
	 */
	public static boolean saveObject(Serializable object, String key) {
		ObjectOutputStream out = null;
		try {
			// MODE_PRIVATE replaces any earlier file under this key, so each save overwrites the
			// object saved before.
			out = new ObjectOutputStream(FmApplication.application.openFileOutput(key, Context.MODE_PRIVATE));
			out.writeObject(object);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			close(out);
		}
	}

	/**
	 * The object saved under key, or null when there is none or it can't be read.
	 */
	public static Serializable loadObject(String key) {
		// Checking existence first lets a key that was never saved return null without an
		// exception being thrown and printed.
		if (!FmApplication.application.getFileStreamPath(key).exists()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(FmApplication.application.openFileInput(key));
			// Any read failure, including a stream whose class can't be loaded, ends in null just
			// like a missing file, so callers cannot tell the two apart.
			return (Serializable) in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	/**
	 * Accepts null, for streams that failed to open, and ignores errors on close.
	 */
	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
			}
		}
	}
}
