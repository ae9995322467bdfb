/*
 * Holds a shop's on/off settings: negative stock, unique mobile numbers for consumers and
 * suppliers, and grouping by business category. Each is a primitive boolean with a plain getter
 * and setter.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

/**
 * 门店设置
 */
public class ShopSetting {
	
	/**
	 * As primitives, all four settings read false until set, so each option is off unless
	 * something sets it to true.
	 */
	private boolean NegativeStock;           // 是否允许负库存
	
	private boolean ConsumerMobile;     // 车辆录入手机必须唯一性验证


	private boolean BusinessCate;      // 按品类分组
	
	private boolean SupplierMobile;    // 供应商电话唯一性验证

	public boolean isNegativeStock() {
		return NegativeStock;
	}
	public void setNegativeStock(boolean negativeStock) {
		NegativeStock = negativeStock;
	}
	public boolean isConsumerMobile() {
		return ConsumerMobile;
	}
	public void setConsumerMobile(boolean consumerMobile) {
		ConsumerMobile = consumerMobile;
	}
	public boolean isBusinessCate() {
		return BusinessCate;
	}
	public void setBusinessCate(boolean businessCate) {
		BusinessCate = businessCate;
	}
	public boolean isSupplierMobile() {
		return SupplierMobile;
	}
	public void setSupplierMobile(boolean supplierMobile) {
		SupplierMobile = supplierMobile;
	}
	
	
}
