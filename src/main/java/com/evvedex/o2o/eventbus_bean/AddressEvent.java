/*
 * An event carrying one address string, set only by its constructor.
 */
package com.evvedex.o2o.eventbus_bean;

public class AddressEvent {

	private String address;

	public AddressEvent(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

}
