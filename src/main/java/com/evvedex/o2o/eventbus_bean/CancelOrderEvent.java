/*
 * An event built with one message string, which stays private to the object.
 */
package com.evvedex.o2o.eventbus_bean;

public class CancelOrderEvent {

	private String message;

	public CancelOrderEvent(String message) {
		this.message = message;
	}

}
