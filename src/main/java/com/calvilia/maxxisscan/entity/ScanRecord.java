/*
 * Holds the data of one barcode scan record as a mutable bean. Each accessor reads or writes one
 * field with no checks, and every value except three int counters is a string, including
 * coordinates and times. Unlike the order and cart models, it does not implement Serializable.
 * Java serialization of this object, or of any Serializable object that holds one, therefore fails
 * with NotSerializableException. The public isOpen flag has no accessor and is read and written
 * directly.
 */
package com.calvilia.maxxisscan.entity;

public class ScanRecord {
    private String BarCode; //扫码条码
    private String Specifications; //规格花纹
    private String ScanTime; //扫码时间
    private String ValidateResult; //扫码结果
    private String Date;
    /**
     * Total, EffectiveNum and InvalidNum are independent ints that default to 0, and nothing here
     * keeps Total equal to EffectiveNum plus InvalidNum. For 5 valid and 2 invalid scans, the
     * caller must set Total to 7 itself.
     */
    private int Total;
    private int EffectiveNum;
    private int InvalidNum;
    private String ScanID;
    private String ShopCode;
    // 扫码经销商
    private String ShopDealerCode;
    // 码的产品经销商
    private String BarCodeDealerCode;
    /**
     * Coordinates are stored as strings, so any distance or map use must parse them first; null
     * means the value was never set.
     */
    private String Longitude;
    private String Latitude;
    private String ValidateMessage;
    private String Location;
    /**
     * DealerMatching is stored as given and is not computed here from ShopDealerCode and
     * BarCodeDealerCode.
     */
    private String DealerMatching;

    private String Recorded;
    private String NoRepeat;
    private String EndProductCode;

    /**
     * Public and outside the getter/setter pattern; it starts false on every new record and is
     * ordinary mutable state seen by every reference to the same object.
     */
    public boolean isOpen;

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

    public int getTotal() {
        return Total;
    }

    public void setTotal(int total) {
        Total = total;
    }

    public int getEffectiveNum() {
        return EffectiveNum;
    }

    public void setEffectiveNum(int effectiveNum) {
        EffectiveNum = effectiveNum;
    }

    public int getInvalidNum() {
        return InvalidNum;
    }

    public void setInvalidNum(int invalidNum) {
        InvalidNum = invalidNum;
    }

    public String getScanID() {
        return ScanID;
    }

    public void setScanID(String scanID) {
        ScanID = scanID;
    }

    public String getShopCode() {
        return ShopCode;
    }

    public void setShopCode(String shopCode) {
        ShopCode = shopCode;
    }

    public String getShopDealerCode() {
        return ShopDealerCode;
    }

    public void setShopDealerCode(String shopDealerCode) {
        ShopDealerCode = shopDealerCode;
    }

    public String getBarCodeDealerCode() {
        return BarCodeDealerCode;
    }

    public void setBarCodeDealerCode(String barCodeDealerCode) {
        BarCodeDealerCode = barCodeDealerCode;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getValidateMessage() {
        return ValidateMessage;
    }

    public void setValidateMessage(String validateMessage) {
        ValidateMessage = validateMessage;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getDealerMatching() {
        return DealerMatching;
    }

    public void setDealerMatching(String dealerMatching) {
        DealerMatching = dealerMatching;
    }

    public String getRecorded() {
        return Recorded;
    }

    public void setRecorded(String recorded) {
        Recorded = recorded;
    }

    public String getNoRepeat() {
        return NoRepeat;
    }

    public void setNoRepeat(String noRepeat) {
        NoRepeat = noRepeat;
    }

    public String getEndProductCode() {
        return EndProductCode;
    }

    public void setEndProductCode(String endProductCode) {
        EndProductCode = endProductCode;
    }
}
