/*
 * Holds one comment submission: the order and goods ids, an anonymity flag, a type code and the
 * list of comment items. Only the item list can be read back through a getter.
 */
package com.evvedex.o2o.bean;

import java.util.List;

public class CommitComment {

	private int orderId;
	private int goodsId;
	private int isAnonymity;
	private String typeCode;
	private List<CommentItem> comm;

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public void setIsAnonymity(int isAnonymity) {
		this.isAnonymity = isAnonymity;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public List<CommentItem> getComm() {
		return comm;
	}

	public void setComm(List<CommentItem> comm) {
		this.comm = comm;
	}

}
