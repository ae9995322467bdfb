/*
 * Carries a car code and customer id, creation and start times, a remark, and two lists of
 * ProdItemModel kept apart as ProductItemList and ServList. Every field is a String or a list and
 * starts null; nothing is checked or converted.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;
import java.util.List;

public class Appt implements Serializable {
    private String APPTID;
    private String CarCode;
    private String CreateTime;
    private String CustomerID;
    private List<ProdItemModel> ProductItemList;
    private String Remark;
    private List<ProdItemModel> ServList;
    private String StartTime;

    public String getAPPTID() {
        return APPTID;
    }

    public void setAPPTID(String aPPTID) {
        this.APPTID = aPPTID;
    }

    public String getCarCode() {
        return CarCode;
    }

    public void setCarCode(String carCode) {
        this.CarCode = carCode;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        this.CreateTime = createTime;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        this.CustomerID = customerID;
    }

    /**
     * getProductItemList and getServList hand back the held list itself, so items added through
     * them change this record. Either list may be null until its setter runs.
     */
    public List<ProdItemModel> getProductItemList() {
        return ProductItemList;
    }

    public void setProductItemList(List<ProdItemModel> productItemList) {
        this.ProductItemList = productItemList;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }

    public List<ProdItemModel> getServList() {
        return ServList;
    }

    public void setServList(List<ProdItemModel> servList) {
        this.ServList = servList;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        this.StartTime = startTime;
    }
}
