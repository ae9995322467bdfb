/*
 * Groups one return's header data (who returned, when, the type, a total and a remark) with the
 * list of ReturnProduct line items. Only getProductItems has logic: it replaces a null list with a
 * new empty one.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReturnProductModel implements Serializable {
    private String ReturnUserName;
    /**
     * TotalReturnPrice is set from outside and is not summed from the items' ReturnPrice values.
     */
    private String TotalReturnPrice;
    private String ReturnTypeName;
    private String ReturnTime;
    private String ReturnCode;
    private String Remark;
    private List<ReturnProduct> ProductItems;

    public String getTotalReturnPrice() {
        return TotalReturnPrice;
    }

    public void setTotalReturnPrice(String totalReturnPrice) {
        TotalReturnPrice = totalReturnPrice;
    }

    public String getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(String returnCode) {
        ReturnCode = returnCode;
    }

    public String getReturnUserName() {
        return ReturnUserName;
    }

    public void setReturnUserName(String returnUserName) {
        ReturnUserName = returnUserName;
    }

    public String getReturnTypeName() {
        return ReturnTypeName;
    }

    public void setReturnTypeName(String returnTypeName) {
        ReturnTypeName = returnTypeName;
    }

    public String getReturnTime() {
        return ReturnTime;
    }

    public void setReturnTime(String returnTime) {
        ReturnTime = returnTime;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    /**
     * Never returns null. A null list is replaced with an empty ArrayList that is stored, so items
     * added to the returned list are kept. After setProductItems(null), the next call starts a
     * fresh empty list.
     */
    public List<ReturnProduct> getProductItems() {
        if (ProductItems == null) {
            ProductItems = new ArrayList<>();
        }
        return ProductItems;
    }

    public void setProductItems(List<ReturnProduct> productItems) {
        ProductItems = productItems;
    }
}
