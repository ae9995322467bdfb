/*
 * Records one payment against an order as strings with plain accessors and no logic; it is
 * Serializable so it can travel in Java object streams.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

public class PayRecordModel implements Serializable {
    /**
     * 序列化数据编码
     */
    private static final long serialVersionUID = 7922522949470172746L;
    /**
     * 支付方式：1现金、2微信、3支付宝、4会员卡、5现金券
     */
    private String Payment;
    /**
     * 支付时间
     */
    private String PayTime;
    /**
     * 支付订单号
     */
    private String PayCode;
    /**
     * 支付平台：1智微充值平台、2本店消费平台
     */
    private String PayPlatform;
    /**
     * 支付订单编号
     */
    private String OrderId;
    /**
     * Cashier and CashierName are separate fields; setting one doesn't fill the other.
     */
    private String Cashier;
    /**
     * 金额
     */
    private String PayAmount;
    private String CashierName;

    /**
     * PayAmount is text, so sums over several records need each value parsed, e.g. new
     * BigDecimal("12.50") added to new BigDecimal("7.50") gives 20.00; a null amount would throw
     * there.
     */
    public String getPayAmount() {
        return PayAmount;
    }

    public void setPayAmount(String payAmount) {
        PayAmount = payAmount;
    }

    /**
     * Payment and PayPlatform hold codes as text, so match them with equals on the string, not ==.
     */
    public String getPayment() {
        return Payment;
    }

    public void setPayment(String payment) {
        Payment = payment;
    }

    public String getPayTime() {
        return PayTime;
    }

    public void setPayTime(String payTime) {
        PayTime = payTime;
    }

    public String getPayCode() {
        return PayCode;
    }

    public void setPayCode(String payCode) {
        PayCode = payCode;
    }

    public String getPayPlatform() {
        return PayPlatform;
    }

    public void setPayPlatform(String payPlatform) {
        PayPlatform = payPlatform;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getCashier() {
        return Cashier;
    }

    public void setCashier(String cashier) {
        Cashier = cashier;
    }

    public String getCashierName() {
        return CashierName;
    }

    public void setCashierName(String cashierName) {
        CashierName = cashierName;
    }
}
