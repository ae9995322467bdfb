/*
 * Serializable holder for one line of an order: product and category, quantity, prices and amounts
 * kept as strings, the employees and salesman attached to the line, an extra-item flag, a tyre
 * flag and a lead time. Apart from plain getters and setters, the only logic is the copy
 * constructor, which builds a new item from another one field by field. Copies are shallow: the
 * employee list is shared by reference, so changing it through one item shows in the other.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class SimpleOrderItem implements Serializable {

	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized with the old
	 * value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 419672177360997503L;
	/**
	 * Assigned and returned by reference; neither the setter nor the copy constructor copies the
	 * list.
	 */
	private List<SimpleOrderEmployee> Employees;
	private String ProductName;
	private String ProdItemId;
	/**
	 * Quantities and money values are kept as strings exactly as set; nothing in this class parses
	 * or checks them.
	 */
	private String SaleNum;
	private String TotalAmount;
	private String ProdCateName;
	private String ParentId;
	private String OrderProductId;
	private String OrderId;
	private String PromotionType;
	private String Price;
	private String OldPrice;
	private String Workinghours;
	private String Remark;
	private String Sort;
	private String Station;
	/**
	 * Public and also reached through isExtra and setExtra, so both paths read and write the same
	 * value.
	 */
	public boolean IsExtra; // 是否为额外项目/产品，默认为false
	public String SalesMan;
	public String SalesManName;
	/**
	 * An int flag; like IsExtra it is copied without any emptiness check and stays 0 when never
	 * set.
	 */
	private int IsMaxxisTyre;
	private String LeadTime;
	
	public String getLeadTime() {
		return LeadTime;
	}

	public void setLeadTime(String leadTime) {
		LeadTime = leadTime;
	}

	public SimpleOrderItem(){}
	
	/**
	 * A null argument leaves every field at its Java default: null strings and list, false and 0.
	 */
	public SimpleOrderItem(SimpleOrderItem sim) {
		if(sim != null) {
			if(sim.getEmployees() != null)
				this.Employees = sim.getEmployees();
			// Here and in the similar tests the assignment sits inside the condition, so the field
			// takes the source value before the test runs; the body only repeats it, and an empty
			// or null source value is copied as is.
			if(!TextUtils.isEmpty(this.ProductName = sim.getProductName()))
				this.ProductName = sim.getProductName();
			if(!TextUtils.isEmpty(this.ProdItemId = sim.getProdItemId()))
				this.ProdItemId = sim.getProdItemId();
			if(!TextUtils.isEmpty(this.SaleNum = sim.getSaleNum()))
				this.SaleNum = sim.getSaleNum();
			if(!TextUtils.isEmpty(this.TotalAmount = sim.getTotalAmount()))
				this.TotalAmount = sim.getTotalAmount();
			if(!TextUtils.isEmpty(this.ProdCateName = sim.getProdCateName()))
				this.ProdCateName = sim.getProdCateName();
			if(!TextUtils.isEmpty(this.ParentId = sim.getParentId()))
				this.ParentId = sim.getParentId();
			if(!TextUtils.isEmpty(this.OrderProductId = sim.getOrderProductId()))
				this.OrderProductId = sim.getOrderProductId();
			if(!TextUtils.isEmpty(this.OrderId = sim.getOrderId()))
				this.OrderId = sim.getOrderId();
			if(!TextUtils.isEmpty(this.OldPrice = sim.getOldPrice()))
				this.OldPrice = sim.getOldPrice();
			if(!TextUtils.isEmpty(this.PromotionType = sim.getPromotionType()))
				this.PromotionType = sim.getPromotionType();
			// Price, Remark, Sort, SalesMan, SalesManName and LeadTime are copied only when
			// non-empty, so a source Remark of "" leaves this copy's Remark null, while a source
			// ProductName of "" is copied as "" above.
			if(!TextUtils.isEmpty(sim.getPrice()))
				this.Price = sim.getPrice();
			if(!TextUtils.isEmpty(this.Workinghours = sim.getWorkinghours()))
				this.Workinghours = sim.getWorkinghours();
			if(!TextUtils.isEmpty(sim.getRemark()))
				this.Remark = sim.getRemark();
			if(!TextUtils.isEmpty(sim.getSort()))
				this.Sort = sim.getSort();
			if(!TextUtils.isEmpty(this.Station = sim.getStation()))
				this.Station = sim.getStation();
			// Primitive values are copied unconditionally because they have no empty case to skip.
			this.IsExtra = sim.isExtra();
			if(!TextUtils.isEmpty(sim.getSalesMan()))
				this.SalesMan = sim.getSalesMan();
			if(!TextUtils.isEmpty(sim.getSalesManName()))
				this.SalesManName = sim.getSalesManName();
			this.IsMaxxisTyre = sim.getIsMaxxisTyre();
			if(!TextUtils.isEmpty(sim.getLeadTime()))
				this.LeadTime = sim.getLeadTime();
		}
	}
	
	public int getIsMaxxisTyre() {
		return IsMaxxisTyre;
	}

	public void setIsMaxxisTyre(int isMaxxisTyre) {
		IsMaxxisTyre = isMaxxisTyre;
	}

	public List<SimpleOrderEmployee> getEmployees() {
		return Employees;
	}
	public void setEmployees(List<SimpleOrderEmployee> employees) {
		Employees = employees;
	}
	public String getProductName() {
		return ProductName;
	}
	public void setProductName(String productName) {
		ProductName = productName;
	}
	public String getProdItemId() {
		return ProdItemId;
	}
	public void setProdItemId(String prodItemId) {
		ProdItemId = prodItemId;
	}
	public String getSaleNum() {
		return SaleNum;
	}
	public void setSaleNum(String saleNum) {
		SaleNum = saleNum;
	}
	public String getTotalAmount() {
		return TotalAmount;
	}
	public void setTotalAmount(String totalAmount) {
		TotalAmount = totalAmount;
	}
	public String getProdCateName() {
		return ProdCateName;
	}
	public void setProdCateName(String prodCateName) {
		ProdCateName = prodCateName;
	}
	public String getParentId() {
		return ParentId;
	}
	public void setParentId(String parentId) {
		ParentId = parentId;
	}
	public String getOrderProductId() {
		return OrderProductId;
	}
	public void setOrderProductId(String orderProductId) {
		OrderProductId = orderProductId;
	}
	public String getOrderId() {
		return OrderId;
	}
	public void setOrderId(String orderId) {
		OrderId = orderId;
	}
	public String getPromotionType() {
		return PromotionType;
	}
	public void setPromotionType(String promotionType) {
		PromotionType = promotionType;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getOldPrice() {
		return OldPrice;
	}
	public void setOldPrice(String oldPrice) {
		OldPrice = oldPrice;
	}
	public String getWorkinghours() {
		return Workinghours;
	}
	public void setWorkinghours(String workinghours) {
		Workinghours = workinghours;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public String getSort() {
		return Sort;
	}
	public void setSort(String sort) {
		Sort = sort;
	}
	public String getStation() {
		return Station;
	}
	public void setStation(String station) {
		Station = station;
	}
	public boolean isExtra() {
		return IsExtra;
	}
	public void setExtra(boolean isExtra) {
		IsExtra = isExtra;
	}
	public String getSalesMan() {
		return SalesMan;
	}
	public void setSalesMan(String salesMan) {
		SalesMan = salesMan;
	}
	public String getSalesManName() {
		return SalesManName;
	}
	public void setSalesManName(String salesManName) {
		SalesManName = salesManName;
	}
	
	
}
