/*
 * An event object that carries one message string, fixed when the event is constructed.
 */
package com.evvedex.o2o.eventbus_bean;

public class AddAddressSuccessEvent {

	private String message;

	public AddAddressSuccessEvent(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

}
