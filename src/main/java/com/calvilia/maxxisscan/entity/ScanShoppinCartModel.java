/*
 * Represents one product line in a shopping cart as a Serializable bean whose accessors only copy
 * values in and out. Besides product data, it carries coupon state (CouponId, CouponMark,
 * CouponCount, DeAmount) and the chosen PayMethod. All of these are stored without checks or links
 * between them. Amounts such as UnitPrice and DeAmount are strings, so a caller computing a line
 * total parses them first.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

/**
 * 购物车---订单产品实体类
 */

public class ScanShoppinCartModel implements Serializable {
    private String ProductId;
    private int Num;
    /**
     * Id and ProductId are separate fields with separate accessors, and setting one does not fill
     * the other.
     */
    private String Id;
    private String Specifications;
    private String TreadPattern;
    private String TireSize;
    private String ImgPath;
    private String UnitPrice;
    private int RestrictionNum;
    private int ActTotal;
    private int ActSaleNum;
    private int CouponCount;
    /**
     * Public selection flag without accessors; it starts false, and because it is neither
     * transient nor static, Java serialization writes it out with the object.
     */
    public boolean isCheck;
    /**
     * Defaults to false, and nothing here ties it to CouponId, so a cart line can hold a CouponId
     * while CouponMark stays false.
     */
    private boolean CouponMark;
    private String ActId;
    private int PayMethod;
    private String CouponId;//优惠券ID
    private String ProductName;

    /**
     * Stored as text and not checked against UnitPrice and Num, so a line with UnitPrice "100" and
     * Num 2 can hold any DeAmount string the caller sets.
     */
    private String DeAmount;

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public int getPayMethod() {
        return PayMethod;
    }

    public void setPayMethod(int payMethod) {
        PayMethod = payMethod;
    }

    public String getCouponId() {
        return CouponId;
    }

    public void setCouponId(String couponId) {
        CouponId = couponId;
    }

    public boolean getCouponMark() {
        return CouponMark;
    }

    public void setCouponMark(boolean couponMark) {
        CouponMark = couponMark;
    }

    public int getCouponCount() {
        return CouponCount;
    }

    public void setCouponCount(int couponCount) {
        CouponCount = couponCount;
    }

    public String getDeAmount() {
        return DeAmount;
    }

    public void setDeAmount(String deAmount) {
        DeAmount = deAmount;
    }

    public int getActTotal() {
        return ActTotal;
    }

    public void setActTotal(int actTotal) {
        ActTotal = actTotal;
    }

    public int getActSaleNum() {
        return ActSaleNum;
    }

    public void setActSaleNum(int actSaleNum) {
        ActSaleNum = actSaleNum;
    }

    public int getRestrictionNum() {
        return RestrictionNum;
    }

    public void setRestrictionNum(int restrictionNum) {
        RestrictionNum = restrictionNum;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }

    public String getSpecifications() {
        return Specifications;
    }

    public void setSpecifications(String specifications) {
        Specifications = specifications;
    }

    public String getTreadPattern() {
        return TreadPattern;
    }

    public void setTreadPattern(String treadPattern) {
        TreadPattern = treadPattern;
    }

    public String getTireSize() {
        return TireSize;
    }

    public void setTireSize(String tireSize) {
        TireSize = tireSize;
    }

    public String getImgPath() {
        return ImgPath;
    }

    public void setImgPath(String imgPath) {
        ImgPath = imgPath;
    }

    public String getActId() {
        return ActId;
    }

    public void setActId(String actId) {
        ActId = actId;
    }

    public String getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        UnitPrice = unitPrice;
    }
}
