/*
 * Describes one line of an OrderHistory as strings with plain accessors; it has the same first six
 * fields as OrderItem, adds spec, model and brand text, and unlike OrderItem is not Serializable.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

public class OrderHistoryItme {
    private String ProdType;
    private String ProductName;
    /**
     * Price, SaleNum and TotalAmount are text; nothing here multiplies or checks them, so a total
     * need not equal price times quantity unless the data put in makes it so.
     */
    private String Price;
    private String SaleNum;
    private String PromotionType;
    private String TotalAmount;
    private String Spec;
    private String ModelNum;
    private String Brand;

    public String getProdType() {
        return ProdType;
    }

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

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    /**
     * Spec, ModelNum and Brand exist only on this item type, not on OrderItem, so code copying
     * between the two must drop or fill them itself.
     */
    public String getSpec() {
        return Spec;
    }

    public void setSpec(String spec) {
        Spec = spec;
    }

    public String getModelNum() {
        return ModelNum;
    }

    public void setModelNum(String modelNum) {
        ModelNum = modelNum;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }
}
