/*
 * A serializable goods listing: its id, name, description and logo, its category and shop by id
 * and name, and its price, orderNum and star. It has getters only and no setters or constructor
 * arguments. Being Serializable, an instance can pass through Java serialization, for example in
 * an Android Bundle.
 */
package com.evvedex.o2o.bean;

import java.io.Serializable;

public class GoodsSecond implements Serializable {

	private int goodsId;
	private String goodsName;
	private String goodsDesc;
	private String goodsLogo;
	private int catId;
	private String catName;
	private int shopId;
	private String shopName;
	private float price;
	private int orderNum;
	private float star;

	public int getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public String getGoodsLogo() {
		return goodsLogo;
	}

	public int getCatId() {
		return catId;
	}

	public String getCatName() {
		return catName;
	}

	public int getShopId() {
		return shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public float getPrice() {
		return price;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public float getStar() {
		return star;
	}

}
