/*
 * Payment state of one order: ids and codes, int flags for first payment and online payment, the
 * amount, the chosen method, a remaining-time counter, an optional message and the list of payment
 * options as OrderInfoItem entries. Fields are plain values set one by one, with no logic linking
 * them.
 */
package com.calvilia.maxxisscan.entity;

import java.util.List;

public class OrderInfo {

    /**
     * OrderId : ff044c12d7a844078d15edbdfd9c701e
     * OrderCode : OD1908000564937777777777
     * IsFirstPay : 1
     * IsOnlinePayOpen : 1
     * PayAmount : 15
     * PayMethod : 12
     * TotalLeftTime : 499515
     * PayMessage : null
     * PayTypLst : [{"PayID":3,"PayType":2,"Title":"支付宝","AccTyp":null,"Description":"支付宝"},{"PayID":2,"PayType":1,"Title":"微信","AccTyp":null,"Description":"微信"}]
     */

    private String OrderId;
    private String OrderCode;
    /**
     * IsFirstPay and IsOnlinePayOpen are ints rather than booleans, so callers compare them with
     * numbers, and an unset value reads 0.
     */
    private int IsFirstPay;
    private int IsOnlinePayOpen;
    /**
     * PayAmount is a String, so callers must parse it before doing any arithmetic.
     */
    private String PayAmount;
    /**
     * PayMethod is an int with no check against the PayID values in PayTypLst.
     */
    private int PayMethod;
    /**
     * Stored as a long, so large counts fit without overflow; nothing here counts it down.
     */
    private long TotalLeftTime;
    /**
     * PayMessage may be null, as the sample above shows, so callers must handle that before using
     * it.
     */
    private String PayMessage;
    /**
     * Null until set; the list of payment options is shared by reference.
     */
    private List<OrderInfoItem> PayTypLst;

    public String getPayMessage() {
        return PayMessage;
    }

    public void setPayMessage(String payMessage) {
        PayMessage = payMessage;
    }

    public List<OrderInfoItem> getPayTypLst() {
        return PayTypLst;
    }

    public void setPayTypLst(List<OrderInfoItem> payTypLst) {
        PayTypLst = payTypLst;
    }

    public int getIsOnlinePayOpen() {
        return IsOnlinePayOpen;
    }

    public void setIsOnlinePayOpen(int isOnlinePayOpen) {
        IsOnlinePayOpen = isOnlinePayOpen;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public int getPayMethod() {
        return PayMethod;
    }

    public void setPayMethod(int payMethod) {
        PayMethod = payMethod;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public int getIsFirstPay() {
        return IsFirstPay;
    }

    public void setIsFirstPay(int isFirstPay) {
        IsFirstPay = isFirstPay;
    }

    public String getPayAmount() {
        return PayAmount;
    }

    public void setPayAmount(String payAmount) {
        PayAmount = payAmount;
    }

    public long getTotalLeftTime() {
        return TotalLeftTime;
    }

    public void setTotalLeftTime(long totalLeftTime) {
        TotalLeftTime = totalLeftTime;
    }
}
