/*
 * Gathers the data for creating an extension-insurance request: the order id, a list of Products,
 * a list of Images, a reapply flag, and the id and code of the record being reapplied for. It is a
 * serializable holder with direct accessors, and each list is null until its setter runs.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;
import java.util.List;

public class CreatExtensionInsuranceModel implements Serializable {

    public boolean isReapply() {
        return IsReapply;
    }

    public void setReapply(boolean reapply) {
        IsReapply = reapply;
    }

    /**
     * Defaults to false; isReapply and setReapply are its accessors, with the "Is" prefix dropped
     * from their names.
     */
    private boolean IsReapply;//是否续保

    public String getReapplyId() {
        return ReapplyId;
    }

    public void setReapplyId(String reapplyId) {
        ReapplyId = reapplyId;
    }

    public String getReapplyCode() {
        return ReapplyCode;
    }

    public void setReapplyCode(String reapplyCode) {
        ReapplyCode = reapplyCode;
    }

    private String ReapplyId;
    private String ReapplyCode;

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    private String OrderId;//订单号

    public List<Products> getProducts() {
        return Products;
    }

    public void setProducts(List<Products> products) {
        Products = products;
    }

    /**
     * The field has the same name as its element type. Inside List<Products>, Java reads the name
     * as a type, so the declaration still compiles; the same holds for Images below.
     */
    private List<Products> Products;

    public List<Images> getImages() {
        return Images;
    }

    public void setImages(List<Images> images) {
        Images = images;
    }

    private List<Images> Images;
}
