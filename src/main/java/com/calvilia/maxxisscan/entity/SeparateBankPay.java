package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

/**
 * The pre-order of a UnionPay payment: the page that takes it.
 */
public class SeparateBankPay implements Serializable {
    /**
     * The only data kept; null until set.
     */
    private String PayUrl;

    public String getPayUrl() {
        return PayUrl;
    }

    public void setPayUrl(String payUrl) {
        this.PayUrl = payUrl;
    }
}
