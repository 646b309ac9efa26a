/*
 * An order's serial number and order time, both kept as strings.
 */
package com.evvedex.o2o.bean;

public class OrderOrder {

	private String orderSn;
	private String orderTime;

	public String getOrderSn() {
		return orderSn;
	}

	public String getOrderTime() {
		return orderTime;
	}

}
