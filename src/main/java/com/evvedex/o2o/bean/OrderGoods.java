/*
 * One goods line of an order: its name, an int goodsNumber and a float goodsPrice.
 */
package com.evvedex.o2o.bean;

public class OrderGoods {

	private String goodsName;
	private int goodsNumber;
	private float goodsPrice;

	public String getGoodsName() {
		return goodsName;
	}

	public int getGoodsNumber() {
		return goodsNumber;
	}

	public float getGoodsPrice() {
		return goodsPrice;
	}

}
