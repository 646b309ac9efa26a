/*
 * Serializable bean for one shop; every field has a plain getter and setter with no checks or
 * derived values, so unset numbers read 0 and unset references read null.
 */
package com.evvedex.o2o.bean;

import java.io.Serializable;
import java.util.List;

public class Shop implements Serializable{

	/**
	 * Kept fixed so that serialized Shop data stays readable after compatible edits to the class.
	 */
	private static final long serialVersionUID = 5932907733385046515L;


	private int shopId;


private String shopHeadImg;

	
	private String shopName;
	
	/**
	 * The prices and distance are float, which cannot hold most decimal fractions exactly; 0.1f,
	 * for example, is slightly above 0.1.
	 */
	private float startPrice;
	
	private int shopStar;
	
	private float sendPrice;
	
	private float disTance;
	
	private int monthNum;
	
	/**
	 * The setter stores the caller's list itself, not a copy, so later changes to that list show
	 * through getPromRulList; serializing a Shop needs this list and its HomePageExercise elements
	 * to be serializable.
	 */
	private List<HomePageExercise> promRulList;
	
	private int sendT;
	 private int attenId;
	
	public int getShopId() {
		return shopId;
	}
	public void setShopId(int shopId) {
		this.shopId = shopId;
	}
	public String getShopHeadImg() {
		return shopHeadImg;
	}
	public void setShopHeadImg(String shopHeadImg) {
		this.shopHeadImg = shopHeadImg;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	
	public float getStartPrice() {
		return startPrice;
	}
	public void setStartPrice(float startPrice) {
		this.startPrice = startPrice;
	}
	public int getShopStar() {
		return shopStar;
	}
	public void setShopStar(int shopStar) {
		this.shopStar = shopStar;
	}
	
	public float getSendPrice() {
		return sendPrice;
	}
	public void setSendPrice(float sendPrice) {
		this.sendPrice = sendPrice;
	}
	public float getDisTance() {
		return disTance;
	}
	public void setDisTance(float disTance) {
		this.disTance = disTance;
	}
	public int getMonthNum() {
		return monthNum;
	}
	public void setMonthNum(int monthNum) {
		this.monthNum = monthNum;
	}
	public List<HomePageExercise> getPromRulList() {
		return promRulList;
	}
	public void setPromRulList(List<HomePageExercise> promRulList) {
		this.promRulList = promRulList;
	}
	public int getSendT() {
		return sendT;
	}
	public void setSendT(int sendT) {
		this.sendT = sendT;
	}
	public int getAttenId() {
		return attenId;
	}
	public void setAttenId(int attenId) {
		this.attenId = attenId;
	}

	
}
