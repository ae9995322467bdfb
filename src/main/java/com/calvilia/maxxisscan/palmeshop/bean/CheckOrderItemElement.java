/*
 * Describes one element under a check order item as a set of string fields, each with a plain
 * getter and setter and no validation. Every field, Result and CheckNumber included, is text, so
 * any numeric or enumerated meaning is left to whoever reads it.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

public class CheckOrderItemElement implements Serializable {
    /**
     * Fixed stream id; keep it unchanged so that serialized elements, such as those nested in
     * CheckOrderItem's Elements list, still read back.
     */
    private static final long serialVersionUID = 5150190925017649272L;
    private String Id;
    /**
     * Stored independently; nothing here ties it to the CheckOrderItem whose Elements list holds
     * this element.
     */
    private String CheckOrderItemId;
    private String Method;
    private String Standard;
    private String CarCheckElementId;
    private String Name;
    private String Result;
    private String Remark;
    private String CheckNumber;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCheckOrderItemId() {
        return CheckOrderItemId;
    }

    public void setCheckOrderItemId(String checkOrderItemId) {
        CheckOrderItemId = checkOrderItemId;
    }

    public String getMethod() {
        return Method;
    }

    public void setMethod(String method) {
        Method = method;
    }

    public String getStandard() {
        return Standard;
    }

    public void setStandard(String standard) {
        Standard = standard;
    }

    public String getCarCheckElementId() {
        return CarCheckElementId;
    }

    public void setCarCheckElementId(String carCheckElementId) {
        CarCheckElementId = carCheckElementId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getCheckNumber() {
        return CheckNumber;
    }

    public void setCheckNumber(String checkNumber) {
        CheckNumber = checkNumber;
    }
}
