/*
 * Serializable request that holds a list of OrderBarCodeItem lines for one shop id.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;
import java.util.List;

public class OrderBarCodeRequest implements Serializable {


    /**
     * Null until set; the list is stored and returned by reference, with no copy made.
     */
    private List<OrderBarCodeItem> BarCodeList;
    private String ShopId;

    public List<OrderBarCodeItem> getBarCodeList() {
        return BarCodeList;
    }

    public void setBarCodeList(List<OrderBarCodeItem> barCodeList) {
        BarCodeList = barCodeList;
    }

    public String getShopId() {
        return ShopId;
    }

    public void setShopId(String shopId) {
        ShopId = shopId;
    }
}
