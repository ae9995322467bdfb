/*
 * Holds an id, a recycle flag and a list of Products for exchange, as a serializable holder with
 * direct getters and setters.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;
import java.util.List;

public class CreatLthxModel implements Serializable {

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    private String Id;

    public boolean isRecycle() {
        return IsRecycle;
    }

    public void setRecycle(boolean recycle) {
        IsRecycle = recycle;
    }

    /**
     * Defaults to false when never set; isRecycle and setRecycle are its accessors.
     */
    private boolean IsRecycle;

    public List<Products> getProductsExchange() {
        return ProductsExchange;
    }

    public void setProductsExchange(List<Products> productsExchange) {
        ProductsExchange = productsExchange;
    }

    private List<Products> ProductsExchange;
}
