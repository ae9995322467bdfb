/*
 * Plain request holder with a getter and a setter for each field; every value, including the
 * prices and the count, is kept as text in whatever form the sender wrote it.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

/**
 * One product line of a scan-mall order sent to CreateScanOrder.
 */
public class ScanOrderProdeuctRequst implements Serializable {
    private String ActId;
    private String ProductId;
    private String UnitPrice;
    private String Num;
    /**
     * Stored as given; nothing here derives it from UnitPrice and Num, so the caller must set it
     * consistently, for example a unit price of 120 and a count of 4 giving 480.
     */
    private String TotalPrice;

    public String getActId() {
        return ActId;
    }

    public void setActId(String actId) {
        this.ActId = actId;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        this.ProductId = productId;
    }

    public String getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.UnitPrice = unitPrice;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        this.Num = num;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.TotalPrice = totalPrice;
    }
}
