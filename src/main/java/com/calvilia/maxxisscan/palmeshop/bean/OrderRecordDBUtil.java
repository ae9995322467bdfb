/*
 * Pairs an OrderRecord with an int id, which is 0 until set; because it is Serializable, writing
 * it also writes the whole record it holds.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

public class OrderRecordDBUtil implements Serializable {
    private static final long serialVersionUID = -527155221579688951L;
    private int id;
    private OrderRecord orderRecor;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public OrderRecord getOrderRecor() {
        return orderRecor;
    }

    public void setOrderRecor(OrderRecord orderRecor) {
        this.orderRecor = orderRecor;
    }
}
