/*
 * Holds a result reply as four strings: a local code, an info type, a result type and a message.
 * The three public constants name result kinds, but no member of this class compares a field with
 * them.
 */
package com.evvedex.o2o.bean;

public class LyRess {

	/** 操作结果成功 */
	public static final String LYRESS_TYPE_SUCCESS = "success";
	/** 会话结束，需要重新登陆 */
	public static final String LYRESS_TYPE_SESSION_OUT = "sessionOut";
	/** 如果没有登陆，可以进行该操作 */
	public static final String LYRESS_TYPE_FEATURE = "feature";

	private String lyrss_code;// 本地错误码
	private String info_type;// 消息类型
	/**
	 * Returned data is held as a String like the other fields, so it arrives here as text.
	 */
	private String res_type;// 返回数据
	private String lyrss_msg;// 结果消息，一般是错误消息msg

	public String getLyrss_code() {
		return lyrss_code;
	}

	public void setLyrss_code(String lyrss_code) {
		this.lyrss_code = lyrss_code;
	}

	public String getInfo_type() {
		return info_type;
	}

	public void setInfo_type(String info_type) {
		this.info_type = info_type;
	}

	public String getRes_type() {
		return res_type;
	}

	public void setRes_type(String res_type) {
		this.res_type = res_type;
	}

	public String getLyrss_msg() {
		return lyrss_msg;
	}

	public void setLyrss_msg(String lyrss_msg) {
		this.lyrss_msg = lyrss_msg;
	}

}
