/*
 * Holds one line item of a return: order and coupon references, the barcode, a quantity, money
 * amounts as strings, and a status kept both as an int code and as a description. It has only
 * getters and setters, so no amount is computed. ReturnProductModel groups these items into one
 * return.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

public class ReturnProduct implements Serializable {
    private String OrderID;
    private String CouponinfoId;
    private String OrderCode;
    private String CouponNum;
    private String ReturnCode;
    private String BarCode;
    private int Num;
    private String UnitPrice;
    /**
     * TotalPrice is stored as set and is not kept equal to UnitPrice times Num. With UnitPrice
     * "100" and Num 2, it is never derived as "200"; it holds what setTotalPrice last stored.
     */
    private String TotalPrice;
    private String ReturnPrice;
    /**
     * ReturnStatus and ReturnStatusDesc are set separately, so nothing keeps the description
     * matching the code.
     */
    private int ReturnStatus;
    private String ReturnStatusDesc;
    private String Specifications;

    public String getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        UnitPrice = unitPrice;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        TotalPrice = totalPrice;
    }

    public String getReturnPrice() {
        return ReturnPrice;
    }

    public void setReturnPrice(String returnPrice) {
        ReturnPrice = returnPrice;
    }

    /**
     * The accessor is named OrderId while the field is OrderID. A mapper that reads fields sees
     * OrderID, and one that reads bean properties sees orderId.
     */
    public String getOrderId() {
        return OrderID;
    }

    public void setOrderId(String orderId) {
        OrderID = orderId;
    }

    public String getCouponinfoId() {
        return CouponinfoId;
    }

    public void setCouponinfoId(String couponinfoId) {
        CouponinfoId = couponinfoId;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public String getCouponNum() {
        return CouponNum;
    }

    public void setCouponNum(String couponNum) {
        CouponNum = couponNum;
    }

    public String getSpecifications() {
        return Specifications;
    }

    public void setSpecifications(String specifications) {
        Specifications = specifications;
    }

    public String getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(String returnCode) {
        ReturnCode = returnCode;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    public String getReturnStatusDesc() {
        return ReturnStatusDesc;
    }

    public void setReturnStatusDesc(String returnStatusDesc) {
        ReturnStatusDesc = returnStatusDesc;
    }

    public int getReturnStatus() {
        return ReturnStatus;
    }

    public void setReturnStatus(int returnStatus) {
        ReturnStatus = returnStatus;
    }
}
