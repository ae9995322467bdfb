/*
 * Describes one spare part as strings with plain accessors, plus an int kind that starts at 1. The
 * four selling-price tiers, cost, stock and status are all kept as text, so nothing here parses,
 * compares or computes prices or stock levels. It is Serializable, so the whole field set travels
 * in Java object streams.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

/**
 * 配件
 */
public class Part implements Serializable {

    /**
     * Java serialisation compares this value on read; changing it makes streams written with the
     * previous value fail with InvalidClassException.
     */
    private static final long serialVersionUID = 4022315547815639125L;
    /**
     * Java deserialisation skips field initialisers, so a Part read back from a stream takes kind
     * from that stream, and if the stream has no kind field it becomes 0, not 1.
     */
    private int kind = 1;//1 通用 2 防伪

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    /**
     * ProdItemID : 配件ID
     */
    private String ProdItemID;
    /**
     * ProductName : 名称
     */
    private String ProductName;
    /**
     * ProdCateID : 分类ID
     */
    private String ProdCateID;
    /**
     * BusinessCateID : 业务分类
     */
    private String BusinessCateID;
    /**
     * Price : 售价
     */
    private String Price;
    /**
     * CostPrice : 成本价
     */
    private String CostPrice;

    /**
     * WPrice : 批发价
     */
    private String WPrice;

    /**
     * WPriSecondarymaryWPricece : 次级批发价
     */
    private String WPriSecondarymaryWPricece;

    /**
     * ThreeWPrice : 三级批发价
     */
    private String ThreeWPrice;
    /**
     * BrandID : 品牌ID
     */
    private String BrandID;
    /**
     * ModelNum : 型号
     */
    private String ModelNum;
    /**
     * Spec : 规格
     */
    private String Spec;
    /**
     * MainUnit : 单位
     */
    private String MainUnit;
    /**
     * Number : 配件编号
     */
    private String Number;
    /**
     * SearchCode : 拼音码
     */
    private String SearchCode;
    /**
     * StoreNum : 库存量
     */
    private String StoreNum;
    /**
     * SortNum : 排序号
     */
    private String SortNum;
    /**
     * Status : 启用状态：1启用、0禁用
     */
    private String Status;
    /**
     * Remark : 备注
     */
    private String Remark;

    /**
     * The wholesale tiers WPrice, WPriSecondarymaryWPricece and ThreeWPrice are independent
     * strings; none is derived from Price or CostPrice, and any of them can be null.
     */
    public String getWPrice() {
        return WPrice;
    }

    public void setWPrice(String WPrice) {
        this.WPrice = WPrice;
    }

    /**
     * Accessor names repeat the field name as spelled, so a rename must touch the field and both
     * methods together.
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

    /**
     * Unlike the other setters, the parameter is lowercase and assigns without this.; both forms
     * store into the field in the same way.
     */
    public void setThreeWPrice(String threeWPrice) {
        ThreeWPrice = threeWPrice;
    }

    public String getProdItemID() {
        return ProdItemID;
    }

    /**
     * Setters whose parameter shares the field name use this. so the value reaches the field
     * instead of the parameter.
     */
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

    public String getBrandID() {
        return BrandID;
    }

    public void setBrandID(String BrandID) {
        this.BrandID = BrandID;
    }

    public String getModelNum() {
        return ModelNum;
    }

    public void setModelNum(String ModelNum) {
        this.ModelNum = ModelNum;
    }

    public String getSpec() {
        return Spec;
    }

    public void setSpec(String Spec) {
        this.Spec = Spec;
    }

    public String getMainUnit() {
        return MainUnit;
    }

    public void setMainUnit(String MainUnit) {
        this.MainUnit = MainUnit;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String Number) {
        this.Number = Number;
    }

    public String getSearchCode() {
        return SearchCode;
    }

    public void setSearchCode(String SearchCode) {
        this.SearchCode = SearchCode;
    }

    /**
     * StoreNum is text, so stock checks must parse it first; an empty or non-numeric value makes
     * Integer.parseInt throw NumberFormatException.
     */
    public String getStoreNum() {
        return StoreNum;
    }

    public void setStoreNum(String StoreNum) {
        this.StoreNum = StoreNum;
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

    /**
     * Status is a string code, so compare with "1".equals(getStatus()) rather than ==, which would
     * compare references.
     */
    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }
}
