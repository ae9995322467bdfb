/*
 * Serializable holder that pairs a barcode with a product id and a lead time, all kept as plain
 * strings; each setter just replaces the stored value, with no checks or formatting.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

public class DeliveryBarCodeKeyValue implements Serializable {
    private String LeadTime;
    private String BarCode;
    private String ProductId;

    public String getLeadTime() {
        return LeadTime;
    }

    public void setLeadTime(String leadTime) {
        LeadTime = leadTime;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }
}
