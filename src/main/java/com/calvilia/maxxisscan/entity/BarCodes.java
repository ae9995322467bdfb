/*
 * Pairs one bar code with its specification, dealer code, end product code and a validation
 * message. It is a plain holder with no logic and, unlike most entities here, does not implement
 * Serializable.
 */
package com.calvilia.maxxisscan.entity;

public class BarCodes {
    private String BarCode;
    private String Specifications;
    /**
     * Free text; nothing in this class tells whether the message reports success or failure.
     */
    private String ValidateMessage;
    private String DealerCode;
    private String EndProductCode;

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    public String getSpecifications() {
        return Specifications;
    }

    public void setSpecifications(String specifications) {
        Specifications = specifications;
    }

    public String getValidateMessage() {
        return ValidateMessage;
    }

    public void setValidateMessage(String validateMessage) {
        ValidateMessage = validateMessage;
    }

    public String getDealerCode() {
        return DealerCode;
    }

    public void setDealerCode(String dealerCode) {
        DealerCode = dealerCode;
    }

    public String getEndProductCode() {
        return EndProductCode;
    }

    public void setEndProductCode(String endProductCode) {
        EndProductCode = endProductCode;
    }
}
