/*
 * One goods line within an order: its order-line id, goods id and goods name, all read-only.
 */
package com.evvedex.o2o.bean;

public class GoodsInOrder {

	private int orderGoodsId;
	private int goodsId;
	private String goodsName;

	public int getOrderGoodsId() {
		return orderGoodsId;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

}
