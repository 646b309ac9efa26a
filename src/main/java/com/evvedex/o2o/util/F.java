/*
 * Empties a directory by deleting its direct children while leaving the directory itself in place.
 */
package com.evvedex.o2o.util;

import java.io.File;

public class F {
	public static void deleteFile(String path) {
		File file = new File(path);
		File[] mFiles = file.listFiles();
		// 路径不存在或不是目录
		if (mFiles == null) {
			return;
		}
		for (File f : mFiles) {
			f.delete();
		}
	}
}
