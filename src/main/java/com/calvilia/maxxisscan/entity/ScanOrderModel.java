/*
 * Holds one order for a "my orders" list as a plain mutable bean. Each getter returns its field as
 * stored and each setter replaces it, with no validation, conversion or derived values. Prices and
 * totals are kept as strings and statuses as ints, so callers do any arithmetic or status tests
 * themselves. Line items sit in OrderProductDetail as ScanOrderProductModel objects. The class is
 * Serializable with no declared serialVersionUID, so Java computes one from the class shape, and
 * adding, removing or retyping a field makes earlier serialized forms unreadable.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单---订单实体类
 */

public class ScanOrderModel implements Serializable {
    private String ProductName;
    /**
     * The only long field; it reads 0 when never set, and nothing here counts it down or compares
     * it with the current time.
     */
    private long PayValidLeftTime;
    private String PayPrice;
    private int PayType;
    /**
     * OrderStatus, OrderStatusStr, PayStatus and Status are independent fields, and setting
     * OrderStatus does not update OrderStatusStr.
     */
    private int OrderStatus;
    private String OrderStatusStr;
    private int PayStatus;
    private int ReturnProductStatus;
    private String CreateTime;
    private int Status;
    private int IsCanCancel;
    /**
     * Null until setOrderProductDetail is called; the setter keeps the caller's list reference, so
     * later changes to that list show through getOrderProductDetail.
     */
    private List<ScanOrderProductModel> OrderProductDetail;
    private String Total;
    private String OrderId;
    private String OrderCode;
    /**
     * CreateTime and CreateTimeStr are separate strings, and neither is derived from the other.
     */
    private String CreateTimeStr;
    private String TotalPrice;
    private String OrderType;

    public String getProductName() {
        return ProductName;
    }

    /**
     * The parameter is lower-case and the field upper-case, so the plain assignment reaches the
     * field; giving the parameter the field's exact name would make it assign to itself.
     */
    public void setProductName(String productName) {
        ProductName = productName;
    }

    public long getPayValidLeftTime() {
        return PayValidLeftTime;
    }

    public void setPayValidLeftTime(long payValidLeftTime) {
        PayValidLeftTime = payValidLeftTime;
    }

    public String getPayPrice() {
        return PayPrice;
    }

    public void setPayPrice(String payPrice) {
        PayPrice = payPrice;
    }

    public int getPayType() {
        return PayType;
    }

    public void setPayType(int payType) {
        PayType = payType;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getOrderStatusStr() {
        return OrderStatusStr;
    }

    public void setOrderStatusStr(String orderStatusStr) {
        OrderStatusStr = orderStatusStr;
    }

    public int getPayStatus() {
        return PayStatus;
    }

    public void setPayStatus(int payStatus) {
        PayStatus = payStatus;
    }

    public int getReturnProductStatus() {
        return ReturnProductStatus;
    }

    public void setReturnProductStatus(int returnProductStatus) {
        ReturnProductStatus = returnProductStatus;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    /**
     * Returns the stored int unchanged rather than a boolean, so callers make their own
     * comparison; an unset order reports 0.
     */
    public int isCanCancel() {
        return IsCanCancel;
    }

    public void setCanCancel(int canCancel) {
        IsCanCancel = canCancel;
    }

    public List<ScanOrderProductModel> getOrderProductDetail() {
        return OrderProductDetail;
    }

    public void setOrderProductDetail(List<ScanOrderProductModel> orderProductDetail) {
        OrderProductDetail = orderProductDetail;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public String getCreateTimeStr() {
        return CreateTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        CreateTimeStr = createTimeStr;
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

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }
}
