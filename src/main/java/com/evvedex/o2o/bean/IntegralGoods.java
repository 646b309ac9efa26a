/*
 * A serializable goods item with an id, name, description, thumbnail and a giveInte count. Like
 * the other beans here, it exposes getters only.
 */
package com.evvedex.o2o.bean;

import java.io.Serializable;

public class IntegralGoods implements Serializable {

	private int goodsId;
	private String goodsName;
	private String goodsDesc;
	private String goodsThumb;
	private int giveInte;

	public int getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public String getGoodsThumb() {
		return goodsThumb;
	}

	public int getGiveInte() {
		return giveInte;
	}

}
