/*
 * Describes an app update: version code and name, size, time, description and url. All are
 * strings, so comparing versionCode numerically needs parsing first.
 */
package com.evvedex.o2o.bean;

public class UpdateApp {

	private String versionCode;
	private String versionName;
	private String size;
	private String time;
	private String desc;
	private String url;

	public String getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getSize() {
		return size;
	}

	public String getTime() {
		return time;
	}

	public String getDesc() {
		return desc;
	}

	public String getUrl() {
		return url;
	}

}
