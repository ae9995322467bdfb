/*
 * Wraps a list of ShopPointItem entries; being Serializable, it can be passed whole as long as the
 * list and its items serialize too.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;
import java.util.List;

public class ShopPoint implements Serializable {
    private List<ShopPointItem> ExchangeItems;

    public List<ShopPointItem> getExchangeItems() {
        return ExchangeItems;
    }

    public void setExchangeItems(List<ShopPointItem> exchangeItems) {
        ExchangeItems = exchangeItems;
    }
}
