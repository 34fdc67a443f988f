package com.talsatec.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats epoch milliseconds for display.
 */
public class DateUtil {

	public static final String DATE_FORMAT = "yyyy-MM-dd";

	private static final String TIME_FORMAT = "HH:mm";

	public static String formatDate(long millis) {
		return formatDate(millis, DATE_FORMAT);
	}

	public static String formatDate(long millis, String pattern) {
		// A new formatter per call, since SimpleDateFormat is not thread-safe. Uses the device's
		// default time zone.
		return new SimpleDateFormat(pattern, Locale.getDefault())
				.format(new Date(millis));
	}

	public static String formatTime(Long millis) {
		// A null millis throws NullPointerException when unboxed.
		return formatDate(millis.longValue(), TIME_FORMAT);
	}
}
