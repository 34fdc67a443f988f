/*
 * Stand-in for the Umeng update SDK (com.umeng.update.UmengUpdateAgent). No update server can be
 * reached here: no update is ever found, and the app was never started from a push message.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void update(Context context) {
	}

	public static void setDeltaUpdate(boolean enabled) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static boolean getUpdateFromPushMessage() {
		return false;
	}
}
