package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

/**
 * A way to pay an order (PayId, PayName; Status 1 = offered).
 */
public class OrderInfoItem implements Serializable {
    /**
     * PayId is an int, unlike the text ids elsewhere.
     */
    private int PayId;
    private String PayName;
    /**
     * Only Status 1 is offered; 0, the default when never set, is not.
     */
    private int Status;
    /** Whether it is the chosen way to pay. */
    public boolean isSelect;

    public int getPayId() {
        return PayId;
    }

    public void setPayId(int payId) {
        this.PayId = payId;
    }

    public String getPayName() {
        return PayName;
    }

    public void setPayName(String payName) {
        this.PayName = payName;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        this.Status = status;
    }
}
