/*
 * Stores an order line's values as text only, with no checks or conversions.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

public class OrderBringItem implements Serializable {
    private String ItemName;
    private String Num;
    /**
     * Price is text, so "12.5" and "12.50" are different strings; parse it before comparing or
     * summing, and do the same for Num and WorkingHours.
     */
    private String Price;
    private String Unit;
    private String WorkingHours;

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        this.ItemName = itemName;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        this.Num = num;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        this.Price = price;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        this.Unit = unit;
    }

    public String getWorkingHours() {
        return WorkingHours;
    }

    public void setWorkingHours(String workingHours) {
        this.WorkingHours = workingHours;
    }
}
