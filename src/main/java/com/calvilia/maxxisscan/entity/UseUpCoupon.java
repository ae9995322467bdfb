/*
 * Records one used-up coupon: the shop name, vehicle code, id, owner name, mobile, amount, status,
 * use time, and coupon name and number, all as strings. It can also carry a list of further
 * UseUpCoupon records, so one instance can act as a container for others with the same fields. The
 * accessors only read or overwrite fields.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;
import java.util.List;

public class UseUpCoupon implements Serializable {

    private String CarCode;

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    private String ShopName;

    public String getCarCode() {
        return CarCode;
    }

    public void setCarCode(String carCode) {
        CarCode = carCode;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    private String ID;

    public String getCarOwnerName() {
        return CarOwnerName;
    }

    public void setCarOwnerName(String carOwnerName) {
        CarOwnerName = carOwnerName;
    }

    private String CarOwnerName;

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    private String Mobile;

    /**
     * The amount is held as text, so a value such as "10.50" needs parsing before any sum.
     */
    public String getDeAmount() {
        return DeAmount;
    }

    public void setDeAmount(String deAmount) {
        DeAmount = deAmount;
    }

    private String DeAmount;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    private String Status;

    public String getUseUpTime() {
        return UseUpTime;
    }

    public void setUseUpTime(String useUpTime) {
        UseUpTime = useUpTime;
    }

    private String UseUpTime;

    public String getCouponName() {
        return CouponName;
    }

    public void setCouponName(String couponName) {
        CouponName = couponName;
    }

    private String CouponName;

    public String getCouponNum() {
        return CouponNum;
    }

    public void setCouponNum(String couponNum) {
        CouponNum = couponNum;
    }

    private String CouponNum;

    public List<UseUpCoupon> getList() {
        return List;
    }

    public void setList(List<UseUpCoupon> list) {
        List = list;
    }

    /**
     * A field named List does not clash with the java.util.List type, because Java keeps variable
     * and type names apart; the declared type here is still java.util.List, and the field is null
     * until setList runs.
     */
    private List<UseUpCoupon> List;
}
