package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

/**
 * An order-again offer (会员订单) listed in my orders: its title.
 */
public class Hydd implements Serializable {
    /**
     * The title is the only data kept; it is null until set.
     */
    private String Title;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }
}
