/*
 * Pairs an order id with its list of CheckStockItem entries; the list reference is stored and
 * returned as given, and is null until set.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.util.List;

public class CheckSotck {
	private String OrderId;
	private List<CheckStockItem> Items;
	public List<CheckStockItem> getItems() {
		return Items;
	}
	public void setItems(List<CheckStockItem> items) {
		Items = items;
	}
	public String getOrderId() {
		return OrderId;
	}
	public void setOrderId(String orderId) {
		OrderId = orderId;
	}
	

}
