package com.evvedex.o2o.util;

import android.os.Environment;

public class CommonUtils {

	/** Whether external storage is mounted. */
	public static boolean isExitsSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
