/*
 * One coupon entry holding its id, a count, and a deduction amount stored as a String. It is a
 * plain serializable holder, and Num reads 0 when never set.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

public class Coupon implements Serializable {
    public String getCouponId() {
        return CouponId;
    }

    public void setCouponId(String couponId) {
        CouponId = couponId;
    }

    private String CouponId;//优惠券id

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }

    private int Num;//数量

    public String getDeAmount() {
        return DeAmount;
    }

    public void setDeAmount(String deAmount) {
        DeAmount = deAmount;
    }

    private String DeAmount;//抵扣金额

}
