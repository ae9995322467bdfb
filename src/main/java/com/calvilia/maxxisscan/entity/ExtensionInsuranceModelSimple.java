/*
 * Holds a warranty record for reading only: every field is private with a getter, and there are no
 * setters or constructor arguments, so it is filled by code that writes the fields directly. It is
 * Serializable as a whole, and each entry of its product list is a Serializable Products object.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A warranty (安心保) order or claim as listed: who, which car, the amounts, dates, states and its
 * products.
 */
public class ExtensionInsuranceModelSimple implements Serializable {
    private String Id;
    private String OrderId;
    private String Code;
    private String ConsumerName;
    private String CarCode;
    /**
     * Amounts and dates are kept as text, so any sum or comparison must parse them first.
     */
    private String PayAmount;
    private String CreateTime;
    private String LimitDate;
    private int InsuranceStatus;
    private int IsVerified;
    private int AnXinStatus;
    /**
     * Stays null when no product list was filled in, so callers must check it before iterating.
     */
    private List<Products> Products;

    public String getId() {
        return Id;
    }

    public String getOrderId() {
        return OrderId;
    }

    public String getCode() {
        return Code;
    }

    public String getConsumerName() {
        return ConsumerName;
    }

    public String getCarCode() {
        return CarCode;
    }

    public String getPayAmount() {
        return PayAmount;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getLimitDate() {
        return LimitDate;
    }

    public int getInsuranceStatus() {
        return InsuranceStatus;
    }

    public int getIsVerified() {
        return IsVerified;
    }

    public int getAnXinStatus() {
        return AnXinStatus;
    }

    public List<Products> getProducts() {
        return Products;
    }
}
