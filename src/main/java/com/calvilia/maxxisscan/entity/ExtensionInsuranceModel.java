/*
 * Carries one warranty claim as read-only data: the fields are private and only getters exist, so
 * nothing in this class changes a value once the object is filled.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A warranty claim (换新申请) in full: its order, car, states, the reason and remark given, the
 * products claimed and the products given in exchange.
 */
public class ExtensionInsuranceModel implements Serializable {
    private String Id;
    private String Code;
    private String OrderCode;
    private String ConsumerId;
    private String CarCode;
    private String CreateTime;
    /**
     * Reason, InsuranceStatus and ProcessStatus are plain int codes. This class gives no meaning
     * to their values, and an unset one reads 0.
     */
    private int Reason;
    private String Remark;
    private int InsuranceStatus;
    private int ProcessStatus;
    /**
     * Both lists hold Products, and either is null if it was never filled, so callers have to
     * check before iterating.
     */
    private List<Products> Products;
    private List<Products> ProductsExchange;

    public String getId() {
        return Id;
    }

    public String getCode() {
        return Code;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public String getConsumerId() {
        return ConsumerId;
    }

    public String getCarCode() {
        return CarCode;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public int getReason() {
        return Reason;
    }

    public String getRemark() {
        return Remark;
    }

    public int getInsuranceStatus() {
        return InsuranceStatus;
    }

    public int getProcessStatus() {
        return ProcessStatus;
    }

    public List<Products> getProducts() {
        return Products;
    }

    public List<Products> getProductsExchange() {
        return ProductsExchange;
    }
}
