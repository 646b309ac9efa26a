/*
 * An event carrying a User object reference, set in the constructor.
 */
package com.evvedex.o2o.eventbus_bean;

import com.evvedex.o2o.bean.User;

public class UserEvent {

	private User user;

	public UserEvent(User user) {
		this.user = user;
	}

	public User getUser() {
		return user;
	}

}
