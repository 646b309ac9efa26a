/*
 * A category, given by id and name, with the GoodsSecond items listed under it. It exposes getters
 * only.
 */
package com.evvedex.o2o.bean;

import java.util.List;

public class GoodsFirst {

	private int catId;
	private String catName;
	private List<GoodsSecond> goodsList;

	public int getCatId() {
		return catId;
	}

	public String getCatName() {
		return catName;
	}

	public List<GoodsSecond> getGoodsList() {
		return goodsList;
	}

}
