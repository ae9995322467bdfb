/*
 * Describes one product bar code with its product name, end product code, cycle number,
 * extension-insurance ids and renewal state. It is the element type of AxpOrderEntity's bar code
 * lists and of CreateOrderEntity's bar code input list. It is serializable, so those lists can be
 * serialized with it.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

public class BarCodeEntity implements Serializable {

    public int getRenewalStatus() {
        return RenewalStatus;
    }

    public void setRenewalStatus(int renewalStatus) {
        RenewalStatus = renewalStatus;
    }

    /**
     * Given the values 1 and 2 noted beside it, the int default of 0 means the renewal state was
     * never set.
     */
    private int RenewalStatus;//是否可续（1可续 2已续保）

    public String getExtensionInsuranceDetailID() {
        return ExtensionInsuranceDetailID;
    }

    public void setExtensionInsuranceDetailID(String extensionInsuranceDetailID) {
        ExtensionInsuranceDetailID = extensionInsuranceDetailID;
    }

    public String getExtensionInsuranceID() {
        return ExtensionInsuranceID;
    }

    public void setExtensionInsuranceID(String extensionInsuranceID) {
        ExtensionInsuranceID = extensionInsuranceID;
    }

    /**
     * The detail id and the insurance id are stored independently, and nothing in this class keeps
     * them consistent.
     */
    private String ExtensionInsuranceDetailID;
    private String ExtensionInsuranceID;

    public String getEndProductCode() {
        return EndProductCode;
    }

    public void setEndProductCode(String endProductCode) {
        EndProductCode = endProductCode;
    }

    private String EndProductCode;

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    private String BarCode;

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    private String ProductName;


    public String getCyleNum() {
        return CyleNum;
    }

    public void setCyleNum(String cyleNum) {
        CyleNum = cyleNum;
    }

    /**
     * The field keeps its own spelling, and its accessors getCyleNum and setCyleNum use the same
     * spelling; it is a String, not a number.
     */
    private String CyleNum;
}
