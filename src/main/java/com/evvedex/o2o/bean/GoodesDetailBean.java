/*
 * Pairs one NearPurchaseSecond goods item with its list of CommentList entries, read through
 * getters only.
 */
package com.evvedex.o2o.bean;

import java.util.List;

public class GoodesDetailBean {

	private NearPurchaseSecond goods;
	private List<CommentList> contentList;

	public NearPurchaseSecond getGoods() {
		return goods;
	}

	public List<CommentList> getContentList() {
		return contentList;
	}

}
