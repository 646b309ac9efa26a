/*
 * An event carrying one name string, set only through its constructor.
 */
package com.evvedex.o2o.eventbus_bean;

public class SearchItemClickEvent {

	private String name;

	public SearchItemClickEvent(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

}
