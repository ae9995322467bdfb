/*
 * Order detail that carries ids and codes, an int audit status, contact and vehicle strings
 * (mobile, VIN, car code, brand), a creation time and the order's list of BarCodeEntity items.
 */
package com.calvilia.maxxisscan.entity;

import java.util.List;

public class OrderDetailEntity {

    private String OrderId;
    private String OrderCode;
    /**
     * AuditStatus is a primitive int and reads 0 when the value was never set.
     */
    private int AuditStatus;
    private String Mobile;
    /**
     * CreateTime is stored as text, and no date parsing happens here.
     */
    private String CreateTime;
    private String VINCode;
    private String CarCode;
    private String Brand;
    /**
     * The order's barcode list stays null until set; the getter returns the stored list itself.
     */
    private List<BarCodeEntity> BarCodeInfo;

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public int getAuditStatus() {
        return AuditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        AuditStatus = auditStatus;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getVINCode() {
        return VINCode;
    }

    /**
     * The parameter shadows the field of the same name, so the this. prefix is what makes the
     * assignment reach the field.
     */
    public void setVINCode(String VINCode) {
        this.VINCode = VINCode;
    }

    /**
     * CarCode and VINCode are separate strings, and neither is checked against the other.
     */
    public String getCarCode() {
        return CarCode;
    }

    public void setCarCode(String carCode) {
        CarCode = carCode;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public List<BarCodeEntity> getBarCodeInfo() {
        return BarCodeInfo;
    }

    public void setBarCodeInfo(List<BarCodeEntity> barCodeInfo) {
        BarCodeInfo = barCodeInfo;
    }
}
