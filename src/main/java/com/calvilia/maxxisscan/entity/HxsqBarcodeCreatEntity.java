/*
 * Serializable request body that ties one ExtensionInsuranceID to a list of BarCodeEntity items
 * for exchange.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;
import java.util.List;

public class HxsqBarcodeCreatEntity implements Serializable {

    private String ExtensionInsuranceID;
    /**
     * Stays null until setExchangeBarCode is called; the getter hands back the same list, so
     * changes made through it show up here.
     */
    private List<BarCodeEntity> ExchangeBarCode;

    public String getExtensionInsuranceID() {
        return ExtensionInsuranceID;
    }

    public void setExtensionInsuranceID(String extensionInsuranceID) {
        ExtensionInsuranceID = extensionInsuranceID;
    }

    public List<BarCodeEntity> getExchangeBarCode() {
        return ExchangeBarCode;
    }

    public void setExchangeBarCode(List<BarCodeEntity> exchangeBarCode) {
        ExchangeBarCode = exchangeBarCode;
    }
}
