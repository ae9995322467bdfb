/*
 * Holds one item entry: its ProdItemId, ProductName, ProdType, Price, Discount and EndTime, plus
 * the CardItemDiscountId and CustCardId ids and an IsSelected flag. Every field but IsSelected is
 * a String kept as given.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

public class CustCardPkgItem implements Serializable {
    private String Discount;
    private String EndTime;
    /**
     * The only primitive field: a new object starts unselected (false), while the String fields
     * start null.
     */
    private boolean IsSelected;
    private String Price;
    private String ProdItemId;
    private String ProdType;
    private String ProductName;
    private String CardItemDiscountId;
    private String CustCardId;

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        this.Discount = discount;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        this.EndTime = endTime;
    }

    /**
     * Read through getIsSelected, not an is-prefixed getter, so code toggling selection pairs
     * getIsSelected with setIsSelected.
     */
    public boolean getIsSelected() {
        return IsSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.IsSelected = isSelected;
    }

    /**
     * Price and Discount are text; arithmetic on them needs parsing, and a null value must be
     * handled before that.
     */
    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        this.Price = price;
    }

    public String getProdItemId() {
        return ProdItemId;
    }

    public void setProdItemId(String prodItemId) {
        this.ProdItemId = prodItemId;
    }

    public String getProdType() {
        return ProdType;
    }

    public void setProdType(String prodType) {
        this.ProdType = prodType;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        this.ProductName = productName;
    }

    public String getCardItemDiscountId() {
        return CardItemDiscountId;
    }

    public void setCardItemDiscountId(String cardItemDiscountId) {
        this.CardItemDiscountId = cardItemDiscountId;
    }

    public String getCustCardId() {
        return CustCardId;
    }

    public void setCustCardId(String custCardId) {
        this.CustCardId = custCardId;
    }
}
