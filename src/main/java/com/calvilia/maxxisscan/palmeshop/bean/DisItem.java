/*
 * Describes one consumption detail line: item and service ids, extended-warranty quantity and
 * days, expiry date and service price. Every value is a String stored and returned without
 * conversion.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

public class DisItem implements Serializable {

	/**
	 * Fixed serialization identity; changing it breaks deserialization of instances written under
	 * the old value.
	 */
	private static final long serialVersionUID = -1813931066435388898L;
	private String ID;// 消费明细ID
	private String TypeID;// 产品、服务ID
	private String DetailsName;// 产品、服务名称
	private String DetailsNumber;// 延保数量
	private String EDay;// 延保天数/有效期
	private String ExpiryDate;// 过期日期
	private String ServerId;// 服务类型id
	private String SerPrice;// 服务单价
	private String TopProductId;// 上级产品id
	

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getTypeID() {
		return TypeID;
	}

	public void setTypeID(String typeID) {
		TypeID = typeID;
	}

	public String getDetailsName() {
		return DetailsName;
	}

	public void setDetailsName(String detailsName) {
		DetailsName = detailsName;
	}

	/**
	 * Quantity, days, expiry and price are all text and null when unset, so any arithmetic or date
	 * comparison must parse them first.
	 */
	public String getDetailsNumber() {
		return DetailsNumber;
	}

	public void setDetailsNumber(String detailsNumber) {
		DetailsNumber = detailsNumber;
	}

	public String getEDay() {
		return EDay;
	}

	public void setEDay(String eDay) {
		EDay = eDay;
	}

	public String getExpiryDate() {
		return ExpiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		ExpiryDate = expiryDate;
	}

	public String getServerId() {
		return ServerId;
	}

	public void setServerId(String serverId) {
		ServerId = serverId;
	}

	public String getSerPrice() {
		return SerPrice;
	}

	public void setSerPrice(String serPrice) {
		SerPrice = serPrice;
	}

	public String getTopProductId() {
		return TopProductId;
	}

	public void setTopProductId(String topProductId) {
		TopProductId = topProductId;
	}

}
