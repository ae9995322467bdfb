/*
 * Gathers the data of one customer card as a Serializable object: identifiers, amounts, status and
 * cashier details as String fields, plus lists of car IDs, card item lines, presented items and
 * discount items. Every method only returns or assigns a field, so no amount is computed or
 * validated here; PayAmount, NoPayAmount and Amount, for example, are each stored as given and are
 * not reconciled with one another. The list setters keep the reference they receive and the
 * getters hand it back, so later changes to such a list by a caller show up in the model.
 * Serializing the model also writes its lists, including the CustCardItemDetial entries, which
 * implement Serializable.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;
import java.util.List;

public class CustCardModel implements Serializable {
    /**
     * Fixed so that the serialized form of a model stays readable across changes to the field set;
     * a different value makes deserializing earlier data fail.
     */
    private static final long serialVersionUID = 4233374988082679987L;

    private String CustCardID;
    private String CustomerID;
    private String CardCode;
    private String CreateID;
    private String CreateTime;
    private String CreateName;
    private String Amount;
    private String ProdDiscount;
    private String Remark;
    private String CompanyID;
    private String StoreID;
    private String Status;
    private String CashAmount;
    private String ThirdParty;
    private String ThirdPartyAmount;

    private String Discount;
    private String CustCode;
    private String RealName;
    /**
     * Unlike the String identifier fields, car IDs are kept as Integer objects; the list is null
     * until set, and an element may itself be null, which would throw on unboxing to int.
     */
    private List<Integer> CarIDList;
    /**
     * Shares its element type with PresentedItemList; the two lists are separate fields, and
     * nothing here keeps an entry from being placed in both.
     */
    private List<CustCardItemDetial> CustCardItemDetialList;
    private List<CustCardItemDetial> PresentedItemList;
    private String PayAmount;
    private String CustCardPkgID;
    private String Mobile;
    private String CardPkgName;
    /*追加*/
    private String AddAmount;
    private String NoPayAmount;
    /**
     * Kept as text rather than a boolean and null until set, so a reader must handle the unset
     * case separately from any stored value.
     */
    private String ISPresentedItem;

    /**
     * These accessors sit ahead of the CashierType declaration; Java lets a field be used anywhere
     * in the class body, so the order has no effect.
     */
    public String getCashierType() {
        return CashierType;
    }

    public void setCashierType(String cashierType) {
        CashierType = cashierType;
    }

    private String CashierType;
    /*到期时间*/
    private String EndTime;
    /*移动端提醒*/
    private String RemindEventId;

    /**
     * Its element type, CustCardPkgItem, is a different declared type from the CustCardItemDetial
     * used by the two item lists above.
     */
    private List<CustCardPkgItem> DiscountItemList;
    private String FRemark;
    private String SalesMan;
    private String SalesManName;

    private String Cashier;
    private String CashTime;
    private String PayPassword;
    /*媒体类型*/
    private String MediaType;
    private String AccountLabelId;
    private String AccountLabelName;
    /**
     * RechargeAmount and GiveAmount are public, so code can read or write them directly as well as
     * through their accessors; both routes touch the same field, so there is no separate copy to
     * keep in sync.
     */
    public String RechargeAmount;
    public String GiveAmount;

    public String getSalesMan() {
        return SalesMan;
    }

    public void setSalesMan(String salesMan) {
        SalesMan = salesMan;
    }

    public String getCashAmount() {
        return CashAmount;
    }

    public void setCashAmount(String cashAmount) {
        CashAmount = cashAmount;
    }

    public String getThirdParty() {
        return ThirdParty;
    }

    public void setThirdParty(String thirdParty) {
        ThirdParty = thirdParty;
    }

    public String getThirdPartyAmount() {
        return ThirdPartyAmount;
    }

    public void setThirdPartyAmount(String thirdPartyAmount) {
        ThirdPartyAmount = thirdPartyAmount;
    }

    public String getFRemark() {
        return FRemark;
    }

    /**
     * Qualified with this because the parameter shares the field's name; without it the field
     * would not change.
     */
    public void setFRemark(String FRemark) {
        this.FRemark = FRemark;
    }

    public String getCustCardID() {
        return CustCardID;
    }

    public void setCustCardID(String custCardID) {
        CustCardID = custCardID;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getCreateID() {
        return CreateID;
    }

    public void setCreateID(String createID) {
        CreateID = createID;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getCreateName() {
        return CreateName;
    }

    public void setCreateName(String createName) {
        CreateName = createName;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getProdDiscount() {
        return ProdDiscount;
    }

    public void setProdDiscount(String prodDiscount) {
        ProdDiscount = prodDiscount;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(String companyID) {
        CompanyID = companyID;
    }

    public String getStoreID() {
        return StoreID;
    }

    public void setStoreID(String storeID) {
        StoreID = storeID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getCardCode() {
        return CardCode;
    }

    public void setCardCode(String cardCode) {
        CardCode = cardCode;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public String getCustCode() {
        return CustCode;
    }

    public void setCustCode(String custCode) {
        CustCode = custCode;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public List<Integer> getCarIDList() {
        return CarIDList;
    }

    /**
     * Stores the caller's list reference as is; passing null leaves the model without a car ID
     * list, and getCarIDList then returns null.
     */
    public void setCarIDList(List<Integer> carIDList) {
        CarIDList = carIDList;
    }

    public List<CustCardItemDetial> getCustCardItemDetialList() {
        return CustCardItemDetialList;
    }

    public void setCustCardItemDetialList(List<CustCardItemDetial> custCardItemDetialList) {
        CustCardItemDetialList = custCardItemDetialList;
    }

    public List<CustCardItemDetial> getPresentedItemList() {
        return PresentedItemList;
    }

    public void setPresentedItemList(List<CustCardItemDetial> presentedItemList) {
        PresentedItemList = presentedItemList;
    }

    public String getPayAmount() {
        return PayAmount;
    }

    public void setPayAmount(String payAmount) {
        PayAmount = payAmount;
    }

    public String getCustCardPkgID() {
        return CustCardPkgID;
    }

    public void setCustCardPkgID(String custCardPkgID) {
        CustCardPkgID = custCardPkgID;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getCardPkgName() {
        return CardPkgName;
    }

    public void setCardPkgName(String cardPkgName) {
        CardPkgName = cardPkgName;
    }

    public String getAddAmount() {
        return AddAmount;
    }

    public void setAddAmount(String addAmount) {
        AddAmount = addAmount;
    }

    public String getNoPayAmount() {
        return NoPayAmount;
    }

    public void setNoPayAmount(String noPayAmount) {
        NoPayAmount = noPayAmount;
    }

    public String getISPresentedItem() {
        return ISPresentedItem;
    }

    public void setISPresentedItem(String ISPresentedItem) {
        this.ISPresentedItem = ISPresentedItem;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getRemindEventId() {
        return RemindEventId;
    }

    public void setRemindEventId(String remindEventId) {
        RemindEventId = remindEventId;
    }

    public List<CustCardPkgItem> getDiscountItemList() {
        return DiscountItemList;
    }

    public void setDiscountItemList(List<CustCardPkgItem> discountItemList) {
        DiscountItemList = discountItemList;
    }

    public String getSalesManName() {
        return SalesManName;
    }

    public void setSalesManName(String salesManName) {
        SalesManName = salesManName;
    }

    public String getCashier() {
        return Cashier;
    }

    public void setCashier(String cashier) {
        Cashier = cashier;
    }

    public String getCashTime() {
        return CashTime;
    }

    public void setCashTime(String cashTime) {
        CashTime = cashTime;
    }

    public String getPayPassword() {
        return PayPassword;
    }

    public void setPayPassword(String payPassword) {
        PayPassword = payPassword;
    }

    public String getMediaType() {
        return MediaType;
    }

    public void setMediaType(String mediaType) {
        MediaType = mediaType;
    }

    public String getAccountLabelId() {
        return AccountLabelId;
    }

    public void setAccountLabelId(String accountLabelId) {
        AccountLabelId = accountLabelId;
    }

    public String getAccountLabelName() {
        return AccountLabelName;
    }

    public void setAccountLabelName(String accountLabelName) {
        AccountLabelName = accountLabelName;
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
