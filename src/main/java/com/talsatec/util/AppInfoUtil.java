package com.talsatec.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Name and version of the installed app.
 */
public class AppInfoUtil {

	public static String getAppName(Context context) {
		PackageManager pm = context.getPackageManager();
		return pm.getApplicationLabel(context.getApplicationInfo()).toString();
	}

	// versionName from the manifest; "" when it cannot be read.
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
