package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

/**
 * A product (tyre) of a warranty order or claim: its id, name, bar code, cycle and claim status
 * (-1 none, 0 activated, 1 under review, 2..5 the later states).
 */
public class Products implements Serializable {
    private String ProductId;
    private String ProductName;
    private String BarCode;
    /**
     * Text, not a number or date; like ProductStatus it has no setter.
     */
    private String LeadTime;
    /**
     * 0 when never set, which the states above read as activated, not as -1 none.
     */
    private int ProductStatus;

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    public String getLeadTime() {
        return LeadTime;
    }

    public int getProductStatus() {
        return ProductStatus;
    }
}
