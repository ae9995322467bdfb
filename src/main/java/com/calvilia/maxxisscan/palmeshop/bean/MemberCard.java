/*
 * Represents a member card as a serializable set of mutable properties: card and package
 * identifiers, amounts and discounts, shop and consumer details, dates, status flags, allowed car
 * codes, card items and discount items. Most values are Strings that are stored and returned
 * unchanged with no parsing. The two item lists are created empty on first read, so callers can
 * add to them directly, while LimitCarCode stays null until set. RechargeAmount, GiveAmount and
 * CardType are public fields, so their accessors and direct field access share the same value.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MemberCard implements Serializable {

	/**
	 * Fixed serialization version that ties serialized cards to this class; changing it makes
	 * previously serialized cards unreadable.
	 */
	private static final long serialVersionUID = 8440743916733928834L;
	
	private String Id;
	private String CardCode;				//卡号
	private String PackageName;			
	private String PackageId;
	private String Amount;				//金额
	private String SalesMan;			//业务员
	private String ShopName;			//供货商
	private String ShopId;
	private String ConsumerId;			
	private String PartsDiscount;		//配件折扣
	private String ServiceDiscount;		//服务折扣
	private String ConsumerName;		//顾客名字
	private String ConsumerMobile;		//顾客联系方式
	private String Remark;				//备注
	private String ApplyDate;			//申请日期
	/**
	 * Primitive flags and counters such as this one start as false or 0 rather than null when
	 * never set.
	 */
	private boolean NeedPassword;
	private String Status;
	private int ISContinueCard;
	private String PkgCompanyId;
	private String EndTime;
	private String CreateName;
	private String CreateTime;
	private String MediaType;

	private boolean Select;
	//充值金额
	public String RechargeAmount;
	//赠送金额
	public String GiveAmount;
	//卡类型
	public int CardType;

	public String getMediaType() {
		return MediaType;
	}

	public void setMediaType(String mediaType) {
		MediaType = mediaType;
	}

	public String getCreateName() {
		return CreateName;
	}

	public void setCreateName(String createName) {
		CreateName = createName;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	/**
	 * Lazily creates and keeps an empty list when the field is null, so callers always get a live
	 * list whose changes show up in this card.
	 */
	public List<CustCardPkgItem> getDisItems() {
		if (DisItems == null) {
			DisItems = new ArrayList<CustCardPkgItem>();
		}
		return DisItems;
	}

	public void setDisItems(List<CustCardPkgItem> disItems) {
		DisItems = disItems;
	}

	private List<CustCardPkgItem> DisItems;
	
	/**
	 * Unlike DisItems and Items, this list has no lazy creation, so getLimitCarCode returns null
	 * until a list is set.
	 */
	private List<String> LimitCarCode;
	
	private List<CardItem> Items;

	/**
	 * Named getSelect rather than isSelect; JavaBeans introspection still accepts a get prefix for
	 * a boolean, so together with setSelect this forms a select property.
	 */
	public boolean getSelect() {
		return Select;
	}

	public void setSelect(boolean select) {
		Select = select;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public String getPkgCompanyId() {
		return PkgCompanyId;
	}

	public void setPkgCompanyId(String pkgCompanyId) {
		PkgCompanyId = pkgCompanyId;
	}

	/**
	 * With two leading capitals, JavaBeans introspection keeps the property name as ISContinueCard
	 * instead of lowercasing its first letter.
	 */
	public int getISContinueCard() {
		return ISContinueCard;
	}

	public void setISContinueCard(int ISContinueCard) {
		this.ISContinueCard = ISContinueCard;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getCardCode() {
		return CardCode;
	}

	public void setCardCode(String cardCode) {
		CardCode = cardCode;
	}

	public String getPackageName() {
		return PackageName;
	}

	public void setPackageName(String packageName) {
		PackageName = packageName;
	}

	public String getPackageId() {
		return PackageId;
	}

	public void setPackageId(String packageId) {
		PackageId = packageId;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getSalesMan() {
		return SalesMan;
	}

	public void setSalesMan(String salesMan) {
		SalesMan = salesMan;
	}

	public String getShopName() {
		return ShopName;
	}

	public void setShopName(String shopName) {
		ShopName = shopName;
	}

	public String getShopId() {
		return ShopId;
	}

	public void setShopId(String shopId) {
		ShopId = shopId;
	}

	public String getConsumerId() {
		return ConsumerId;
	}

	public void setConsumerId(String consumerId) {
		ConsumerId = consumerId;
	}

	public String getPartsDiscount() {
		return PartsDiscount;
	}

	public void setPartsDiscount(String partsDiscount) {
		PartsDiscount = partsDiscount;
	}

	public String getServiceDiscount() {
		return ServiceDiscount;
	}

	public void setServiceDiscount(String serviceDiscount) {
		ServiceDiscount = serviceDiscount;
	}

	public String getConsumerName() {
		return ConsumerName;
	}

	public void setConsumerName(String consumerName) {
		ConsumerName = consumerName;
	}

	public String getConsumerMobile() {
		return ConsumerMobile;
	}

	public void setConsumerMobile(String consumerMobile) {
		ConsumerMobile = consumerMobile;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getApplyDate() {
		return ApplyDate;
	}

	public void setApplyDate(String applyDate) {
		ApplyDate = applyDate;
	}
	
	public boolean getNeedPassword() {
		return NeedPassword;
	}

	public void setNeedPassword(boolean needPassword) {
		NeedPassword = needPassword;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public List<String> getLimitCarCode() {
		return LimitCarCode;
	}

	public void setLimitCarCode(List<String> limitCarCode) {
		LimitCarCode = limitCarCode;
	}

	/**
	 * Same lazy creation as getDisItems: an empty list is created and stored on first read, so the
	 * result is never null.
	 */
	public List<CardItem> getItems() {
		if(Items == null) {
			Items = new ArrayList<CardItem>();
		}
		return Items;
	}

	public void setItems(List<CardItem> items) {
		Items = items;
	}


    /**
     * The field is also public, so a value written directly to RechargeAmount is what this getter
     * returns.
     */
    public String getRechargeAmount() {
        return RechargeAmount;
    }

    public void setRechargeAmount(String rechargeAmount) {
        RechargeAmount = rechargeAmount;
    }

    public int getCardType() {
        return CardType;
    }

    public void setCardType(int cardType) {
        CardType = cardType;
    }

    public String getGiveAmount() {
        return GiveAmount;
    }

    public void setGiveAmount(String giveAmount) {
        GiveAmount = giveAmount;
    }
}
