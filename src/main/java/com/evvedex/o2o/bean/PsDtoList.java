/*
 * An icon paired with a proRulName string, both read through getters.
 */
package com.evvedex.o2o.bean;

public class PsDtoList {

	private String icon;
	private String proRulName;

	public String getIcon() {
		return icon;
	}

	public String getProRulName() {
		return proRulName;
	}

}
