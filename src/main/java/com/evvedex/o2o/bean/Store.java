/*
 * A shop's display data: head image, star rating, name, major business, start price, active
 * notice, area, address, service range, and a startTime1 and stopTime1 pair. Every field is a
 * String, including the star rating and the price, so callers must parse them before any numeric
 * use.
 */
package com.evvedex.o2o.bean;

public class Store {

	private String shopHeadImg;
	private String shopStar;
	private String shopName;
	private String majorBusiness;
	private String startPrice;
	private String activePublic;
	private String shopArea;
	private String shopAdress;
	private String shopServRange;
	private String startTime1;
	private String stopTime1;

	public String getShopHeadImg() {
		return shopHeadImg;
	}

	public String getShopStar() {
		return shopStar;
	}

	public String getShopName() {
		return shopName;
	}

	public String getMajorBusiness() {
		return majorBusiness;
	}

	public String getStartPrice() {
		return startPrice;
	}

	public String getActivePublic() {
		return activePublic;
	}

	public String getShopArea() {
		return shopArea;
	}

	public String getShopAdress() {
		return shopAdress;
	}

	public String getShopServRange() {
		return shopServRange;
	}

	public String getStartTime1() {
		return startTime1;
	}

	public String getStopTime1() {
		return stopTime1;
	}

}
