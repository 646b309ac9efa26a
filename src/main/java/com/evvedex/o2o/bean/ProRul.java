/*
 * Mutable holder pairing an int id with a String name; the fields read 0 and null until they are
 * set.
 */
package com.evvedex.o2o.bean;

public class ProRul {

	private int proRulId;
	private String proRulName;

	public int getProRulId() {
		return proRulId;
	}
	public void setProRulId(int proRulId) {
		this.proRulId = proRulId;
	}
	public String getProRulName() {
		return proRulName;
	}
	public void setProRulName(String proRulName) {
		this.proRulName = proRulName;
	}
	
}
