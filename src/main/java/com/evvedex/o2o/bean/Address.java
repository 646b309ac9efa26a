/*
 * Holds one contact address record: the contact's name, sex, phone numbers, area, street detail,
 * note, a numeric id and a default flag. It has no logic beyond plain getters and setters. It
 * implements Serializable, so it can be written whole with Java serialization.
 */
package com.evvedex.o2o.bean;

import java.io.Serializable;

public class Address implements Serializable {
	
	private String relPeSex;//联系人性别
	private String relPeName;//联系人姓名
	private String relPeArea;//联系人地区
	private String relPeAddr;//联系人，详细地址
	/**
	 * Id of the contact record; the class puts no rule on its value.
	 */
	private int relatPeopleId;
	/**
	 * Stored as an int rather than a boolean; the values it may take are not fixed here.
	 */
	private int isDefault;//是否是默认的
	private String relPePhone;//联系人手机
	private String relPeTel;//联系人固定电话
	private String relPeNote;//联系人备注
	
	public int getRelatPeopleId() {
		return relatPeopleId;
	}
	public void setRelatPeopleId(int relatPeopleId) {
		this.relatPeopleId = relatPeopleId;
	}
	public String getRelPeSex() {
		return relPeSex;
	}
	public void setRelPeSex(String relPeSex) {
		this.relPeSex = relPeSex;
	}
	public String getRelPeName() {
		return relPeName;
	}
	public void setRelPeName(String relPeName) {
		this.relPeName = relPeName;
	}
	public String getRelPeArea() {
		return relPeArea;
	}
	public void setRelPeArea(String relPeArea) {
		this.relPeArea = relPeArea;
	}
	public String getRelPeAddr() {
		return relPeAddr;
	}
	public void setRelPeAddr(String relPeAddr) {
		this.relPeAddr = relPeAddr;
	}
	public int getIsDefault() {
		return isDefault;
	}
	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}
	public String getRelPePhone() {
		return relPePhone;
	}
	public void setRelPePhone(String relPePhone) {
		this.relPePhone = relPePhone;
	}
	public String getRelPeTel() {
		return relPeTel;
	}
	public void setRelPeTel(String relPeTel) {
		this.relPeTel = relPeTel;
	}
	public String getRelPeNote() {
		return relPeNote;
	}
	public void setRelPeNote(String relPeNote) {
		this.relPeNote = relPeNote;
	}
	

}
