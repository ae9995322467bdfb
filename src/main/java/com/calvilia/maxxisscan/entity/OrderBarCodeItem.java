/*
 * Serializable barcode line that pairs a barcode with a product id, a lead time and a nested
 * ProdItemModel; OrderBarCodeRequest and, through it, OrderCache hold lists of these.
 */
package com.calvilia.maxxisscan.entity;

import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;

import java.io.Serializable;

public class OrderBarCodeItem implements Serializable {

    /**
     * BarCode : 11111000012582
     * ProductId :
     * LeadTime :
     */

    private String BarCode;
    private String ProductId;
    private String LeadTime;
    /**
     * The field shares its name with its type; the accessors write the type fully qualified, and
     * it is the same class as the import.
     */
    private ProdItemModel ProdItemModel;

    public com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel getProdItemModel() {
        return ProdItemModel;
    }

    public void setProdItemModel(com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel prodItemModel) {
        ProdItemModel = prodItemModel;
    }

    /**
     * LeadTime is stored as a raw string, with no parsing or range check.
     */
    public String getLeadTime() {
        return LeadTime;
    }

    public void setLeadTime(String leadTime) {
        LeadTime = leadTime;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    /**
     * ProductId is kept independently of ProdItemModel, and setting one does not update the other.
     */
    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }
}
