/*
 * Serializable bean that combines redPacketId, randomCode, batchName and redpacketJe with the
 * proRul fields, shop, user and state flags; each field has a plain getter and setter, with no
 * checks or derived values. Many of its field names match StoreActivity, but the two are unrelated
 * types, so turning one into the other means copying field by field. No serialVersionUID is
 * declared, so the JVM computes one, and any field change breaks the reading of earlier serialized
 * data.
 */
package com.evvedex.o2o.bean;

import java.io.Serializable;

public class UsedRedPaper implements Serializable{
	private int redPacketId;//红包ID
	private int proRulId;
	private String proRulName;
	/**
	 * startTime and stopTime are free text that is never parsed, so comparing them as strings
	 * orders them by character, not by time, unless every value uses one fixed-width format.
	 */
	private String startTime;
	private String stopTime;
	private int proRulState;
	private int isExclusive;
	/**
	 * useMemLevel, activeState, useState and isEnable are plain ints; unset ones read 0, which
	 * cannot be told apart from an explicit 0.
	 */
	private int useMemLevel;
	/**
	 * Only favorConditions is kept here; unlike StoreActivity, there is no separate conditions
	 * field.
	 */
	private int favorConditions;
	private int conditionsValue;
	private String conditionsText;
	private int preferScheme;
	private String preferValue;
	private String preferText;
	private int shopId;
	private String shopName;
	/**
	 * randomCode is stored as given; this class neither generates it nor checks that it is unique.
	 */
	private String randomCode;
	private String batchName;
	/**
	 * redpacketJe is a String, so nothing here enforces a numeric format, and a caller must parse
	 * it before any arithmetic.
	 */
	private String redpacketJe;
	private int activeState;
	private int useState;
	private int userId;
	private String fullName;
	private int isEnable;
	public void setRedPacketId(int redPacketId) {
		this.redPacketId = redPacketId;
	}
	public void setProRulId(int proRulId) {
		this.proRulId = proRulId;
	}
	public void setProRulName(String proRulName) {
		this.proRulName = proRulName;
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
	public void setIsExclusive(int isExclusive) {
		this.isExclusive = isExclusive;
	}
	public void setUseMemLevel(int useMemLevel) {
		this.useMemLevel = useMemLevel;
	}
	public void setFavorConditions(int favorConditions) {
		this.favorConditions = favorConditions;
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
	public void setShopId(int shopId) {
		this.shopId = shopId;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public void setRandomCode(String randomCode) {
		this.randomCode = randomCode;
	}
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	public void setRedpacketJe(String redpacketJe) {
		this.redpacketJe = redpacketJe;
	}
	public void setActiveState(int activeState) {
		this.activeState = activeState;
	}
	public void setUseState(int useState) {
		this.useState = useState;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	public void setIsEnable(int isEnable) {
		this.isEnable = isEnable;
	}
	public int getRedPacketId() {
		return redPacketId;
	}
	public int getProRulId() {
		return proRulId;
	}
	public String getProRulName() {
		return proRulName;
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
	public int getIsExclusive() {
		return isExclusive;
	}
	public int getUseMemLevel() {
		return useMemLevel;
	}
	public int getFavorConditions() {
		return favorConditions;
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
	public int getShopId() {
		return shopId;
	}
	public String getShopName() {
		return shopName;
	}
	public String getRandomCode() {
		return randomCode;
	}
	public String getBatchName() {
		return batchName;
	}
	public String getRedpacketJe() {
		return redpacketJe;
	}
	public int getActiveState() {
		return activeState;
	}
	public int getUseState() {
		return useState;
	}
	public int getUserId() {
		return userId;
	}
	public String getFullName() {
		return fullName;
	}
	public int getIsEnable() {
		return isEnable;
	}
	
}
