package com.talsatec.util;

import android.content.Context;

/**
 * Login state as stored by login, registration and logout.
 */
public class LoginUtils {

	public static boolean isLoggedIn(Context context) {
		// Defaults to false, so a missing flag counts as logged out.
		return SharedPrefsUtils.getBoolean(context, "is_login", false);
	}
}
