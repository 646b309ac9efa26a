/*
 * An event carrying an int count, fixed when the event is built.
 */
package com.evvedex.o2o.eventbus_bean;

public class AddressCountEvent {

	private int counts;

	public AddressCountEvent(int counts) {
		this.counts = counts;
	}

	public int getCounts() {
		return counts;
	}

}
