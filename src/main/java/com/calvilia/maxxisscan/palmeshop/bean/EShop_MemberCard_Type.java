/*
 * Describes a member card type: its name, prices, discounts, state, ownership codes, expiry and
 * package settings, all held for callers to fill and read. Most fields are private Strings behind
 * getters and setters, so numbers arrive as text and stay unparsed here. Two getters differ from
 * the rest by replacing null with an empty string. PkgType, RechargeAmount and GiveAmount are
 * public and can be written directly as well as through their setters.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

public class EShop_MemberCard_Type {

	private String MemberTypeId;
	
	private String MemberTypeName;
	
	private String Price;
	
	private String  ProDiscount;
	
	private String SerDiscount;
	
	private String State;
	
	private String CompanyCode;
	
	private String CreateDate;
	
	private String CreateUser;
	
	private String Remark;
	
	private String ExpiryDate;
	
	private String HandlePrice;
		
	private String ShopCode;
	
	private String StoredPrice;
	
	private String TakePrice;

	private String CardType;

	/**
	 * An int, so an instance that is never assigned reports 0 from getPkgType rather than null.
	 */
	public int PkgType;

	/**
	 * Being public, these two can be changed without going through setRechargeAmount or
	 * setGiveAmount, so a check later added to either setter would not cover direct writes.
	 */
	public String RechargeAmount;
	public String GiveAmount;

	public String getMemberTypeId() {
		return MemberTypeId;
	}

	public void setMemberTypeId(String memberTypeId) {
		MemberTypeId = memberTypeId;
	}

	public String getMemberTypeName() {
		// Returns an empty string instead of null, so an unset name concatenated into text adds
		// nothing rather than the word null.
		return MemberTypeName != null ? MemberTypeName : "";
	}

	public void setMemberTypeName(String memberTypeName) {
		MemberTypeName = memberTypeName;
	}

	public String getPrice() {
		// Follows the same null-to-empty rule as the name: after setPrice(null), getPrice() yields
		// an empty string, whereas getProDiscount() on an unset object still returns null.
		return Price != null ? Price : "";
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getProDiscount() {
		return ProDiscount;
	}

	public void setProDiscount(String proDiscount) {
		ProDiscount = proDiscount;
	}

	public String getSerDiscount() {
		return SerDiscount;
	}

	public void setSerDiscount(String serDiscount) {
		SerDiscount = serDiscount;
	}


	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getCompanyCode() {
		return CompanyCode;
	}

	public void setCompanyCode(String companyCode) {
		CompanyCode = companyCode;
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

	public String getExpiryDate() {
		return ExpiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		ExpiryDate = expiryDate;
	}

	public String getHandlePrice() {
		return HandlePrice;
	}

	public void setHandlePrice(String handlePrice) {
		HandlePrice = handlePrice;
	}

	public String getShopCode() {
		return ShopCode;
	}

	public void setShopCode(String shopCode) {
		ShopCode = shopCode;
	}

	public String getStoredPrice() {
		return StoredPrice;
	}

	public void setStoredPrice(String storedPrice) {
		StoredPrice = storedPrice;
	}

	public String getTakePrice() {
		return TakePrice;
	}

	public void setTakePrice(String takePrice) {
		TakePrice = takePrice;
	}

	public String getCardType() {
		return CardType;
	}

	public void setCardType(String cardType) {
		CardType = cardType;
	}

	public int getPkgType() {
		return PkgType;
	}

	public void setPkgType(int pkgType) {
		PkgType = pkgType;
	}

	public String getRechargeAmount() {
		return RechargeAmount;
	}

	public void setRechargeAmount(String rechargeAmount) {
		RechargeAmount = rechargeAmount;
	}

	public String getGiveAmount() {
		return GiveAmount;
	}

	public void setGiveAmount(String giveAmount) {
		GiveAmount = giveAmount;
	}
}
