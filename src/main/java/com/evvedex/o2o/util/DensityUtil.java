package com.evvedex.o2o.util;

import android.content.res.Resources;

public class DensityUtil {

	/** Converts dp to px with the screen density. */
	public static int dip2px(float dpValue) {
		return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
