/*
 * An event carrying a message string that is set once, when the event is constructed.
 */
package com.evvedex.o2o.eventbus_bean;

public class BuyIntegralGoodsEvent {

	private String message;

	public BuyIntegralGoodsEvent(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

}
