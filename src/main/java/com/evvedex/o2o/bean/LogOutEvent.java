/*
 * Carries one message string, which is set once in the constructor.
 */
package com.evvedex.o2o.bean;

public class LogOutEvent {

	private String message;

	public LogOutEvent(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

}
