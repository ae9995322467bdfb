/*
 * Carries one extension-insurance order record: order id and code, audit status, audit remark and
 * reason detail, car code, VIN, mobile number, three time strings, a status code, insurance id and
 * code, and three lists of BarCodeEntity. Unlike most entities in this package it does not
 * implement Serializable, so it cannot be passed where a Serializable is required. Getters return
 * the stored lists and strings directly, and every field stays null, false or 0 until set.
 */
package com.calvilia.maxxisscan.entity;

import java.util.List;

public class AxpOrderEntity {
    private String AuditRemark;

    public String getAuditRemark() {
        return AuditRemark;
    }

    public void setAuditRemark(String auditRemark) {
        AuditRemark = auditRemark;
    }

    private String ReasonDetail;

    public String getReasonDetail() {
        return ReasonDetail;
    }

    public void setReasonDetail(String reasonDetail) {
        ReasonDetail = reasonDetail;
    }

    public List<BarCodeEntity> getNewBarCodeInfo() {
        return NewBarCodeInfo;
    }

    public void setNewBarCodeInfo(List<BarCodeEntity> newBarCodeInfo) {
        NewBarCodeInfo = newBarCodeInfo;
    }

    ///续保使用
    private List<BarCodeEntity> NewBarCodeInfo;

    public String getExtensionInsuranceID() {
        return ExtensionInsuranceID;
    }

    public void setExtensionInsuranceID(String extensionInsuranceID) {
        ExtensionInsuranceID = extensionInsuranceID;
    }

    public String getExtensionInsuranceCode() {
        return ExtensionInsuranceCode;
    }

    public void setExtensionInsuranceCode(String extensionInsuranceCode) {
        ExtensionInsuranceCode = extensionInsuranceCode;
    }

    private String ExtensionInsuranceID;//核销使用
    /**
     * Stored alongside ExtensionInsuranceID; both are plain strings with no format check in this
     * class.
     */
    private String ExtensionInsuranceCode;

    public String getVinCode() {
        return VinCode;
    }

    public void setVinCode(String vinCode) {
        VinCode = vinCode;
    }

    private String VinCode;

    /**
     * Because 0 is also the int default, a record whose Status was never set reads as 0, the "all"
     * value.
     */
    private int Status;//0——全部 1——生效中 2——已到期 3——已核销 4——理赔中 5——已完成

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public List<BarCodeEntity> getExtensionInsuranceInfo() {
        return ExtensionInsuranceInfo;
    }

    public void setExtensionInsuranceInfo(List<BarCodeEntity> extensionInsuranceInfo) {
        ExtensionInsuranceInfo = extensionInsuranceInfo;
    }

    /**
     * ExtensionInsuranceInfo, BarCodeList and NewBarCodeInfo are three independent lists of the
     * same element type. Setting one does not touch the others, and each is null until its own
     * setter runs.
     */
    private List<BarCodeEntity> ExtensionInsuranceInfo;

    public List<BarCodeEntity> getBarCodeList() {
        return BarCodeList;
    }

    public void setBarCodeList(List<BarCodeEntity> barCodeList) {
        BarCodeList = barCodeList;
    }

    private List<BarCodeEntity> BarCodeList;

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

    private String OrderId;
    private String OrderCode;
    /**
     * Stored separately from Status; both default to 0 and have their own accessors.
     */
    private int AuditStatus;


    public String getCarCode() {
        return CarCode;
    }

    public void setCarCode(String carCode) {
        CarCode = carCode;
    }

    private String CarCode;

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    private String Mobile;

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    /**
     * CreateTime, SignTime and AnXinEndTime are held as strings and never parsed here, so their
     * format is whatever the code that sets them provides.
     */
    private String CreateTime;

    private String SignTime;

    public String getSignTime() {
        return SignTime;
    }

    public void setSignTime(String signTime) {
        SignTime = signTime;
    }

    public String getAnXinEndTime() {
        return AnXinEndTime;
    }

    public void setAnXinEndTime(String anXinEndTime) {
        AnXinEndTime = anXinEndTime;
    }

    private String AnXinEndTime;
}
