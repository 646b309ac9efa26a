/*
 * Holds a region with an id, its text and a list of ChinaAddressCity children, all exposed only
 * through getters.
 */
package com.evvedex.o2o.bean;

import java.util.List;

public class ChinaAddress {

	private int id;
	private String text;
	private List<ChinaAddressCity> children;

	public int getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public List<ChinaAddressCity> getChildren() {
		return children;
	}

}
