/*
 * Serializable record of one scan's barcode, specifications, time and validation result, plus
 * day-level counters (total, effective, invalid, shop and company effective). Every value, counts
 * included, is kept as a String, so callers must parse before doing any arithmetic or comparison.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

public class EffectiveScanRecord implements Serializable {

    /**
     * BarCode : 9999E0000010
     * Specifications : @0123456789
     * ValidateResult : 1
     */

    private String BarCode;
    private String Specifications;
    /**
     * ScanTime and Date are plain strings; no parsing or format check happens here, so any date
     * format passes through unchanged.
     */
    private String ScanTime;
    /**
     * ValidateResult is a String, not a number, so callers must compare it as text or parse it
     * first.
     */
    private String ValidateResult;
    private String Date;
    /**
     * Total, EffectiveNum and InvalidNum are independent strings; nothing here keeps Total equal
     * to the sum of the other two.
     */
    private String Total;
    private String EffectiveNum;
    private String InvalidNum;
    /**
     * The shop and company effective counts are separate fields with no link to EffectiveNum; each
     * setter updates only its own value.
     */
    private String ShopEffectiveNum;
    private String CompanyEffectiveNum;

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

    public String getScanTime() {
        return ScanTime;
    }

    public void setScanTime(String scanTime) {
        ScanTime = scanTime;
    }

    public String getValidateResult() {
        return ValidateResult;
    }

    public void setValidateResult(String validateResult) {
        ValidateResult = validateResult;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }

    public String getEffectiveNum() {
        return EffectiveNum;
    }

    public void setEffectiveNum(String effectiveNum) {
        EffectiveNum = effectiveNum;
    }

    public String getInvalidNum() {
        return InvalidNum;
    }

    public void setInvalidNum(String invalidNum) {
        InvalidNum = invalidNum;
    }

    public String getShopEffectiveNum() {
        return ShopEffectiveNum;
    }

    public void setShopEffectiveNum(String shopEffectiveNum) {
        ShopEffectiveNum = shopEffectiveNum;
    }

    public String getCompanyEffectiveNum() {
        return CompanyEffectiveNum;
    }

    public void setCompanyEffectiveNum(String companyEffectiveNum) {
        CompanyEffectiveNum = companyEffectiveNum;
    }
}
