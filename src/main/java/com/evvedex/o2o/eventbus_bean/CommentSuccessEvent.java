/*
 * An event built with a message string that stays private to the object.
 */
package com.evvedex.o2o.eventbus_bean;

public class CommentSuccessEvent {

	private String message;

	public CommentSuccessEvent(String message) {
		this.message = message;
	}

}
