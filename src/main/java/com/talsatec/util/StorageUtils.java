/*
 * True only when external storage is mounted read-write; a read-only mount counts as false.
 */
package com.talsatec.util;

import android.os.Environment;

public class StorageUtils {

	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
}
