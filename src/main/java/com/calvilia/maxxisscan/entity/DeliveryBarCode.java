/*
 * Pairs a delivery id with its list of DeliveryBarCodeKeyValue entries. The list is null until
 * setBarCodeList runs, and getBarCodeList returns the stored list itself.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;
import java.util.List;

public class DeliveryBarCode implements Serializable {

    public String getDeliveryID() {
        return DeliveryID;
    }

    public void setDeliveryID(String deliveryID) {
        DeliveryID = deliveryID;
    }

    private String DeliveryID;

    public List<DeliveryBarCodeKeyValue> getBarCodeList() {
        return BarCodeList;
    }

    public void setBarCodeList(List<DeliveryBarCodeKeyValue> barCodeList) {
        BarCodeList = barCodeList;
    }

    private List<DeliveryBarCodeKeyValue> BarCodeList;

}
