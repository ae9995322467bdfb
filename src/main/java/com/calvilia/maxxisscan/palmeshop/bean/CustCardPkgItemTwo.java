/*
 * Holds one package item as String fields plus a boolean isSelected flag, all reached through
 * accessors that only read or assign. Lists of these objects form the DisItems and Items of a
 * CustCardPkg, and the class is Serializable so they are written along with it.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

public class CustCardPkgItemTwo implements Serializable {
    /**
     * Fixed so that earlier serialized items stay readable; changing it makes reading them back
     * fail.
     */
    private static final long serialVersionUID = 7999182306281710332L;

    private String CustCardPkgItemID;
    private String CustCardPkgID;
    private String ObjTyp;
    private String ObjID;
    private String Price;
    private String ProdItemName;
    private String Amount;
    private String Num;
    private String EDay;
    private String TopProductId;
    private String CalcPrice;
    private String EndTime;

    /**
     * Starts false for each new item; the field is not transient, so its current value is written
     * out and restored with the item during serialization.
     */
    private boolean isSelected;

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getProdItemName() {
        return ProdItemName;
    }

    public void setProdItemName(String prodItemName) {
        ProdItemName = prodItemName;
    }

    public String getCustCardPkgItemID() {
        return CustCardPkgItemID;
    }

    public void setCustCardPkgItemID(String custCardPkgItemID) {
        CustCardPkgItemID = custCardPkgItemID;
    }

    public String getCustCardPkgID() {
        return CustCardPkgID;
    }

    public void setCustCardPkgID(String custCardPkgID) {
        CustCardPkgID = custCardPkgID;
    }

    public String getObjTyp() {
        return ObjTyp;
    }

    public void setObjTyp(String objTyp) {
        ObjTyp = objTyp;
    }

    public String getObjID() {
        return ObjID;
    }

    public void setObjID(String objID) {
        ObjID = objID;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }

    public String getEDay() {
        return EDay;
    }

    /**
     * this is required because the parameter shares the field's name.
     */
    public void setEDay(String EDay) {
        this.EDay = EDay;
    }

    public String getTopProductId() {
        return TopProductId;
    }

    public void setTopProductId(String topProductId) {
        TopProductId = topProductId;
    }

    public String getCalcPrice() {
        return CalcPrice;
    }

    public void setCalcPrice(String calcPrice) {
        CalcPrice = calcPrice;
    }

    /**
     * Because the getter is named getIsSelected rather than isSelected, JavaBeans introspection
     * reports a property called isSelected, not selected.
     */
    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) { Price = price; }
}
