/*
 * Offers setters only, so the shown code can fill an instance but never read one back. PkgType is
 * the only int; amounts, prices, discounts, status and EndDay are all Strings, stored exactly as
 * passed.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.util.List;

/**
 * A member-card package as the package screen sends it to MemberCard/EditCustCardPkg: CustCardPkgID
 * "0" for a new package, Status "1" enabled, "4" disabled, "3" delete; PkgType 1 comprehensive
 * card, 2 card, 3 time card; ItemList the given and discounted items.
 */
public class CustCardPkgDetial {
    private String CustCardPkgID;
    /**
     * Held as an int while Status and CustCardPkgID are Strings, so callers pass a number here but
     * quoted text to setStatus.
     */
    private int PkgType;
    private String Name;
    private String RechargeAmount;
    private String GiveAmount;
    private String MarkPrice;
    private String Amount;
    private String Status;
    private String Discount;
    private String ProdDiscount;
    private String Remark;
    private String Price;
    /**
     * ISContinueCard is a String like the rest; the class gives it no fixed values.
     */
    private String ISContinueCard;
    private String EndDay;
    /**
     * setItemList stores the caller's list as is, so later changes the caller makes to it show up
     * in this package.
     */
    private List<CustCardPkgItemDetial> ItemList;

    public void setCustCardPkgID(String custCardPkgID) {
        CustCardPkgID = custCardPkgID;
    }

    public void setPkgType(int pkgType) {
        PkgType = pkgType;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setRechargeAmount(String rechargeAmount) {
        RechargeAmount = rechargeAmount;
    }

    public void setGiveAmount(String giveAmount) {
        GiveAmount = giveAmount;
    }

    public void setMarkPrice(String markPrice) {
        MarkPrice = markPrice;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public void setProdDiscount(String prodDiscount) {
        ProdDiscount = prodDiscount;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public void setISContinueCard(String ISContinueCard) {
        this.ISContinueCard = ISContinueCard;
    }

    public void setEndDay(String endDay) {
        EndDay = endDay;
    }

    public void setItemList(List<CustCardPkgItemDetial> itemList) {
        ItemList = itemList;
    }
}
