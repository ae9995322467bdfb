/*
 * Carries one order line as strings; implementing Serializable lets it travel inside Java object
 * streams, and it has no logic of its own.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

/**
 * Description：打印订单详情项
 */
public class OrderItem implements Serializable {
    /**
     * 序列化数据编码
     */
    private static final long serialVersionUID = -4719974497268164179L;
    /**
     * 订单详情项类型：1项目、2新件、3配件、4异业
     */
    private String ProdType;
    /**
     * 订单详情项名称
     */
    private String ProductName;
    /**
     * 订单详情项价格
     */
    private String Price;
    /**
     * 订单详情项销售数量
     */
    private String SaleNum;
    /**
     * 订单详情项促销类型：0无促销、1会员日、2免工时、3折扣券、4现金券、5兑换券、6积分
     */
    private String PromotionType;
    /**
     * 订单详情项合计金额
     */
    private String TotalAmount;

    /**
     * Num is separate from SaleNum and has its own accessors; neither is parsed, so a missing
     * value stays null rather than 0.
     */
    private String Num;

    public String getProdType() {
        return ProdType;
    }

    /**
     * The codes documented above are stored as text, so a check such as "2".equals(getProdType())
     * is needed; comparing with == would test object identity, not the value.
     */
    public void setProdType(String prodType) {
        ProdType = prodType;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getSaleNum() {
        return SaleNum;
    }

    public void setSaleNum(String saleNum) {
        SaleNum = saleNum;
    }

    public String getPromotionType() {
        return PromotionType;
    }

    public void setPromotionType(String promotionType) {
        PromotionType = promotionType;
    }

    /**
     * TotalAmount is stored as given and is not derived from Price and SaleNum here.
     */
    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }
}
