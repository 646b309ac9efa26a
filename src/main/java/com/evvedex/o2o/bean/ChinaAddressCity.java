/*
 * Holds a city's id and text, exposed only through getters.
 */
package com.evvedex.o2o.bean;

public class ChinaAddressCity {

	private int id;
	private String text;

	public int getId() {
		return id;
	}

	public String getText() {
		return text;
	}

}
