/*
 * Mutable holder that groups a Store, a list of PsDtoList entries, three start and stop time
 * pairs, and the isAtten and sendT ints, all exposed through plain getters and setters. Unlike
 * Shop and the other beans here, it does not implement Serializable.
 */
package com.evvedex.o2o.bean;

import java.util.List;

public class StoreDetail {
	/**
	 * The three pairs are independent strings; nothing links startTime1 to stopTime1 or checks
	 * their order or format.
	 */
	private String startTime1;
	private String stopTime1;
	private String startTime2;
	private String stopTime2;
	private String startTime3;
	private String stopTime3;
	private int isAtten;
	private int sendT;
	/**
	 * The Store and the list are held by reference, so changes made through the caller's objects
	 * show through the getters.
	 */
	private Store store;
	private List<PsDtoList> psDtoList;// 配送时间

	public String getStartTime3() {
		return startTime3;
	}

	public String getStopTime3() {
		return stopTime3;
	}

	public void setStopTime3(String stopTime3) {
		this.stopTime3 = stopTime3;
	}

	public void setStartTime3(String startTime3) {
		this.startTime3 = startTime3;
	}

	public String getStopTime1() {
		return stopTime1;
	}

	public void setStopTime1(String stopTime1) {
		this.stopTime1 = stopTime1;
	}

	public String getStopTime2() {
		return stopTime2;
	}

	public void setStopTime2(String stopTime2) {
		this.stopTime2 = stopTime2;
	}

	public Store getStore() {
		return store;
	}

	public void setStore(Store store) {
		this.store = store;
	}

	public int getIsAtten() {
		return isAtten;
	}

	public void setIsAtten(int isAtten) {
		this.isAtten = isAtten;
	}

	public int getSendT() {
		return sendT;
	}

	public void setSendT(int sendT) {
		this.sendT = sendT;
	}

	public List<PsDtoList> getPsDtoList() {
		return psDtoList;
	}

	public void setPsDtoList(List<PsDtoList> psDtoList) {
		this.psDtoList = psDtoList;
	}

	public String getStartTime1() {
		return startTime1;
	}

	public void setStartTime1(String startTime1) {
		this.startTime1 = startTime1;
	}

	public String getStartTime2() {
		return startTime2;
	}

	public void setStartTime2(String startTime2) {
		this.startTime2 = startTime2;
	}
}
