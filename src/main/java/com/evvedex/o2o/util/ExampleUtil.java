package com.evvedex.o2o.util;

public class ExampleUtil {

	/** Whether s is null, empty or only blanks. */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
