/*
 * Serializable holder for three string fields: proRulId, proRulName and proRulPreIcon.
 */
package com.evvedex.o2o.bean;

import java.io.Serializable;

public class HomePageExercise implements Serializable{
	
	/**
	 * A fixed serialVersionUID keeps older serialized forms readable after compatible field
	 * changes, as long as the value is left alone.
	 */
	private static final long serialVersionUID = -39697931542533331L;
	private String proRulId;
	private String proRulName;
	private String proRulPreIcon;
	public String getProRulId() {
		return proRulId;
	}
	public void setProRulId(String proRulId) {
		this.proRulId = proRulId;
	}
	public String getProRulName() {
		return proRulName;
	}
	public void setProRulName(String proRulName) {
		this.proRulName = proRulName;
	}
	public String getProRulPreIcon() {
		return proRulPreIcon;
	}
	public void setProRulPreIcon(String proRulPreIcon) {
		this.proRulPreIcon = proRulPreIcon;
	}
	
	
	

}
