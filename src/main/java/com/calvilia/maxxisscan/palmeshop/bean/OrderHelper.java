/*
 * Collects reception details for an order, such as reception time, check id, mileage and meter
 * readings, remark, sender contact, reception employee, and maintenance and pickup times, in a
 * serializable mutable bean. Values are Strings except the employee, which is held as an object
 * reference.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

public class OrderHelper implements Serializable{
	
	/**
	 * Fixed serialization version; the employee field is serialized along with this object, which
	 * requires EShop_Employee to be serializable whenever it is set.
	 */
	private static final long serialVersionUID = -7575361151895810514L;
	
	//接待时间
	private String receptionTime;
	//检测id
	private String checkCarID;
	//接待公里数(保养用，接车单没用)
	private String receptionShopMileage;
	//接待公里数(换件)
	private String receptionShopMeter;
	//接待备注
	private String receptionRemark;
	//送车人
	private String SendMan;
	//送车人电话
	private String SendMobile;
	//接待员
	private EShop_Employee marketEmployee;
	//维保公里数
	private String MaintainMileage;
	//维保保养时间
	private String MaintainTime;
	//最晚取车时间
	private String PrePickCarTime;
	
	public String getReceptionTime() {
		return receptionTime;
	}
	public void setReceptionTime(String receptionTime) {
		this.receptionTime = receptionTime;
	}
	public String getCheckCarID() {
		return checkCarID;
	}
	public void setCheckCarID(String checkCarID) {
		this.checkCarID = checkCarID;
	}
	/**
	 * Mileage and meter are separate fields, so setting one leaves the other unchanged.
	 */
	public String getReceptionShopMileage() {
		return receptionShopMileage;
	}
	public void setReceptionShopMileage(String receptionShopMileage) {
		this.receptionShopMileage = receptionShopMileage;
	}
	public String getReceptionShopMeter() {
		return receptionShopMeter;
	}
	public void setReceptionShopMeter(String receptionShopMeter) {
		this.receptionShopMeter = receptionShopMeter;
	}
	public String getReceptionRemark() {
		return receptionRemark;
	}
	public void setReceptionRemark(String receptionRemark) {
		this.receptionRemark = receptionRemark;
	}
	public String getSendMan() {
		return SendMan;
	}
	public void setSendMan(String sendMan) {
		SendMan = sendMan;
	}
	public String getSendMobile() {
		return SendMobile;
	}
	public void setSendMobile(String sendMobile) {
		SendMobile = sendMobile;
	}
	/**
	 * Returns the stored reference, not a copy, so changes to the returned employee affect this
	 * helper.
	 */
	public EShop_Employee getMarketEmployee() {
		return marketEmployee;
	}
	public void setMarketEmployee(EShop_Employee marketEmployee) {
		this.marketEmployee = marketEmployee;
	}
	public String getMaintainMileage() {
		return MaintainMileage;
	}
	public void setMaintainMileage(String maintainMileage) {
		MaintainMileage = maintainMileage;
	}
	public String getMaintainTime() {
		return MaintainTime;
	}
	public void setMaintainTime(String maintainTime) {
		MaintainTime = maintainTime;
	}
	/**
	 * Returned as stored text; nothing checks its order against MaintainTime or the reception
	 * time.
	 */
	public String getPrePickCarTime() {
		return PrePickCarTime;
	}
	public void setPrePickCarTime(String prePickCarTime) {
		PrePickCarTime = prePickCarTime;
	}

}
