/*
 * Holds one service entry with every business value as a string, including ids, prices, work
 * hours, sort number and status, plus an int kind that starts at 1. It is Serializable, so
 * instances can be written to object streams or passed wherever a Serializable is required.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

/**
 * 后台服务对应的bean
 */

public class AddServiceBean implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape; adding,
     * removing or retyping a field changes it, and previously serialized instances then fail to
     * load with InvalidClassException.
     */
    private String ProdItemID;
    private String ProductName;
    private String ProdCateID;
    private String BusinessCateID;
    /**
     * Price, CostPrice and the three W price fields are kept as strings, so any arithmetic needs
     * parsing first, and the caller must handle a null or non-numeric value.
     */
    private String Price;
    private String CostPrice;
    private String Workhours;
    private String WhetherCollection;
    private String SearchCode;
    private String SortNum;
    private String Status;
    private String WPrice;
    private String WPriSecondarymaryWPricece;
    private String ThreeWPrice;

    /**
     * kind is the only field with a non-default initial value: a fresh instance reports 1, while
     * every String field reads null.
     */
    private int kind = 1;

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getWPrice() {
        return WPrice;
    }

    public void setWPrice(String WPrice) {
        this.WPrice = WPrice;
    }

    /**
     * The accessor names mirror the field spelling exactly; renaming either side changes the bean
     * property name seen by reflection-based tools.
     */
    public String getWPriSecondarymaryWPricece() {
        return WPriSecondarymaryWPricece;
    }

    public void setWPriSecondarymaryWPricece(String WPriSecondarymaryWPricece) {
        this.WPriSecondarymaryWPricece = WPriSecondarymaryWPricece;
    }

    public String getThreeWPrice() {
        return ThreeWPrice;
    }

    public void setThreeWPrice(String ThreeWPrice) {
        this.ThreeWPrice = ThreeWPrice;
    }

    public String getProdItemID() {
        return ProdItemID;
    }

    public void setProdItemID(String ProdItemID) {
        this.ProdItemID = ProdItemID;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public String getProdCateID() {
        return ProdCateID;
    }

    public void setProdCateID(String ProdCateID) {
        this.ProdCateID = ProdCateID;
    }

    public String getBusinessCateID() {
        return BusinessCateID;
    }

    public void setBusinessCateID(String BusinessCateID) {
        this.BusinessCateID = BusinessCateID;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getCostPrice() {
        return CostPrice;
    }

    public void setCostPrice(String CostPrice) {
        this.CostPrice = CostPrice;
    }

    public String getWorkhours() {
        return Workhours;
    }

    public void setWorkhours(String Workhours) {
        this.Workhours = Workhours;
    }

    public String getWhetherCollection() {
        return WhetherCollection;
    }

    public void setWhetherCollection(String WhetherCollection) {
        this.WhetherCollection = WhetherCollection;
    }

    public String getSearchCode() {
        return SearchCode;
    }

    public void setSearchCode(String SearchCode) {
        this.SearchCode = SearchCode;
    }

    public String getSortNum() {
        return SortNum;
    }

    public void setSortNum(String SortNum) {
        this.SortNum = SortNum;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

}
