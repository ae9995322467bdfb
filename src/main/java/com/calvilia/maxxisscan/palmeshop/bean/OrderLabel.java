/*
 * Holds one order label record with plain accessors; ids, status and sort order are ints, so an
 * unset one reads as 0 rather than null, while time, remark and name are strings.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

public class OrderLabel {

    private int OrderLabelId;
    private String CreateTime;
    private int ShopId;
    private String Remark;
    private int Status;
    private int CreateId;
    private int CompanyId;
    /**
     * Sort is only stored; ordering labels by it is left to the caller.
     */
    private int Sort;
    private String OrderLabelName;

    public int getOrderLabelId() {
        return OrderLabelId;
    }

    /**
     * Parameters share the field names, so each setter needs this. to reach the field; dropping it
     * would assign the parameter to itself and leave the field unchanged.
     */
    public void setOrderLabelId(int OrderLabelId) {
        this.OrderLabelId = OrderLabelId;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public int getShopId() {
        return ShopId;
    }

    public void setShopId(int ShopId) {
        this.ShopId = ShopId;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getCreateId() {
        return CreateId;
    }

    public void setCreateId(int CreateId) {
        this.CreateId = CreateId;
    }

    public int getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(int CompanyId) {
        this.CompanyId = CompanyId;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int Sort) {
        this.Sort = Sort;
    }

    public String getOrderLabelName() {
        return OrderLabelName;
    }

    public void setOrderLabelName(String OrderLabelName) {
        this.OrderLabelName = OrderLabelName;
    }
}
