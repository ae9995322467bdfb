/*
 * Describes one product line inside an activity order: name, specification, tread pattern, tire
 * size, bar code, coupon number and coupon state, and an order id. It is a plain serializable
 * holder and is the element type of ActiveOrderModel's product list. Its getters and setters read
 * and write the fields directly.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

public class ActiveOrderProductModel implements Serializable {
    private String ProductName;//产品名称

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

//CouponStatus       int        优惠券状态 1——待使用 2——已使用 3——违规取消 4——已取消

    public int getCouponStatus() {
        return CouponStatus;
    }

    public void setCouponStatus(int couponStatus) {
        CouponStatus = couponStatus;
    }

    /**
     * Uses the coupon codes 1 to 4 noted above getCouponStatus. An unset value reads as 0, which
     * is not one of those codes.
     */
    private int CouponStatus;

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    private String ProductId;//产品Id

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    private String BarCode;//条码

    public String getCouponNum() {
        return CouponNum;
    }

    public void setCouponNum(String couponNum) {
        CouponNum = couponNum;
    }

    private String CouponNum;//优惠券码

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    /**
     * Independent of CouponStatus; both are ints that default to 0, and this class never sets one
     * from the other.
     */
    private int Status;//用户条码使用状态（已使用，未使用，违规取消 未完成）

    public String getSpecifications() {
        return Specifications;
    }

    public void setSpecifications(String specifications) {
        Specifications = specifications;
    }

    private String Specifications;

    public String getTreadPattern() {
        return TreadPattern;
    }

    public void setTreadPattern(String treadPattern) {
        TreadPattern = treadPattern;
    }

    private String TreadPattern;

    public String getTireSize() {
        return TireSize;
    }

    public void setTireSize(String tireSize) {
        TireSize = tireSize;
    }

    private String TireSize;

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    /**
     * A String like ActiveOrderModel's OrderId; this class does not check it against any parent
     * order.
     */
    private String OrderId;

}
