/*
 * An event carrying a city name string, fixed at construction.
 */
package com.evvedex.o2o.eventbus_bean;

public class CityNameEvent {

	private String cityname;

	public CityNameEvent(String cityname) {
		this.cityname = cityname;
	}

	public String getCityname() {
		return cityname;
	}

}
