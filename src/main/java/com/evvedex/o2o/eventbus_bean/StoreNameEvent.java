/*
 * An event carrying a store name string, fixed when the event is created.
 */
package com.evvedex.o2o.eventbus_bean;

public class StoreNameEvent {

	private String storeName;

	public StoreNameEvent(String storeName) {
		this.storeName = storeName;
	}

	public String getStoreName() {
		return storeName;
	}

}
