/*
 * Reports whether the active network is available. A null context falls back to
 * CSApplication.getInstance(), and having no active network at all gives false.
 */
package com.talsatec.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talsatec.app.CSApplication;

public class NetworkUtils {
	public static boolean isNetworkAvailable(Context cxt) {
		if (cxt == null) {
			cxt = CSApplication.getInstance();
		}
		boolean available = false;
		ConnectivityManager cm = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null) {
			available = networkInfo.isAvailable();
		}
		return available;
	}
}
