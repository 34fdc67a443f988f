/*
 * File-system helpers: free space under a path, human-readable sizes, recursive size totals, and
 * age-based cleanup. The cleanup walks a directory tree and deletes regular files whose
 * last-modified time is more than a given number of milliseconds ago. Directories themselves are
 * kept.
 */
package com.talsatec.util;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtils {

	public static long getFreeSpace(String path) {
		// Stays -1 if creating the File or reading its free space throws.
		long result = -1;
		try {
			File directory = new File(path);
			result = directory.getFreeSpace();
		} catch (Exception e) {
		}
		return result;
	}

	public static String formatSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		String fileSizeString = "";
		// Thresholds are powers of 1024 and output always has two decimals. For example, 1536
		// gives 1536/1024 = 1.5, shown as "1.50K".
		if (size < 1024) {
			fileSizeString = df.format((double) size) + "B";
		} else if (size < 1048576) {
			fileSizeString = df.format((double) size / 1024) + "K";
		} else if (size < 1073741824) {
			fileSizeString = df.format((double) size / 1048576) + "M";
		} else {
			fileSizeString = df.format((double) size / 1073741824) + "G";
		}
		return fileSizeString;
	}

	/**
	 * Only the children of path are passed to deleteOlderThan, so the top directory itself is
	 * never removed.
	 */
	public static void clearOlderThan(String path, long millis) {
		File file = new File(path);
		if (file.exists()) {
			File[] files = file.listFiles();
			for (File child : files) {
				if (child != null) {
					deleteOlderThan(child.getAbsolutePath(), millis);
				}
			}
		}
	}

	/**
	 * Returns -1 for a blank path and the length of a regular file. Any other path is treated as a
	 * directory and its children are summed recursively, so a path that does not exist yields 0.
	 */
	public static long getFolderSize(String path) {
		if (StringUtil.isEmpty(path)) {
			return -1;
		}

		File file = new File(path);
		if (file.isFile()) {
			if (!file.exists()) {
				return -1;
			} else if (!file.isFile()) {
				return -1;
			}
			return file.length();
		}

		long size = 0L;
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				size += getFolderSize(child.getAbsolutePath());
			}
		}
		return size;
	}

	/**
	 * Age is now minus lastModified. For example, with millis = 86400000 (one day), a file
	 * modified two days ago has a difference of about 172800000 and is deleted. Subdirectories are
	 * recursed into but never deleted, and each file check is followed by a 1 ms sleep.
	 */
	public static void deleteOlderThan(String filePath, long millis) {
		File file = new File(filePath);
		if (file == null || !file.exists()) {
			return;
		}

		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (File child : files) {
				if (child != null) {
					if (child.isDirectory()) {
						deleteOlderThan(child.getAbsolutePath(), millis);
					} else {
						try {
							long difference = System.currentTimeMillis()
									- child.lastModified();
							// The comparison is strict, so a file exactly millis old is kept.
							if (difference > millis) {
								child.delete();
							}
							Thread.sleep(1);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			return;
		}

		try {
			long difference = System.currentTimeMillis() - file.lastModified();
			if (difference > millis) {
				file.delete();
			}
			Thread.sleep(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
