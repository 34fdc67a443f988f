package com.talsatec.util;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * Text checks and small text conversions used by the input screens and lists.
 */
public class StringUtil {

	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
	private static final Pattern EMAIL = Pattern
			.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	private static final Pattern NICKNAME = Pattern
			.compile("^[a-zA-Z0-9_\\u4e00-\\u9fa5]+$");
	// 6 to 16 letters or digits.
	private static final Pattern PASSWORD = Pattern
			.compile("^[a-zA-Z0-9]{6,16}$");
	private static final Pattern DIGITS = Pattern.compile("^\\d+$");

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static String trim(String str) {
		return str == null ? "" : str.trim();
	}

	public static String toText(String str) {
		return str == null ? "" : str;
	}

	/**
	 * Drops control characters (except line breaks) and characters outside the basic plane,
	 * such as emoji.
	 */
	public static String filterText(String str) {
		if (str == null) {
			return "";
		}
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (Character.isSurrogate(c)
					|| (Character.isISOControl(c) && c != '\n')) {
				continue;
			}
			text.append(c);
		}
		return text.toString();
	}

	public static boolean isMobile(String str) {
		return str != null && MOBILE.matcher(str).matches();
	}

	public static boolean isEmail(String str) {
		return str != null && EMAIL.matcher(str).matches();
	}

	// Letters, digits, underscore and Chinese characters.
	public static boolean isValidNickname(String str) {
		return str != null && NICKNAME.matcher(str).matches();
	}

	public static boolean isValidPassword(String str) {
		return str != null && PASSWORD.matcher(str).matches();
	}

	public static boolean isDigits(String str) {
		return str != null && DIGITS.matcher(str).matches();
	}

	/**
	 * A price with two decimals, e.g. "350.00".
	 */
	public static String formatPrice(String price) {
		return new DecimalFormat("0.00").format(Double.parseDouble(price));
	}

	/**
	 * The lower-case extension of a file name or URL without the dot, e.g. "jpg"; "" when there
	 * is none.
	 */
	public static String getFileExtension(String url) {
		if (url == null) {
			return "";
		}
		String path = url;
		int query = path.indexOf('?');
		if (query >= 0) {
			path = path.substring(0, query);
		}
		int dot = path.lastIndexOf('.');
		if (dot < 0 || dot < path.lastIndexOf('/')) {
			return "";
		}
		return path.substring(dot + 1).toLowerCase();
	}
}
