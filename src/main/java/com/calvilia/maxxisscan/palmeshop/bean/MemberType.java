/*
 * Describes a member card type by id, name, company id, type code, validity period and a further
 * type string, all stored as Strings behind plain getters and setters.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

public class MemberType implements Serializable{

	/**
	 * Fixed serialization version for this class's serialized form.
	 */
	private static final long serialVersionUID = 2528952139844499131L;
	
	private String MemberTypeId;//卡种类id
	
	private String MemberTypeName;//卡种类名称
	
	private String CompanyID;//公司会员卡id
	
	private String Type;//会员卡种类型 1：打包 2：组合 3：限次
	
	/**
	 * Day count kept as text; nothing here converts it to a number or checks that it is positive.
	 */
	private String EndDay;//会员卡有效期（天）
	
	private String PakType;
	
	

	public String getMemberTypeId() {
		return MemberTypeId;
	}

	public void setMemberTypeId(String memberTypeId) {
		MemberTypeId = memberTypeId;
	}

	public String getMemberTypeName() {
		return MemberTypeName;
	}

	public void setMemberTypeName(String memberTypeName) {
		MemberTypeName = memberTypeName;
	}

	public String getCompanyID() {
		return CompanyID;
	}

	public void setCompanyID(String companyID) {
		CompanyID = companyID;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getEndDay() {
		return EndDay;
	}

	public void setEndDay(String endDay) {
		EndDay = endDay;
	}

	public String getPakType() {
		return PakType;
	}

	public void setPakType(String pakType) {
		PakType = pakType;
	}
	

}
