/*
 * Holds one points order: its serial number, id, price, time, goods image, goods id, name and
 * count, its status code and status text, and an isComm flag. Setters are listed first and getters
 * after, and none of them validate.
 */
package com.evvedex.o2o.bean;

//获取的积分产品信息
public class IntegralRecorder {

	private String orderSn;
	private int orderId;
	/**
	 * Price is an int, and both accessors keep the oderPrice spelling, so getOderPrice is the name
	 * to call.
	 */
	private int oderPrice;
	private String orderTime;
	private String goodsImg;
	private int goodsId;
	private String goodsName;
	private int goodsNum;
	/**
	 * The status code and its text are separate fields and nothing keeps them in step; setting one
	 * leaves the other as it was.
	 */
	private int orderStatus;
	private String orderStatusText;
	private int isComm;

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setOderPrice(int oderPrice) {
		this.oderPrice = oderPrice;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsNum(int goodsNum) {
		this.goodsNum = goodsNum;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setOrderStatusText(String orderStatusText) {
		this.orderStatusText = orderStatusText;
	}

	public void setIsComm(int isComm) {
		this.isComm = isComm;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public int getOrderId() {
		return orderId;
	}

	public int getOderPrice() {
		return oderPrice;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public int getGoodsNum() {
		return goodsNum;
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

}
