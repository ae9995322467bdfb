/*
 * Holds one detail row of a member card as plain text fields, with a getter and setter per field
 * and no logic between them. Every value, including counts, dates and prices, is a String, so
 * parsing and validation fall to whoever reads the fields. Every field starts as null and each
 * getter returns it unchanged, so callers must handle null. The class is not Serializable, unlike
 * several neighbouring beans.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

/**
 * 会员卡明细对象
 * 
 */
public class EShop_MemberCard_Details {

	/**
	 * The capitalised field is paired with getID/setID; under JavaBeans naming, a property whose
	 * first two letters are capitals keeps its case, so this one is exposed as ID.
	 */
	private String ID;

	private String TypeID;

	private String DetailsName;

	private String DetailsNumber;

	private String ExpiryDate;

	private String CreateDate;

	private String CreateUser;

	private String Remark;

	private String ServerId;

	private String SerPrice;

	private String CustomerCode;

	private String ShopCode;

	private String TopProductId;

	/**
	 * DetailsAddNumber, YuanLaiNumber and DetailsNewNumber are three separate stored strings; no
	 * code here derives one from the others, so a caller that needs them consistent has to set all
	 * three itself.
	 */
	private String DetailsAddNumber;

	private String YuanLaiNumber;
	private String BDExpiryDate;
	private String DetailsNewNumber;
	private String EDay;
	 
	/**
	 * CalcPrice is stored alongside SerPrice without being computed from it, so setting one leaves
	 * the other as it was.
	 */
	private String CalcPrice;
	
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

	public String getDetailsNumber() {
		return DetailsNumber;
	}

	public void setDetailsNumber(String detailsNumber) {
		DetailsNumber = detailsNumber;
	}

	public String getExpiryDate() {
		return ExpiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		ExpiryDate = expiryDate;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public String getCreateUser() {
		return CreateUser;
	}

	public void setCreateUser(String createUser) {
		CreateUser = createUser;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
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

	public String getCustomerCode() {
		return CustomerCode;
	}

	public void setCustomerCode(String customerCode) {
		CustomerCode = customerCode;
	}

	public String getShopCode() {
		return ShopCode;
	}

	public void setShopCode(String shopCode) {
		ShopCode = shopCode;
	}

	public String getTopProductId() {
		return TopProductId;
	}

	public void setTopProductId(String topProductId) {
		TopProductId = topProductId;
	}

	public String getDetailsAddNumber() {
		return DetailsAddNumber;
	}

	public void setDetailsAddNumber(String detailsAddNumber) {
		DetailsAddNumber = detailsAddNumber;
	}

	public String getYuanLaiNumber() {
		return YuanLaiNumber;
	}

	public void setYuanLaiNumber(String yuanLaiNumber) {
		YuanLaiNumber = yuanLaiNumber;
	}

	public String getBDExpiryDate() {
		return BDExpiryDate;
	}

	public void setBDExpiryDate(String bDExpiryDate) {
		BDExpiryDate = bDExpiryDate;
	}

	public String getDetailsNewNumber() {
		return DetailsNewNumber;
	}

	public void setDetailsNewNumber(String detailsNewNumber) {
		DetailsNewNumber = detailsNewNumber;
	}

	public String getEDay() {
		return EDay;
	}

	public void setEDay(String eDay) {
		EDay = eDay;
	}

	public String getCalcPrice() {
		return CalcPrice;
	}

	public void setCalcPrice(String calcPrice) {
		CalcPrice = calcPrice;
	}

}
