/*
 * A point of interest with a title and an address, read-only.
 */
package com.evvedex.o2o.bean;

public class GeoCoderPoi {

	private String title;
	private String address;

	public String getTitle() {
		return title;
	}

	public String getAddress() {
		return address;
	}

}
