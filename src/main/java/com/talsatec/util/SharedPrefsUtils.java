/*
 * Reads and writes values in the single private preferences file named by PREFS_NAME. Ints,
 * booleans and strings are stored directly. Arbitrary objects are Java-serialized, Base64-encoded
 * without padding, and stored as strings. Writes use commit, so they happen synchronously, and the
 * boolean results report whether the write succeeded.
 */
package com.talsatec.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SharedPrefsUtils {

	/**
	 * Public and mutable: changing it sends every later read and write to a different preferences
	 * file.
	 */
	public static String PREFS_NAME = "caishuijie";

	/**
	 * Returns null when the key is missing.
	 */
	public static String getString(Context context, String key) {
		return getString(context, key, null);
	}

	/**
	 * The object must be Serializable. Otherwise, or on any other failure, the exception is
	 * printed and nothing is stored; the commit result is ignored here.
	 */
	public static void putObject(Context context, String key, Object object) {
		try {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

			ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
			objectOutputStream.writeObject(object);

			// getObject decodes with the same NO_PADDING flag, so the two flags must stay paired
			// or stored objects will not decode.
			String encoded = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_PADDING);

			// store the encoded object in the preferences
			SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();

			editor.putString(key, encoded);
			editor.commit();

			byteArrayOutputStream.close();
			objectOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static boolean putInt(Context context, String key, int value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, value);
		return editor.commit();
	}

	public static boolean putString(Context context, String key, String value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		return editor.commit();
	}

	public static boolean putBoolean(Context context, String key, boolean value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(key, value);
		return editor.commit();
	}

	/**
	 * Returns -1 when the key is missing.
	 */
	public static int getInt(Context context, String key) {
		return getInt(context, key, -1);
	}

	public static int getInt(Context context, String key, int defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getInt(key, defaultValue);
	}

	/**
	 * A missing key reads as "", which decodes to no bytes. The ObjectInputStream constructor then
	 * fails on the empty stream, so defaultObject is returned. Any decode or deserialization
	 * failure, such as a class that has changed shape, gives defaultObject the same way.
	 */
	public static Object getObject(Context context, String key, Object defaultObject) {
		Object object = null;
		ByteArrayInputStream byteArrayInputStream;
		ObjectInputStream objectInputStream;
		try {
			SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			String strRead = settings.getString(key, "");
			byte[] bytes = Base64.decode(strRead.getBytes(), Base64.NO_PADDING);

			byteArrayInputStream = new ByteArrayInputStream(bytes);
			objectInputStream = new ObjectInputStream(byteArrayInputStream);
			object = objectInputStream.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return defaultObject;
		}
		// The object is already read at this point, so failures while closing are only printed and
		// the object is still returned.
		try {
			byteArrayInputStream.close();
			objectInputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}

	public static String getString(Context context, String key, String defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getString(key, defaultValue);
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getBoolean(key, defaultValue);
	}

	/**
	 * Returns false when the key is missing.
	 */
	public static boolean getBoolean(Context context, String key) {
		return getBoolean(context, key, false);
	}

}
