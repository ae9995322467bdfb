/*
 * Describes one product line inside an order as a Serializable bean whose accessors only read and
 * write fields. UnitPrice and TotalPrice are strings while Num is an int, and nothing here checks
 * that TotalPrice equals UnitPrice times Num. The Act counts and RestrictionNum are likewise
 * stored with no relation enforced among them. Instances go into ScanOrderModel's
 * OrderProductDetail list, so this class must stay Serializable for an order holding them to
 * serialize.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

/**
 * 我的订单---订单商品信息实体类
 */

public class ScanOrderProductModel implements Serializable {
    private String ActId;
    /**
     * ActSaleNum, ActTotal and RestrictionNum default to 0 when absent, so a caller cannot tell an
     * unset count from a real zero.
     */
    private int ActSaleNum;
    private int ActTotal;
    private int RestrictionNum;
    private String ProductId;
    /**
     * Kept as text, so parse it before comparing or summing, because string order differs from
     * numeric order: "9.00" sorts after "10.00".
     */
    private String UnitPrice;
    private int Num;
    private String TotalPrice;
    private String Specifications;
    private String TreadPattern;
    private String TireSize;
    private String ImgPath;
    private String ProductName;

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public int getActSaleNum() {
        return ActSaleNum;
    }

    public void setActSaleNum(int actSaleNum) {
        ActSaleNum = actSaleNum;
    }

    public int getActTotal() {
        return ActTotal;
    }

    public void setActTotal(int actTotal) {
        ActTotal = actTotal;
    }

    public int getRestrictionNum() {
        return RestrictionNum;
    }

    public void setRestrictionNum(int restrictionNum) {
        RestrictionNum = restrictionNum;
    }

    public String getActId() {
        return ActId;
    }

    public void setActId(String actId) {
        ActId = actId;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        UnitPrice = unitPrice;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        TotalPrice = totalPrice;
    }

    public String getSpecifications() {
        return Specifications;
    }

    public void setSpecifications(String specifications) {
        Specifications = specifications;
    }

    public String getTreadPattern() {
        return TreadPattern;
    }

    public void setTreadPattern(String treadPattern) {
        TreadPattern = treadPattern;
    }

    public String getTireSize() {
        return TireSize;
    }

    public void setTireSize(String tireSize) {
        TireSize = tireSize;
    }

    public String getImgPath() {
        return ImgPath;
    }

    public void setImgPath(String imgPath) {
        ImgPath = imgPath;
    }
}
