/*
 * One red-paper entry: a batch name, favor conditions, a prefer scheme, money, and a start and
 * stop time. Money and times are strings, so nothing here does arithmetic or date parsing.
 */
package com.evvedex.o2o.bean;

public class MyRedPaper {

	private String batchName;
	private String favorConditions;
	private String preferScheme;
	private String money;
	private String startTime;
	private String stopTime;

	public String getBatchName() {
		return batchName;
	}

	public String getFavorConditions() {
		return favorConditions;
	}

	public String getPreferScheme() {
		return preferScheme;
	}

	public String getMoney() {
		return money;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getStopTime() {
		return stopTime;
	}

}
