/*
 * A payment record: a type label, a pay time, a balance and an amount, all kept as strings rather
 * than numbers.
 */
package com.evvedex.o2o.bean;

public class MyPayRecorde {

	private String resTypeText;
	private String payTime;
	private String balance;
	private String amount;

	public String getResTypeText() {
		return resTypeText;
	}

	public String getPayTime() {
		return payTime;
	}

	public String getBalance() {
		return balance;
	}

	public String getAmount() {
		return amount;
	}

}
