/*
 * Holds one item of a card package as String fields, with accessors that only read or assign them
 * and never parse the amounts, counts, days or times. Unlike the other beans beside it, this class
 * does not implement Serializable, so Java object serialization of an instance fails with
 * NotSerializableException.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

public class CustCardPkgItemDetial {
    private String CustCardPkgItemID;
    private String CustCardPkgID;
    private String ObjTyp;
    private String ObjID;
    private String ObjName;
    private String Amount;
    private String Num;
    private String StartTime;
    private String EndTime;
    /**
     * EDay is kept apart from StartTime and EndTime; nothing here derives one from the others, so
     * changing one leaves the others as they were.
     */
    private String EDay;
    private String TopProductId;
    private String ISContinueCard;
    private String CalcPrice;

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

    public String getEDay() { return EDay; }

    /**
     * Uses this because the parameter name matches the field; the same applies to
     * setISContinueCard.
     */
    public void setEDay(String EDay) {
        this.EDay = EDay;
    }

    public String getTopProductId() {
        return TopProductId;
    }

    /**
     * The field's capitalised name differs from the parameter, so the assignment needs no this
     * qualifier.
     */
    public void setTopProductId(String topProductId) { TopProductId = topProductId; }


    public String getISContinueCard() {
        return ISContinueCard;
    }

    public void setISContinueCard(String ISContinueCard) {
        this.ISContinueCard = ISContinueCard;
    }

    public String getCalcPrice() {
        return CalcPrice;
    }

    public void setCalcPrice(String calcPrice) {
        CalcPrice = calcPrice;
    }
}
