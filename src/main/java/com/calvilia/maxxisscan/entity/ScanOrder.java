/*
 * Collects the data of one order: a location, a remark, total and price amounts, a shopping-cart
 * flag, and lists of product entries and coupons. It only stores values, and no price is computed
 * from the lists, so callers fill every amount themselves. Serializing it with Java serialization
 * needs the list objects and their elements to be serializable as well.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;
import java.util.List;

public class ScanOrder implements Serializable {
    /**
     * Longitude and Latitude are primitive doubles, so an unset location reads as 0.0 rather than
     * null.
     */
    private double Longitude;
    private double Latitude;
    private String Total;
    private String Remake;
    private String TotalPrice;
    /**
     * RealPrice is not computed from TotalPrice and CouponPrice. For example, TotalPrice "500" and
     * CouponPrice "50" do not make RealPrice "450" unless setRealPrice stores that value.
     */
    private String CouponPrice;
    private String RealPrice;
    private boolean IsShoppingCart;
    private List<ScanOrderProdeuctRequst> OrderProductList;
    private List<Coupon> OrderCouponList;

    public String getCouponPrice() {
        return CouponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        CouponPrice = couponPrice;
    }

    public String getRealPrice() {
        return RealPrice;
    }

    public void setRealPrice(String realPrice) {
        RealPrice = realPrice;
    }

    public List<Coupon> getOrderCouponList() {
        return OrderCouponList;
    }

    public void setOrderCouponList(List<Coupon> orderCouponList) {
        OrderCouponList = orderCouponList;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        TotalPrice = totalPrice;
    }

    public String getRemake() {
        return Remake;
    }

    public void setRemake(String remake) {
        Remake = remake;
    }

    public boolean isShoppingCart() {
        return IsShoppingCart;
    }

    public void setShoppingCart(boolean shoppingCart) {
        IsShoppingCart = shoppingCart;
    }

    public List<ScanOrderProdeuctRequst> getOrderProductList() {
        return OrderProductList;
    }

    public void setOrderProductList(List<ScanOrderProdeuctRequst> orderProductList) {
        OrderProductList = orderProductList;
    }
}
