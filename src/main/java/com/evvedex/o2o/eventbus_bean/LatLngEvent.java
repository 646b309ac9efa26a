/*
 * An event carrying a location string, set once in the constructor.
 */
package com.evvedex.o2o.eventbus_bean;

public class LatLngEvent {

	private String location;

	public LatLngEvent(String location) {
		this.location = location;
	}

	public String getLocation() {
		return location;
	}

}
