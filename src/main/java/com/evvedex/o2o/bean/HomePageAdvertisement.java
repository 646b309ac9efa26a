/*
 * Holds one advertisement record with its id, slot id, name, time window, picture fields, state,
 * delete flag, creator and creation time, plus two spare strings t1 and t2. Every member is a
 * plain field with a matching getter and setter and no checks.
 */
package com.evvedex.o2o.bean;

public class HomePageAdvertisement {
	
	private int adId;//广告id，
	private int adPositionId;//广告位子id
	private String adName;//广告名称
	/**
	 * The online and offline times are kept as text; nothing here parses them or checks that one
	 * comes before the other.
	 */
	private String onlineTime;//上线时间
	private String downlineTime;//下线时间
	private String pictureAdress;//图片地址
	private String picturePoint;//具体图片地址
	private String picturePath;//广告链接
	/**
	 * State and delete flag are plain ints whose codes are not defined in this class.
	 */
	private int adState;//广告状态
	private int delFlag;//删除状态，是否删除
	private int createUser;//由谁创建
	private String createTime;//创建时间
	/**
	 * t1 and t2 have no rule here; they are stored and returned unchanged.
	 */
	private String t1;
	private String t2;
	
	public int getAdId() {
		return adId;
	}
	public void setAdId(int adId) {
		this.adId = adId;
	}
	public int getAdPositionId() {
		return adPositionId;
	}
	public void setAdPositionId(int adPositionId) {
		this.adPositionId = adPositionId;
	}
	public String getAdName() {
		return adName;
	}
	public void setAdName(String adName) {
		this.adName = adName;
	}
	public String getOnlineTime() {
		return onlineTime;
	}
	public void setOnlineTime(String onlineTime) {
		this.onlineTime = onlineTime;
	}
	public String getDownlineTime() {
		return downlineTime;
	}
	public void setDownlineTime(String downlineTime) {
		this.downlineTime = downlineTime;
	}
	public String getPictureAdress() {
		return pictureAdress;
	}
	public void setPictureAdress(String pictureAdress) {
		this.pictureAdress = pictureAdress;
	}
	public String getPicturePoint() {
		return picturePoint;
	}
	public void setPicturePoint(String picturePoint) {
		this.picturePoint = picturePoint;
	}
	public String getPicturePath() {
		return picturePath;
	}
	public void setPicturePath(String picturePath) {
		this.picturePath = picturePath;
	}
	public int getAdState() {
		return adState;
	}
	public void setAdState(int adState) {
		this.adState = adState;
	}
	public int getDelFlag() {
		return delFlag;
	}
	public void setDelFlag(int delFlag) {
		this.delFlag = delFlag;
	}
	public int getCreateUser() {
		return createUser;
	}
	public void setCreateUser(int createUser) {
		this.createUser = createUser;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getT1() {
		return t1;
	}
	public void setT1(String t1) {
		this.t1 = t1;
	}
	public String getT2() {
		return t2;
	}
	public void setT2(String t2) {
		this.t2 = t2;
	}
	
	

}
