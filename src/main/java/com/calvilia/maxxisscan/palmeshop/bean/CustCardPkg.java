/*
 * Describes a card package with identifiers, prices, discounts, amounts and remarks as String
 * fields, an int PkgType, and two lists of CustCardPkgItemTwo entries, DisItems and Items. Each
 * accessor only reads or assigns its field, so values such as Price, MarkPrice, CalcPrice,
 * AllAmount and the pay amounts are stored as given, and no total is computed from the item lists.
 * The class is Serializable, and so is CustCardPkgItemTwo, so a package can be serialized together
 * with its items.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;
import java.util.List;

public class CustCardPkg implements Serializable {
    /**
     * Fixed so that earlier serialized packages stay readable after field changes; altering it
     * breaks reading them back.
     */
    private static final long serialVersionUID = 1673470800073288341L;

    private String CustCardPkgID;
    private String ObjType;
    private String CreateID;
    private String CreateTime;
    private String CreateName;
    private String Amount;
    private String Remark;
    private String CompanyID;
    private String Status;
    private String GroupPayAmount;
    private String Discount;
    private String ProdDiscount;
    private String Price;
    private String MarkPrice;
    private String Name;
    /**
     * Kept as text rather than a boolean, so null means unset and is distinct from any text the
     * caller stores.
     */
    private String ISContinueCard;
    private String CalcPrice;
    private String EndDay;

    /**
     * DisItems and Items share one element type and are independent fields, so an item belongs to
     * whichever list the caller puts it in; either list is null if never set.
     */
    private List<CustCardPkgItemTwo> DisItems;
    private List<CustCardPkgItemTwo> Items;
    /**
     * bPayAmount, cPayAmount and ccpAmount begin with a lowercase letter, and their accessors keep
     * that letter after get and set; under JavaBeans naming, getbPayAmount therefore maps to a
     * property named bPayAmount, matching the field.
     */
    private String bPayAmount;
    private String cPayAmount;
    private String ccpAmount;
    private String AllAmount;
    private String CardRemark;
    /**
     * RechargeAmount, PkgType and GiveAmount are public, so they can be changed directly without
     * the accessors; PkgType is a primitive int, so a package whose type was never set reports 0
     * rather than null, which a reader cannot tell apart from an explicit 0.
     */
    public String RechargeAmount;
    public int PkgType;
    public String GiveAmount;

    public String getGroupPayAmount() {
        return GroupPayAmount;
    }

    public void setGroupPayAmount(String groupPayAmount) {
        GroupPayAmount = groupPayAmount;
    }

    public String getAllAmount() {
        return AllAmount;
    }

    public void setAllAmount(String allAmount) {
        AllAmount = allAmount;
    }

    public String getCcpAmount() {
        return ccpAmount;
    }

    public void setCcpAmount(String ccpAmount) {
        this.ccpAmount = ccpAmount;
    }

    public String getCardRemark() {
        return CardRemark;
    }

    public void setCardRemark(String cardRemark) {
        CardRemark = cardRemark;
    }

    public String getbPayAmount() {
        return bPayAmount;
    }

    public void setbPayAmount(String bPayAmount) {
        this.bPayAmount = bPayAmount;
    }

    public String getcPayAmount() {
        return cPayAmount;
    }

    public void setcPayAmount(String cPayAmount) {
        this.cPayAmount = cPayAmount;
    }

    public String getObjType() {
        return ObjType;
    }

    public void setObjType(String objType) {
        ObjType = objType;
    }

    public String getCustCardPkgID() {
        return CustCardPkgID;
    }

    public void setCustCardPkgID(String custCardPkgID) {
        CustCardPkgID = custCardPkgID;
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

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public String getProdDiscount() {
        return ProdDiscount;
    }

    public void setProdDiscount(String prodDiscount) {
        ProdDiscount = prodDiscount;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getMarkPrice() {
        return MarkPrice;
    }

    public void setMarkPrice(String markPrice) {
        MarkPrice = markPrice;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getISContinueCard() {
        return ISContinueCard;
    }

    /**
     * The parameter shares the field's name, so this is needed for the value to reach the field.
     */
    public void setISContinueCard(String ISContinueCard) {
        this.ISContinueCard = ISContinueCard;
    }

    public String getCalcPrice() {
        return CalcPrice;
    }

    public void setCalcPrice(String calcPrice) {
        CalcPrice = calcPrice;
    }

    public String getEndDay() {
        return EndDay;
    }

    public void setEndDay(String endDay) {
        EndDay = endDay;
    }

    public List<CustCardPkgItemTwo> getDisItems() {
        return DisItems;
    }

    public void setDisItems(List<CustCardPkgItemTwo> disItems) {
        DisItems = disItems;
    }

    public List<CustCardPkgItemTwo> getItems() {
        return Items;
    }

    public void setItems(List<CustCardPkgItemTwo> items) {
        Items = items;
    }

    public String getRechargeAmount() {
        return RechargeAmount;
    }

    public void setRechargeAmount(String rechargeAmount) {
        RechargeAmount = rechargeAmount;
    }

    public int getPkgType() {
        return PkgType;
    }

    public void setPkgType(int pkgType) {
        PkgType = pkgType;
    }

    public String getGiveAmount() {
        return GiveAmount;
    }

    public void setGiveAmount(String giveAmount) {
        GiveAmount = giveAmount;
    }
}
