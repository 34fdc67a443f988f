/*
 * Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface). No push service can be
 * reached here: every call does nothing.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void resumePush(Context context) {
	}

	public static void stopPush(Context context) {
	}
}
