/*
 * Holds one coupon entry linked to an order by id and code, all as strings with plain accessors
 * and no logic.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

/**
 * 快速结算优惠券对象
 */
public class PreFinanceQModel {

    private String OrderId;
    private String OrderCode;
    /**
     * Key is stored as given; this class neither creates nor checks it, and it may be null.
     */
    private String Key;
    private String CreateTime;
    private String CouponCode;
    private String CouponName;
    private String CashierType;

    public String getOrderCode() {
        return OrderCode;
    }

    /**
     * Parameters share the field names, so this. is required; without it the assignment would
     * change only the parameter.
     */
    public void setOrderCode(String OrderCode) {
        this.OrderCode = OrderCode;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getCouponCode() {
        return CouponCode;
    }

    public void setCouponCode(String CouponCode) {
        this.CouponCode = CouponCode;
    }

    public String getCouponName() {
        return CouponName;
    }

    public void setCouponName(String CouponName) {
        this.CouponName = CouponName;
    }

    /**
     * CashierType is text, so comparisons must use equals on the string.
     */
    public String getCashierType() {
        return CashierType;
    }

    public void setCashierType(String CashierType) {
        this.CashierType = CashierType;
    }
}
