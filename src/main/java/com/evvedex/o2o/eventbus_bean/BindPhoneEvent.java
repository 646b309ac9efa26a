/*
 * An event carrying a phone string, set only by its constructor.
 */
package com.evvedex.o2o.eventbus_bean;

public class BindPhoneEvent {

	private String phone;

	public BindPhoneEvent(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return phone;
	}

}
