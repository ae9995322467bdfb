/*
 * Serializable body that groups an order id, an ExtensionInsuranceId, a numeric Reason and a list
 * of HxsqCreatListEntity barcode entries, each of which carries its own image list.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;
import java.util.List;

public class HxsqCreatEntity implements Serializable {

    private String OrderId;
    private String ExtensionInsuranceId;
    /**
     * Reason is a primitive int, so it reads 0 when never set rather than null.
     */
    private int Reason;
    /**
     * Null until set; the list is stored by reference, so later edits to it are visible through
     * this object.
     */
    private List<HxsqCreatListEntity> ExtensionInsuranceBarCode;

    public String getExtensionInsuranceId() {
        return ExtensionInsuranceId;
    }

    public void setExtensionInsuranceId(String extensionInsuranceId) {
        ExtensionInsuranceId = extensionInsuranceId;
    }

    public int getReason() {
        return Reason;
    }

    public void setReason(int reason) {
        Reason = reason;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public List<HxsqCreatListEntity> getExtensionInsuranceBarCode() {
        return ExtensionInsuranceBarCode;
    }

    public void setExtensionInsuranceBarCode(List<HxsqCreatListEntity> extensionInsuranceBarCode) {
        ExtensionInsuranceBarCode = extensionInsuranceBarCode;
    }

}
