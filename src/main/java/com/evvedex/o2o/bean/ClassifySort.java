/*
 * Holds an id and a text; only the text has a setter.
 */
package com.evvedex.o2o.bean;

public class ClassifySort {

	private int id;
	private String text;

	public int getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
