/*
 * Serializable maintenance record for one car. It combines the maintenance itself (type, name,
 * time, mileage, status) with the owner, the car, shop and company ids, and several last-event
 * times. Every value except isCheck is a String with a matching getter and setter that store and
 * return it unchanged, so dates and mileages are neither parsed nor checked here and start as
 * null. isCheck is the only primitive and defaults to false, while IsReminded is kept as text
 * rather than as a boolean.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

public class Maintain implements Serializable
{
	/**
	 * A fixed serialVersionUID, so serialized forms stay readable across builds while the field
	 * layout stays compatible; changing this number makes previously written instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -8290588761874002920L;
	private String MaintainId;
	private String CarId;
	private String MaintainType;
	private String MaintainName;
	private String MaintainTime;
	/**
	 * MaintainMileage and Mileage further down are independent fields; neither getter reads the
	 * other, so each must be set separately.
	 */
	private String MaintainMileage;
	private String Remark;
	private String Status;
	private String CreateTime;
	/**
	 * Its accessors are getSendtime and setSendtime with a lowercase t, matching the field name
	 * rather than the CreateTime style.
	 */
	private String Sendtime;
	private String ShopId;
	private String CompanyId;
	private String ConsumerId;
	private String ConsumerName;
	private String CarCode;
	private String Mobile;
	private String Mileage;
	private String SendType;
	private String Month;
	private String LastRemindTime;
	private String LastCheckCarTime;
	private String LastOrderTime;
	private String Brand;
	private String Model;
	/**
	 * Stored as a String, so a caller tests its text; an unset value is null, not false.
	 */
	private String IsReminded;
	private String AuthName;
	
	/**
	 * MHHType keeps its letters as written; with two leading capitals, its JavaBeans property name
	 * is MHHType as well.
	 */
	private String MHHType;
	
	/**
	 * Accessed through getIsCheck/setIsCheck; a boolean getter prefixed with get is still
	 * recognised by JavaBeans naming, which gives a property named isCheck rather than check.
	 */
	private boolean isCheck;
	
	public String getMaintainId()
	{
		return MaintainId;
	}
	public void setMaintainId(String maintainId)
	{
		MaintainId = maintainId;
	}
	public String getCarId()
	{
		return CarId;
	}
	public void setCarId(String carId)
	{
		CarId = carId;
	}
	public String getMaintainType()
	{
		return MaintainType;
	}
	public void setMaintainType(String maintainType)
	{
		MaintainType = maintainType;
	}
	public String getMaintainName()
	{
		return MaintainName;
	}
	public void setMaintainName(String maintainName)
	{
		MaintainName = maintainName;
	}
	public String getMaintainTime()
	{
		return MaintainTime;
	}
	public void setMaintainTime(String maintainTime)
	{
		MaintainTime = maintainTime;
	}
	public String getMaintainMileage()
	{
		return MaintainMileage;
	}
	public void setMaintainMileage(String maintainMileage)
	{
		MaintainMileage = maintainMileage;
	}
	public String getRemark()
	{
		return Remark;
	}
	public void setRemark(String remark)
	{
		Remark = remark;
	}
	public String getStatus()
	{
		return Status;
	}
	public void setStatus(String status)
	{
		Status = status;
	}
	public String getCreateTime()
	{
		return CreateTime;
	}
	public void setCreateTime(String createTime)
	{
		CreateTime = createTime;
	}
	public String getSendtime()
	{
		return Sendtime;
	}
	public void setSendtime(String sendtime)
	{
		Sendtime = sendtime;
	}
	
	public String getShopId()
	{
		return ShopId;
	}
	public void setShopId(String shopId)
	{
		ShopId = shopId;
	}
	public String getCompanyId()
	{
		return CompanyId;
	}
	public void setCompanyId(String companyId)
	{
		CompanyId = companyId;
	}
	public String getConsumerId()
	{
		return ConsumerId;
	}
	public void setConsumerId(String consumerId)
	{
		ConsumerId = consumerId;
	}
	public String getConsumerName()
	{
		return ConsumerName;
	}
	public void setConsumerName(String consumerName)
	{
		ConsumerName = consumerName;
	}
	public String getCarCode()
	{
		return CarCode;
	}
	public void setCarCode(String carCode)
	{
		CarCode = carCode;
	}
	public String getMobile()
	{
		return Mobile;
	}
	public void setMobile(String mobile)
	{
		Mobile = mobile;
	}
	public String getMileage()
	{
		return Mileage;
	}
	public void setMileage(String mileage)
	{
		Mileage = mileage;
	}
	public String getSendType()
	{
		return SendType;
	}
	public void setSendType(String sendType)
	{
		SendType = sendType;
	}
	public String getMonth()
	{
		return Month;
	}
	public void setMonth(String month)
	{
		Month = month;
	}
	public String getLastRemindTime()
	{
		return LastRemindTime;
	}
	public void setLastRemindTime(String lastRemindTime)
	{
		LastRemindTime = lastRemindTime;
	}
	public String getLastCheckCarTime()
	{
		return LastCheckCarTime;
	}
	public void setLastCheckCarTime(String lastCheckCarTime)
	{
		LastCheckCarTime = lastCheckCarTime;
	}
	public String getLastOrderTime()
	{
		return LastOrderTime;
	}
	public void setLastOrderTime(String lastOrderTime)
	{
		LastOrderTime = lastOrderTime;
	}
	public String getBrand()
	{
		return Brand;
	}
	public void setBrand(String brand)
	{
		Brand = brand;
	}
	public String getModel()
	{
		return Model;
	}
	public void setModel(String model)
	{
		Model = model;
	}
	public String getIsReminded() {
		return IsReminded;
	}
	public void setIsReminded(String isReminded) {
		IsReminded = isReminded;
	}
	public String getAuthName()
	{
		return AuthName;
	}
	public void setAuthName(String authName)
	{
		AuthName = authName;
	}
	public String getMHHType()
	{
		return MHHType;
	}
	public void setMHHType(String mHHType)
	{
		MHHType = mHHType;
	}
	public boolean getIsCheck()
	{
		return isCheck;
	}
	public void setIsCheck(boolean isCheck)
	{
		this.isCheck = isCheck;
	}
}
