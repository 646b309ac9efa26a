package com.evvedex.o2o.bean;

public class HomePageNav {

	private String navName;
	private String navUrl;
	private String thumb;

	public String getNavName() {
		return navName;
	}

	public String getNavUrl() {
		return navUrl;
	}

	public String getThumb() {
		return thumb;
	}

}
