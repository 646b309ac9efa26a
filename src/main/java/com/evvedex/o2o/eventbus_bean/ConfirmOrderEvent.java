/*
 * An event constructed with a message string that is kept private.
 */
package com.evvedex.o2o.eventbus_bean;

public class ConfirmOrderEvent {

	private String message;

	public ConfirmOrderEvent(String message) {
		this.message = message;
	}

}
