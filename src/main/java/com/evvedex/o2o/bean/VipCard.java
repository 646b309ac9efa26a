/*
 * Serializable bean for one member entry with memberId, memberType, memberName, icon, price,
 * expiryDate, enable and sortOrder; every field has a plain getter and setter, and nothing is
 * validated.
 */
package com.evvedex.o2o.bean;

import java.io.Serializable;

public class VipCard implements Serializable {
	private int memberId;
	private String memberType;
	private String memberName;
	/**
	 * icon is declared as Object, so serializing a VipCard fails with NotSerializableException if
	 * it holds a value that is not serializable.
	 */
	private Object icon;
	private float price;
	private int expiryDate;
	private String enable;
	/**
	 * sortOrder is text, so when values are compared as strings "10" sorts before "9".
	 */
	private String sortOrder;

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public void setIcon(Object icon) {
		this.icon = icon;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setExpiryDate(int expiryDate) {
		this.expiryDate = expiryDate;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public int getMemberId() {
		return memberId;
	}

	public String getMemberType() {
		return memberType;
	}

	public String getMemberName() {
		return memberName;
	}

	public Object getIcon() {
		return icon;
	}

	public float getPrice() {
		return price;
	}

	public int getExpiryDate() {
		return expiryDate;
	}

	public String getEnable() {
		return enable;
	}

	public String getSortOrder() {
		return sortOrder;
	}

}
