/*
 * An event carrying an email string, set only by its constructor.
 */
package com.evvedex.o2o.eventbus_bean;

public class BindEmailEvent {

	private String email;

	public BindEmailEvent(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

}
