/*
 * Wraps a list of NearPurchaseSecond goods items behind a single getter.
 */
package com.evvedex.o2o.bean;

import java.util.List;

public class NearPurchaseFirst {

	private List<NearPurchaseSecond> goodsList;

	public List<NearPurchaseSecond> getGoodsList() {
		return goodsList;
	}

}
