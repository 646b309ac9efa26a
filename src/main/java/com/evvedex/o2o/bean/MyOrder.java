/*
 * An order as listed to the user. It holds the ids and serial number, the shop with its head image
 * and phone, the goods count and oderPrice, and the order time. It also holds the status, isComm,
 * orderType, and sendPrice and startPrice. It is Serializable and has getters only.
 */
package com.evvedex.o2o.bean;

import java.io.Serializable;

public class MyOrder implements Serializable {

	private int orderId;
	private String orderSn;
	private int shopId;
	private String shopName;
	private String shopHeadImg;
	private int goodsNum;
	private float oderPrice;
	private String orderTime;
	/**
	 * orderStatus is the numeric status and orderStatusText is the display text. Nothing in this
	 * class ties the two together.
	 */
	private int orderStatus;
	private String orderStatusText;
	private int isComm;
	private int orderType;
	private float sendPrice;
	private float startPrice;
	private String storePhone;

	public int getOrderId() {
		return orderId;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public int getShopId() {
		return shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public String getShopHeadImg() {
		return shopHeadImg;
	}

	public int getGoodsNum() {
		return goodsNum;
	}

	public float getOderPrice() {
		return oderPrice;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public String getOrderStatusText() {
		return orderStatusText;
	}

	public int getIsComm() {
		return isComm;
	}

	public int getOrderType() {
		return orderType;
	}

	public float getSendPrice() {
		return sendPrice;
	}

	public float getStartPrice() {
		return startPrice;
	}

	public String getStorePhone() {
		return storePhone;
	}

}
