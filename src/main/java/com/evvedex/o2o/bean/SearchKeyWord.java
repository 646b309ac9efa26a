/*
 * Holds one search keyword string, exposed through a single getter.
 */
package com.evvedex.o2o.bean;

public class SearchKeyWord {

	private String keyWord;

	public String getKeyWord() {
		return keyWord;
	}

}
