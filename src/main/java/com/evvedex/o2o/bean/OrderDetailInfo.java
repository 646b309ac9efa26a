/*
 * Gathers everything shown for one order: the OrderOrder itself, the contact Address, the list of
 * OrderOper entries, a UsedRedPaper, a StoreActivity, the status code and its text, and the list
 * of OrderGoods. Each getter returns the stored reference directly, so changes made through it
 * reach this object.
 */
package com.evvedex.o2o.bean;

import java.util.List;

public class OrderDetailInfo {
	private OrderOrder order;
	/**
	 * The contact is typed as Address and named ralatPeople, so its accessors are getRalatPeople
	 * and setRalatPeople.
	 */
	private Address ralatPeople;

	/**
	 * Both lists stay null until set, so callers iterating them need to handle that case.
	 */
	private List<OrderOper> orderOper;

	private UsedRedPaper redPacketDTO;
	private StoreActivity promRules;
	private int orderStatus;
	private String orderStatusText;
	
	private List<OrderGoods> orderGoods;

	public List<OrderGoods> getOrderGoods() {
		return orderGoods;
	}

	public void setOrderGoods(List<OrderGoods> orderGoods) {
		this.orderGoods = orderGoods;
	}

	public List<OrderOper> getOrderOper() {
		return orderOper;
	}

	public void setOrderOper(List<OrderOper> orderOper) {
		this.orderOper = orderOper;
	}

	public OrderOrder getOrder() {
		return order;
	}

	public void setOrder(OrderOrder order) {
		this.order = order;
	}

	public UsedRedPaper getRedPacketDTO() {
		return redPacketDTO;
	}

	public void setRedPacketDTO(UsedRedPaper redPacketDTO) {
		this.redPacketDTO = redPacketDTO;
	}

	public StoreActivity getPromRules() {
		return promRules;
	}

	public void setPromRules(StoreActivity promRules) {
		this.promRules = promRules;
	}

	public String getOrderStatusText() {
		return orderStatusText;
	}

	public void setOrderStatusText(String orderStatusText) {
		this.orderStatusText = orderStatusText;
	}

	public Address getRalatPeople() {
		return ralatPeople;
	}

	public void setRalatPeople(Address ralatPeople) {
		this.ralatPeople = ralatPeople;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

}
