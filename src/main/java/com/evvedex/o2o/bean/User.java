/*
 * A serializable user profile: ids, names, head image, email, phone, state, the two auth flags,
 * the redpNum and relatpNum counts, t2, t4 and QQ. Setters exist only for userName, fullName,
 * headImg, email, phone, isEmailAuth, t2, t4 and relatpNum. The remaining fields have no setter,
 * so they keep whatever values the object was filled with.
 */
package com.evvedex.o2o.bean;

import java.io.Serializable;

public class User implements Serializable {

	private int userId;
	private String userNo;
	private String userName;
	private String fullName;
	private String headImg;
	private String email;
	private int state;
	private String phone;
	/**
	 * isPhoneAuth has a getter but no setter, unlike isEmailAuth, so changing the phone through
	 * setPhone leaves this flag as it was.
	 */
	private int isPhoneAuth;
	private int isEmailAuth;
	private int redpNum;
	private String t2;
	private String t4;
	private int relatpNum;
	/**
	 * The field keeps its upper-case name, so its getter is getQQ.
	 */
	private String QQ;

	public int getUserId() {
		return userId;
	}

	public String getUserNo() {
		return userNo;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getState() {
		return state;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getIsPhoneAuth() {
		return isPhoneAuth;
	}

	public int getIsEmailAuth() {
		return isEmailAuth;
	}

	public void setIsEmailAuth(int isEmailAuth) {
		this.isEmailAuth = isEmailAuth;
	}

	public int getRedpNum() {
		return redpNum;
	}

	public String getT2() {
		return t2;
	}

	public void setT2(String t2) {
		this.t2 = t2;
	}

	public String getT4() {
		return t4;
	}

	public void setT4(String t4) {
		this.t4 = t4;
	}

	public int getRelatpNum() {
		return relatpNum;
	}

	public void setRelatpNum(int relatpNum) {
		this.relatpNum = relatpNum;
	}

	public String getQQ() {
		return QQ;
	}

}
