/*
 * Pairs an amount and a payment value, both kept as text with no checks; each is null until set.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

public class PayRecord implements Serializable {
    private String Amount;
    private String Payment;

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        this.Amount = amount;
    }

    public String getPayment() {
        return Payment;
    }

    public void setPayment(String payment) {
        this.Payment = payment;
    }
}
