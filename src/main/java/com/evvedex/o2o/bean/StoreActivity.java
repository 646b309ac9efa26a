/*
 * Serializable bean that carries the proRul fields together with user and shop identifiers,
 * validity times, state flags, conditions and preference settings; every field has a plain getter
 * and setter, and nothing is computed or checked. The class declares no serialVersionUID, so the
 * JVM derives one from the class shape, and adding or removing a field makes earlier serialized
 * instances fail to deserialize.
 */
package com.evvedex.o2o.bean;

import java.io.Serializable;

public class StoreActivity implements Serializable {
	private int userId;
	private String fullName;
	private int shopId;
	private String shopName;
	/**
	 * proRulId, like shopId and userId, is a plain int, so an unset id reads 0 and cannot be told
	 * apart from a real id of 0.
	 */
	private int proRulId;
	private int proRulType;
	private String proRulName;
	private String proRulDesc;
	private int proRulPri;
	/**
	 * Flags such as isExclusive, proRulState and isExpired are ints rather than booleans, so any
	 * int can be stored; this class gives no meaning to their values.
	 */
	private int isExclusive;
	/**
	 * Start and stop times are kept as the text that was set; nothing parses them or checks that
	 * the start comes before the stop.
	 */
	private String startTime;
	private String stopTime;
	private int proRulState;
	/**
	 * conditions and favorConditions are separate fields, and setting one leaves the other
	 * unchanged.
	 */
	private int conditions;
	private int conditionsValue;
	private String conditionsText;
	private int preferScheme;
	/**
	 * preferValue is a String while conditionsValue is an int, so only conditionsValue can be used
	 * in arithmetic without parsing first.
	 */
	private String preferValue;
	private String preferText;
	private String icon;
	private int isExpired;
	private int favorConditions;

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	public String getProRulDesc() {
		return proRulDesc;
	}

	public int getFavorConditions() {
		return favorConditions;
	}

	public void setFavorConditions(int favorConditions) {
		this.favorConditions = favorConditions;
	}

	public void setProRulDesc(String proRulDesc) {
		this.proRulDesc = proRulDesc;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setProRulId(int proRulId) {
		this.proRulId = proRulId;
	}

	public void setProRulType(int proRulType) {
		this.proRulType = proRulType;
	}

	public void setProRulName(String proRulName) {
		this.proRulName = proRulName;
	}

	public void setProRulPri(int proRulPri) {
		this.proRulPri = proRulPri;
	}

	public void setIsExclusive(int isExclusive) {
		this.isExclusive = isExclusive;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setStopTime(String stopTime) {
		this.stopTime = stopTime;
	}

	public void setProRulState(int proRulState) {
		this.proRulState = proRulState;
	}

	public void setConditions(int conditions) {
		this.conditions = conditions;
	}

	public void setConditionsValue(int conditionsValue) {
		this.conditionsValue = conditionsValue;
	}

	public void setConditionsText(String conditionsText) {
		this.conditionsText = conditionsText;
	}

	public void setPreferScheme(int preferScheme) {
		this.preferScheme = preferScheme;
	}

	public void setPreferValue(String preferValue) {
		this.preferValue = preferValue;
	}

	public void setPreferText(String preferText) {
		this.preferText = preferText;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setIsExpired(int isExpired) {
		this.isExpired = isExpired;
	}

	public int getUserId() {
		return userId;
	}

	public String getFullName() {
		return fullName;
	}

	public int getShopId() {
		return shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public int getProRulId() {
		return proRulId;
	}

	public int getProRulType() {
		return proRulType;
	}

	public String getProRulName() {
		return proRulName;
	}

	public int getProRulPri() {
		return proRulPri;
	}

	public int getIsExclusive() {
		return isExclusive;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getStopTime() {
		return stopTime;
	}

	public int getProRulState() {
		return proRulState;
	}

	public int getConditions() {
		return conditions;
	}

	public int getConditionsValue() {
		return conditionsValue;
	}

	public String getConditionsText() {
		return conditionsText;
	}

	public int getPreferScheme() {
		return preferScheme;
	}

	public String getPreferValue() {
		return preferValue;
	}

	public String getPreferText() {
		return preferText;
	}

	public String getIcon() {
		return icon;
	}

	public int getIsExpired() {
		return isExpired;
	}

}
