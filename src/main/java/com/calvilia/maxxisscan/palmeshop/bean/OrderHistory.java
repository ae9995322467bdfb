/*
 * Holds one past order as plain strings, with its line items kept in a list of OrderHistoryItme
 * and a public flag beside the private fields; it does no parsing, checking or computing of its
 * own.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.util.List;

public class OrderHistory {

    /**
     * Public and without accessors, so it is read and written directly; it starts false on a new
     * object and is the only field that is neither a string nor a list.
     */
    public boolean isShow;
    /**
     * Times, amounts and codes below are all stored as text, so callers must parse them; a null or
     * malformed value shows up only where it is parsed, not when it is set.
     */
    private String  OrderID;
    private String  OrderCode;
    private String  CreateTime;
    private String  Amount;
    private String  CarCode;
    private String  CarID;
    private String  ConsumerID;
    private String  ConsumerName;
    /**
     * Null until set; getItemList returns this same list object, so changes made through it change
     * the order, and callers should check for null before iterating.
     */
    private List<OrderHistoryItme> ItemList;
    private String  ShopName;
    private String  Status;
    private String  PayStatus;
    private String  CardCode;
    private String  Fraction;
    private String  CalcTime;

    public String getOrderID() {
        return OrderID;
    }

    /**
     * Setters assign straight to the capitalised fields; the lowercase parameter names don't
     * shadow them, so no this. prefix is needed.
     */
    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getCarCode() {
        return CarCode;
    }

    public void setCarCode(String carCode) {
        CarCode = carCode;
    }

    public String getCarID() {
        return CarID;
    }

    public void setCarID(String carID) {
        CarID = carID;
    }

    public String getConsumerID() {
        return ConsumerID;
    }

    public void setConsumerID(String consumerID) {
        ConsumerID = consumerID;
    }

    public String getConsumerName() {
        return ConsumerName;
    }

    public void setConsumerName(String consumerName) {
        ConsumerName = consumerName;
    }

    public List<OrderHistoryItme> getItemList() {
        return ItemList;
    }

    public void setItemList(List<OrderHistoryItme> itemList) {
        ItemList = itemList;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getPayStatus() {
        return PayStatus;
    }

    public void setPayStatus(String payStatus) {
        PayStatus = payStatus;
    }

    public String getCardCode() {
        return CardCode;
    }

    public void setCardCode(String cardCode) {
        CardCode = cardCode;
    }

    public String getFraction() {
        return Fraction;
    }

    public void setFraction(String fraction) {
        Fraction = fraction;
    }

    public String getCalcTime() {
        return CalcTime;
    }

    public void setCalcTime(String calcTime) {
        CalcTime = calcTime;
    }
}
