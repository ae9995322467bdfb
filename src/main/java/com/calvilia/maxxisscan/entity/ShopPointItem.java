/*
 * Pairs an item id string with an integer quantity; the id is null and the count 0 until their
 * setters run.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

public class ShopPointItem implements Serializable {
    private String ItemId;
    private int ItemNumber;

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public int getItemNumber() {
        return ItemNumber;
    }

    public void setItemNumber(int itemNunber) {
        ItemNumber = itemNunber;
    }
}
