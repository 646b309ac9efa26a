/*
 * An event carrying a money amount as a string, not as a number.
 */
package com.evvedex.o2o.eventbus_bean;

public class ReChargeMoneyEvent {

	private String money;

	public ReChargeMoneyEvent(String money) {
		this.money = money;
	}

	public String getMoney() {
		return money;
	}

}
