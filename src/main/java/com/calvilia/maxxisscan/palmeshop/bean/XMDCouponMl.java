/*
 * Holds one coupon record as six text fields, with plain accessors and no checks. Amount and
 * BuyTime are text too, so callers must parse them before doing sums or comparing dates.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

public class XMDCouponMl implements Serializable {
    private String Amount;
    private String BuyTime;
    /**
     * Code is text here, unlike the int Code in ImageItem, so compare it with equals, not ==.
     */
    private String Code;
    private String Mobile;
    private String Name;
    /**
     * ShopId is text like Shop's ShopId; null until set.
     */
    private String ShopId;

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        this.Amount = amount;
    }

    public String getBuyTime() {
        return BuyTime;
    }

    public void setBuyTime(String buyTime) {
        this.BuyTime = buyTime;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        this.Code = code;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        this.Mobile = mobile;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getShopId() {
        return ShopId;
    }

    public void setShopId(String shopId) {
        this.ShopId = shopId;
    }
}
