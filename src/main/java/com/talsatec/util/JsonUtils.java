/*
 * Typed JSON lookups that never throw. Each text overload parses the string and delegates to the
 * matching JSONObject overload. Every getter returns the caller's default when the text is blank
 * or unparseable, the object is null, the key is blank, or the key is missing or of the wrong
 * type. The file also reads an asset file into a single string.
 */
package com.talsatec.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	/**
	 * Public, mutable flag shared by every getter. When true, parse and lookup failures print
	 * stack traces; when false, they fall back to the default silently.
	 */
	public static boolean debugEnabled = true;

	/**
	 * The int overloads box the default and call the Integer versions. Since the result is either
	 * that boxed default or a value from getInt, unboxing it cannot meet null.
	 */
	public static int getInt(String data, String key, int defaultValue) {
		return getInt(data, key, Integer.valueOf(defaultValue));
	}

	public static int getInt(JSONObject json, String key, int defaultValue) {
		return getInt(json, key, Integer.valueOf(defaultValue));
	}

	public static Integer getInt(String data, String key, Integer defaultValue) {
		if (!StringUtil.isBlank(data)) {
			try {
				JSONObject json = new JSONObject(data);
				defaultValue = getInt(json, key, defaultValue);
			} catch (JSONException e) {
				if (JsonUtils.debugEnabled) {
					e.printStackTrace();
				}
			}
		}

		return defaultValue;
	}

	public static Integer getInt(JSONObject json, String key,
			Integer defaultValue) {
		if (json != null && !StringUtil.isBlank(key)) {
			try {
				// org.json coerces values it can treat as ints, such as numeric strings or
				// doubles. Anything else throws, and the default is kept.
				defaultValue = json.getInt(key);
			} catch (JSONException e) {
				if (JsonUtils.debugEnabled) {
					e.printStackTrace();
				}
			}
		}
		return defaultValue;
	}

	/**
	 * readLine strips line terminators and the lines are appended with no separator, so an asset
	 * holding "a\nb" comes back as "ab".
	 */
	public static String readAsset(Context context, String path) {
		String ret = null;
		try (InputStream is = context.getResources().getAssets().open(path)) {

			InputStreamReader inputReader = new InputStreamReader(is, "UTF-8");
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			StringBuilder result = new StringBuilder();
			while ((line = bufReader.readLine()) != null)
				result.append(line);
			ret = result.toString();

		} catch (IOException e) {
			e.printStackTrace();
		}

		// Both an IOException and an empty asset give null rather than "".
		if (TextUtils.isEmpty(ret)) {
			return null;
		}

		return ret;
	}

	public static String getString(String data, String key, String defaultValue) {
		if (!StringUtil.isBlank(data)) {
			try {
				JSONObject json = new JSONObject(data);
				defaultValue = getString(json, key, defaultValue);
			} catch (JSONException e) {
				if (JsonUtils.debugEnabled) {
					e.printStackTrace();
				}
			}
		}
		return defaultValue;
	}

	public static String getString(JSONObject json, String key,
			String defaultValue) {
		if (json != null && !StringUtil.isBlank(key)) {
			try {
				// getString coerces non-string values to text, so a number 5 comes back as "5".
				defaultValue = json.getString(key);
			} catch (JSONException e) {
				if (JsonUtils.debugEnabled) {
					e.printStackTrace();
				}
			}
		}
		return defaultValue;
	}

	public static JSONArray getJSONArray(String data, String key,
			JSONArray defaultValue) {
		if (!StringUtil.isBlank(data)) {
			try {
				JSONObject json = new JSONObject(data);
				defaultValue = getJSONArray(json, key, defaultValue);
			} catch (JSONException e) {
				if (JsonUtils.debugEnabled) {
					e.printStackTrace();
				}
			}
		}
		return defaultValue;
	}

	public static JSONArray getJSONArray(JSONObject json, String key,
			JSONArray defaultValue) {
		if (json != null && !StringUtil.isBlank(key)) {
			try {
				// The value must already be a JSONArray; otherwise the default is returned.
				defaultValue = json.getJSONArray(key);
			} catch (JSONException e) {
				if (JsonUtils.debugEnabled) {
					e.printStackTrace();
				}
			}
		}
		return defaultValue;
	}

	public static JSONObject getJSONObject(String data, String key,
			JSONObject defaultValue) {
		if (!StringUtil.isBlank(data)) {
			try {
				JSONObject json = new JSONObject(data);
				defaultValue = getJSONObject(json, key, defaultValue);
			} catch (JSONException e) {
				if (JsonUtils.debugEnabled) {
					e.printStackTrace();
				}
			}
		}
		return defaultValue;
	}

	public static JSONObject getJSONObject(JSONObject json, String key,
			JSONObject defaultValue) {
		if (json != null && !StringUtil.isBlank(key)) {
			try {
				// The value must already be a JSONObject; otherwise the default is returned.
				defaultValue = json.getJSONObject(key);
			} catch (JSONException e) {
				if (JsonUtils.debugEnabled) {
					e.printStackTrace();
				}
			}
		}
		return defaultValue;
	}

}
