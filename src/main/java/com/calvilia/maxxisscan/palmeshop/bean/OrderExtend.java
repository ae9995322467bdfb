/*
 * Holds extra data tied to an order as a serializable mutable bean: dates, remarks, fee amounts,
 * mileage, tax and invoice details, sender contact, check id and a device serial. Every field is a
 * String, including amounts, mileages and dates, and each getter returns exactly what its setter
 * stored with no parsing, rounding or formatting. The date formats noted on the fields are not
 * enforced anywhere in this class.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

/**接车订单扩展表*/
public class OrderExtend implements Serializable {

	/**
	 * Fixed serialization version; altering it makes previously serialized instances unreadable by
	 * Java serialization.
	 */
	private static final long serialVersionUID = 1194371330937087730L;
	
	/**
	 * Identifier of this extension record itself, separate from OrderId, which links it to its
	 * order.
	 */
	private String OrderExtendId;
	/**接车订单Id*/
	private String OrderId;
	/**进店日期 yyyy-MM-dd*/
	private String EnterShopTime;
	/**取车时，接待员备注*/
	private String MeetCarRemark;
	/**最早取车时间 yyyy-MM-dd HH:mm:ss 没有，默认 1899-01-01*/
	private String PrePickCarTime;
	/**最晚取车时间 yyyy-MM-dd HH:mm:ss 没有，默认 1899-01-01*/
	private String PickCarTime;
	/**订单备注*/
	private String OrderRemark;
	/**疑问诊断费用*/
	private String DiagnosisAmount;
	/**免费，简单检测费用*/
	private String CheckAmount;
	/**工时费*/
	private String WorkingAmount;
	/**配件费*/
	private String PartsWAmount;
	/**离店时的保养里程*/
	private String LeaveMileage;
	/**税点*/
	private String TaxPoint;
	/**联票号码*/
	private String TaxNo;
	/**保养时间 yyyy-MM-dd HH:mm:ss 没有，默认 1899-01-01*/
	private String MaintainTime;
	/**本次保养里程*/
	private String MaintainMileage;
	/**发票抬头*/
	private String InvoiceTitle;
	/**发票金额*/
	private String InvoiceAmount;
	/**抵用金*/
	private String FAmount;
	/**送车人*/
	private String SendMan;
	/**送车人电话*/
	private String SendMobile;
	/**车辆检测ID*/
	private String CheckCarId;
	/**宇视视频编码*/
	private String YSDeviceSerial;
	/**满意度费用*/
	private String OAmount;
	

	public String getOrderExtendId() {
		return OrderExtendId;
	}
	public void setOrderExtendId(String orderExtendId) {
		OrderExtendId = orderExtendId;
	}
	public String getOrderId() {
		return OrderId;
	}
	public void setOrderId(String orderId) {
		OrderId = orderId;
	}
	public String getEnterShopTime() {
		return EnterShopTime;
	}
	public void setEnterShopTime(String enterShopTime) {
		EnterShopTime = enterShopTime;
	}
	public String getMeetCarRemark() {
		return MeetCarRemark;
	}
	public void setMeetCarRemark(String meetCarRemark) {
		MeetCarRemark = meetCarRemark;
	}
	/**
	 * Returns the stored text as is; a placeholder date comes back like any real one, so telling
	 * them apart means comparing the text.
	 */
	public String getPrePickCarTime() {
		return PrePickCarTime;
	}
	public void setPrePickCarTime(String prePickCarTime) {
		PrePickCarTime = prePickCarTime;
	}
	public String getPickCarTime() {
		return PickCarTime;
	}
	public void setPickCarTime(String pickCarTime) {
		PickCarTime = pickCarTime;
	}
	public String getOrderRemark() {
		return OrderRemark;
	}
	public void setOrderRemark(String orderRemark) {
		OrderRemark = orderRemark;
	}
	/**
	 * Fee values such as this one are kept as text, so summing them requires parsing them first;
	 * no total is computed in this class.
	 */
	public String getDiagnosisAmount() {
		return DiagnosisAmount;
	}
	public void setDiagnosisAmount(String diagnosisAmount) {
		DiagnosisAmount = diagnosisAmount;
	}
	public String getCheckAmount() {
		return CheckAmount;
	}
	public void setCheckAmount(String checkAmount) {
		CheckAmount = checkAmount;
	}
	public String getWorkingAmount() {
		return WorkingAmount;
	}
	public void setWorkingAmount(String workingAmount) {
		WorkingAmount = workingAmount;
	}
	public String getPartsWAmount() {
		return PartsWAmount;
	}
	public void setPartsWAmount(String partsWAmount) {
		PartsWAmount = partsWAmount;
	}
	public String getLeaveMileage() {
		return LeaveMileage;
	}
	public void setLeaveMileage(String leaveMileage) {
		LeaveMileage = leaveMileage;
	}
	public String getTaxPoint() {
		return TaxPoint;
	}
	public void setTaxPoint(String taxPoint) {
		TaxPoint = taxPoint;
	}
	public String getTaxNo() {
		return TaxNo;
	}
	public void setTaxNo(String taxNo) {
		TaxNo = taxNo;
	}
	public String getMaintainTime() {
		return MaintainTime;
	}
	public void setMaintainTime(String maintainTime) {
		MaintainTime = maintainTime;
	}
	public String getMaintainMileage() {
		return MaintainMileage;
	}
	public void setMaintainMileage(String maintainMileage) {
		MaintainMileage = maintainMileage;
	}
	public String getInvoiceTitle() {
		return InvoiceTitle;
	}
	public void setInvoiceTitle(String invoiceTitle) {
		InvoiceTitle = invoiceTitle;
	}
	public String getInvoiceAmount() {
		return InvoiceAmount;
	}
	public void setInvoiceAmount(String invoiceAmount) {
		InvoiceAmount = invoiceAmount;
	}
	/**
	 * Because the name starts with two capitals, JavaBeans introspection keeps FAmount as the
	 * property name; getYSDeviceSerial and getOAmount behave the same way.
	 */
	public String getFAmount() {
		return FAmount;
	}
	public void setFAmount(String fAmount) {
		FAmount = fAmount;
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
	public String getCheckCarId() {
		return CheckCarId;
	}
	public void setCheckCarId(String checkCarId) {
		CheckCarId = checkCarId;
	}
	public String getYSDeviceSerial() {
		return YSDeviceSerial;
	}
	/**
	 * The parameter shares the field's name, so this. is needed to assign the field rather than
	 * the parameter to itself.
	 */
	public void setYSDeviceSerial(String YSDeviceSerial) {
		this.YSDeviceSerial = YSDeviceSerial;
	}
	public String getOAmount() {
		return OAmount;
	}
	/**
	 * Same shadowing as setYSDeviceSerial: without this. the assignment would leave the field
	 * unchanged.
	 */
	public void setOAmount(String OAmount) {
		this.OAmount = OAmount;
	}
}
