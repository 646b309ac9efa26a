/*
 * An event carrying a full name string, fixed when the event is created.
 */
package com.evvedex.o2o.eventbus_bean;

public class UserFullNameEvent {

	private String fullName;

	public UserFullNameEvent(String fullName) {
		this.fullName = fullName;
	}

	public String getFullName() {
		return fullName;
	}

}
