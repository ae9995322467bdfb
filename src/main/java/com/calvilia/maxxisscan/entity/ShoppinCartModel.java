/*
 * Describes one cart line with a product id, a quantity and an activity id, all as strings, so a
 * quantity such as "2" must be parsed before use; each field is null until set.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

public class ShoppinCartModel implements Serializable {
    private String ProductId;
    private String Num;
    private String ActId;

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }

    public String getActId() {
        return ActId;
    }

    public void setActId(String actId) {
        ActId = actId;
    }
}
