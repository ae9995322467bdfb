/*
 * Represents one record with string fields for id, type, status, car code, time, consumer and
 * mobile, plus a list of ContentBean line items that each carry a name, item id, item type and a
 * double price. Both classes are Serializable, so the whole record, item list included, can be
 * written as one object graph.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 预约记录的Bean
 */

public class ApptPageModel implements Serializable {

    /**
     * Every top-level field, even ids and the time, is a String, so sorting or comparing by time
     * depends on the string format supplied by whoever sets it.
     */
    private String ApptId;
    private String ApptType;
    private String Status;
    private String CarCode;
    private String ApptTime;
    private String ConsumerId;
    private String ConsumerName;
    private String Mobile;
    private String Remark;
    /**
     * Serializing the outer record also serializes this list, which succeeds only if the List
     * implementation assigned here is itself Serializable; a null list is written as null.
     */
    private List<ContentBean> Content;

    public String getApptId() {
        return ApptId;
    }

    public void setApptId(String ApptId) {
        this.ApptId = ApptId;
    }

    public String getApptType() {
        return ApptType;
    }

    public void setApptType(String ApptType) {
        this.ApptType = ApptType;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getCarCode() {
        return CarCode;
    }

    public void setCarCode(String CarCode) {
        this.CarCode = CarCode;
    }

    public String getApptTime() {
        return ApptTime;
    }

    public void setApptTime(String ApptTime) {
        this.ApptTime = ApptTime;
    }

    public String getConsumerId() {
        return ConsumerId;
    }

    public void setConsumerId(String ConsumerId) {
        this.ConsumerId = ConsumerId;
    }

    public String getConsumerName() {
        return ConsumerName;
    }

    public void setConsumerName(String ConsumerName) {
        this.ConsumerName = ConsumerName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public List<ContentBean> getContent() {
        return Content;
    }

    public void setContent(List<ContentBean> Content) {
        this.Content = Content;
    }

    /**
     * Declared static, so items can be created without an outer ApptPageModel instance; unlike the
     * outer fields, Price is a primitive double that reads 0.0 when unset.
     */
    public static class ContentBean implements Serializable {

        private String ProductName;
        private String ProdItemId;
        private String ProdItemType;
        private double Price;

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public String getProdItemId() {
            return ProdItemId;
        }

        public void setProdItemId(String ProdItemId) {
            this.ProdItemId = ProdItemId;
        }

        public String getProdItemType() {
            return ProdItemType;
        }

        public void setProdItemType(String ProdItemType) {
            this.ProdItemType = ProdItemType;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }
    }
}
