/*
 * Pairs a shop's id and name as text, with plain accessors and no checks; being Serializable, it
 * can be passed whole in an Intent extra.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

public class Shop implements Serializable {
    private String ShopId;
    private String ShopName;

    public String getShopId() {
        return ShopId;
    }

    public void setShopId(String shopId) {
        this.ShopId = shopId;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        this.ShopName = shopName;
    }
}
