/*
 * Holds one line item of a customer card as a Serializable set of String values, each reached
 * through a getter and setter that only read or assign the field, with no checks or conversion.
 * Quantities, amounts and times such as Num, RemainNum, Amount and EndTime stay as text, so any
 * arithmetic or date handling happens in the caller after parsing. Every field is null until it is
 * set.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

public class CustCardItemDetial implements Serializable {

    /**
     * Keeping this value fixed lets instances serialized earlier be read back after fields are
     * added or removed; changing it makes Java serialization reject older data with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = -6925376752094620978L;
    private String CustCardItemID;
    private String CustCardID;
    private String ObjTyp;
    private String ObjID;
    private String ObjName;
    private String Amount;
    private String Num;
    /**
     * Nothing here ties RemainNum to Num or checks that it stays within it; the two are set
     * independently.
     */
    private String RemainNum;
    private String StartTime;
    private String EndTime;
    private String CreateID;

    private String TopProdCateID;
    private String PresentedItem;
    private String AddNum;
    private String PackageNumber;
    private String EDay;
    private String CalcPrice;

    public String getCustCardItemID() {
        return CustCardItemID;
    }

    public void setCustCardItemID(String custCardItemID) {
        CustCardItemID = custCardItemID;
    }

    public String getCustCardID() {
        return CustCardID;
    }

    public void setCustCardID(String custCardID) {
        CustCardID = custCardID;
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

    public String getObjName() {
        return ObjName;
    }

    public void setObjName(String objName) {
        ObjName = objName;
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

    public String getRemainNum() {
        return RemainNum;
    }

    public void setRemainNum(String remainNum) {
        RemainNum = remainNum;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getCreateID() {
        return CreateID;
    }

    public void setCreateID(String createID) {
        CreateID = createID;
    }

    public String getTopProdCateID() {
        return TopProdCateID;
    }

    public void setTopProdCateID(String topProdCateID) {
        TopProdCateID = topProdCateID;
    }

    public String getPresentedItem() {
        return PresentedItem;
    }

    public void setPresentedItem(String presentedItem) {
        PresentedItem = presentedItem;
    }

    public String getAddNum() {
        return AddNum;
    }

    public void setAddNum(String addNum) {
        AddNum = addNum;
    }

    public String getPackageNumber() {
        return PackageNumber;
    }

    public void setPackageNumber(String packageNumber) {
        PackageNumber = packageNumber;
    }

    public String getEDay() {
        return EDay;
    }

    /**
     * The parameter has the same name as the field, so the this qualifier is what makes the
     * assignment reach the field; without it the parameter would be assigned to itself and the
     * field would stay unchanged.
     */
    public void setEDay(String EDay) {
        this.EDay = EDay;
    }

    public String getCalcPrice() {
        return CalcPrice;
    }

    public void setCalcPrice(String calcPrice) {
        CalcPrice = calcPrice;
    }
}
