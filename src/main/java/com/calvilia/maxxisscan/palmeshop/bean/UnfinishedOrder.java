/*
 * Holds an unfinished order's header values as text, its product lines as a list of the nested
 * ProductName type, and one boolean flag. Every field is plain and unchecked, and any field may be
 * null.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;
import java.util.List;

public class UnfinishedOrder implements Serializable {
    private String CarCode;
    private String OrderCode;
    private String OrderID;
    private String PayStatus;
    /**
     * Serializing the order also serializes this list, so the list object stored here must be
     * serializable (ArrayList is); null is allowed.
     */
    private List<ProductName> ProductNameList;
    private String ShopName;
    private String Status;
    /**
     * A plain flag, false until set; unlike the other fields it is not text.
     */
    private boolean ShrinkageAn;

    public String getCarCode() {
        return CarCode;
    }

    public void setCarCode(String carCode) {
        this.CarCode = carCode;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        this.OrderCode = orderCode;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        this.OrderID = orderID;
    }

    public String getPayStatus() {
        return PayStatus;
    }

    public void setPayStatus(String payStatus) {
        this.PayStatus = payStatus;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it change this order.
     */
    public List<ProductName> getProductNameList() {
        return ProductNameList;
    }

    public void setProductNameList(List<ProductName> productNameList) {
        this.ProductNameList = productNameList;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        this.ShopName = shopName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public boolean isShrinkageAn() {
        return ShrinkageAn;
    }

    public void setShrinkageAn(boolean shrinkageAn) {
        this.ShrinkageAn = shrinkageAn;
    }

    /** One product line of an unfinished order. */
    public static class ProductName implements Serializable {
        /**
         * Text fields with no setters. Nothing in this type writes them, so each is null unless
         * deserialization filled it.
         */
        private String ProdName;
        private String SaleNum;
        private String Price;

        public String getProdName() {
            return ProdName;
        }

        public String getSaleNum() {
            return SaleNum;
        }

        public String getPrice() {
            return Price;
        }
    }
}
