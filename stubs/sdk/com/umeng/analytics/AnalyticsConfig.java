/*
 * Stand-in for the Umeng analytics SDK settings (com.umeng.analytics.AnalyticsConfig). Every call
 * does nothing.
 */
package com.umeng.analytics;

public class AnalyticsConfig {

	public static void enableEncrypt(boolean enabled) {
	}
}
