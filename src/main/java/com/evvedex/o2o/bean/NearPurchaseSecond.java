/*
 * Holds one goods listing from a nearby group-buy page: goods id, name, category, brand, sale and
 * market price, description, thumbnail, shop distance, order count, and the shop's id and name.
 * Members are plain fields with getters and setters that do no checking.
 */
package com.evvedex.o2o.bean;

import java.io.Serializable;

/**
 * 附近团购页面传回的数据
 */
public class NearPurchaseSecond implements Serializable {
	
	private int goodsId;// 商品Id，
	private String goodsName;//商品名称，
	private int catId;//分类Id，
	private int brandId;//品牌Id，
	/**
	 * Prices are floats, which cannot hold most decimal fractions exactly; 0.1 is stored as the
	 * nearest binary value, so sums or comparisons of prices may be off in the last digit.
	 */
	private float price;//售价，
	private float marPrice;//市场价，
	private String goodsDesc;//商品描述，
	private String goodsThumb;//商品图片地址，
	/**
	 * Distance is kept as text, with no unit or numeric parsing here.
	 */
	private String disTance;//店铺距离
	private int orderNum;//购买次数，
	private int shopId;//店铺Id，
	private String shopName;//店铺名称，
	
	
	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public void setCatId(int catId) {
		this.catId = catId;
	}
	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}
	public float getPrice() {
		return price;
	}
	public void setPrice(float price) {
		this.price = price;
	}
	public float getMarPrice() {
		return marPrice;
	}
	public void setMarPrice(float marPrice) {
		this.marPrice = marPrice;
	}
	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}
	public void setGoodsThumb(String goodsThumb) {
		this.goodsThumb = goodsThumb;
	}
	public void setDisTance(String disTance) {
		this.disTance = disTance;
	}
	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}
	public void setShopId(int shopId) {
		this.shopId = shopId;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public int getGoodsId() {
		return goodsId;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public int getCatId() {
		return catId;
	}
	public int getBrandId() {
		return brandId;
	}
	public String getGoodsDesc() {
		return goodsDesc;
	}
	public String getGoodsThumb() {
		return goodsThumb;
	}
	public String getDisTance() {
		return disTance;
	}
	public int getOrderNum() {
		return orderNum;
	}
	public int getShopId() {
		return shopId;
	}
	public String getShopName() {
		return shopName;
	}

}
