/*
 * Only ShopId and ShopName can be changed through setters; address, mobile, user name and status
 * have getters only, so they hold values only when the fields are filled directly.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

/**
 * A shop under the logged-in top-level shop: id, name, address, phone, account name and state.
 */
public class SubShopModel implements Serializable {
    private String ShopId;
    private String ShopName;
    private String Address;
    private String Mobile;
    private String UserName;
    /**
     * An int defaulting to 0 when not filled; its codes are not defined in this class.
     */
    private int Status;

    public String getShopId() {
        return ShopId;
    }

    public void setShopId(String shopId) {
        ShopId = shopId;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getAddress() {
        return Address;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getUserName() {
        return UserName;
    }

    public int getStatus() {
        return Status;
    }
}
