/*
 * Pairs a ProductId with a Num, both Strings, so Num must be parsed before arithmetic and is null
 * until set.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

public class CheckStockItem implements Serializable {
    private String Num;
    private String ProductId;

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        this.Num = num;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        this.ProductId = productId;
    }
}
