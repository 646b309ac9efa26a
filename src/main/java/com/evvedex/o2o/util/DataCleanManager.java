/*
 * Both operations walk folders recursively. getFolderSize sums file lengths, and deleteContents
 * removes children depth-first so each folder is empty before it is deleted. The external cache is
 * measured or cleared only when external storage is mounted.
 */
package com.evvedex.o2o.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

/** Measures and clears the app's internal and external cache folders. */
public class DataCleanManager {

	/** The size of both cache folders as text, for example "1.2MB". */
	public static String getTotalCacheSize(Context context) throws Exception {
		double size = getFolderSize(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			size += getFolderSize(context.getExternalCacheDir());
		}
		String[] units = {"B", "KB", "MB", "GB", "TB"};
		int i = 0;
		// The size is divided by 1024 until it falls below 1024 or the unit reaches TB. For
		// example, 1258291 bytes becomes 1228.8 KB and then 1.2, giving "1.2MB". The "0.#" pattern
		// keeps at most one decimal.
		while (size >= 1024 && i < units.length - 1) {
			size /= 1024;
			i++;
		}
		return new DecimalFormat("0.#").format(size) + units[i];
	}

	public static void clearAllCache(Context context) {
		deleteContents(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteContents(context.getExternalCacheDir());
		}
	}

	private static long getFolderSize(File file) {
		// A null folder, such as getExternalCacheDir returning null, counts as zero bytes.
		if (file == null) return 0;
		File[] children = file.listFiles();
		// listFiles returns null for a plain file or an unreadable folder, and the length of that
		// entry is counted instead.
		if (children == null) return file.length();
		long size = 0;
		for (File child : children) {
			size += getFolderSize(child);
		}
		return size;
	}

	private static void deleteContents(File dir) {
		File[] children = dir == null ? null : dir.listFiles();
		if (children == null) return;
		for (File child : children) {
			deleteContents(child);
			// The children are emptied first because File.delete fails on a non-empty folder. The
			// cache folder passed in is itself kept.
			child.delete();
		}
	}
}
