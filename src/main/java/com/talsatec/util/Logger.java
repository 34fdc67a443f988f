/*
 * Static logging entry points taking a tag and a message, plus an optional level, long-message
 * flag or type string. They are called from ApiRequest while it parses responses.
 */
package com.talsatec.util;

// All logging calls are no-ops.
public class Logger {

	public static void log(String tag, String msg) {

	}

	public static void log(String tag, String msg, int level) {

	}

	public static void log(String tag, String msg, boolean showLongLog) {

	}

	public static void logError(String tag, String msg) {

	}

	public static void logError(String tag, String msg, String type) {

	}

	public static void log(String tag, String msg, String type) {

	}
}
