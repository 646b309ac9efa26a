/*
 * An event built with one message string, which has no getter.
 */
package com.evvedex.o2o.eventbus_bean;

public class CommitGroupPurchaseEvent {

	private String message;

	public CommitGroupPurchaseEvent(String message) {
		this.message = message;
	}

}
