package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

/**
 * One of the shop's saved locations: its title, id and address (field names are the server's keys).
 */
public class ShopLoctionInfo implements Serializable {
    /**
     * The field names are the keys, so renaming one stops it matching the server's data.
     */
    private String ShopLoctionID;
    private String Title;
    private String Address;

    public String getShopLoctionID() {
        return ShopLoctionID;
    }

    public void setShopLoctionID(String shopLoctionID) {
        ShopLoctionID = shopLoctionID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }
}
