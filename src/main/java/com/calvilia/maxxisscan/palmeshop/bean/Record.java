/*
 * Holds only an order state as text, null until set, with plain accessors and Java serialization.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

public class Record implements Serializable {
    private String OrderState;

    public String getOrderState() {
        return OrderState;
    }

    public void setOrderState(String orderState) {
        this.OrderState = orderState;
    }
}
