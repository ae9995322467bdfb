/*
 * Carries one account label record as plain mutable state: integer ids and status, string name,
 * remark and creation time, and two boolean flags, each reachable through a matching getter and
 * setter with no validation or derived values.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

/**
 * 对应的账户标签Bean
 */

public class AccountLabel {

    /**
     * Ids, Status and AccountLabelType are primitive ints, so an unset value reads as 0 rather
     * than null, and callers cannot tell an unset id from a real 0.
     */
    private int AccountLabelId;
    private String CreateTime;
    private int CreateId;
    private int ShopId;
    private int CompanyId;
    private String AccountLabelName;
    private String Remark;
    private int Status;

    /**
     * These flags default to false when never set.
     */
    private boolean IsDefault;
    private boolean IsSelected;
    private int AccountLabelType;

    public int getAccountLabelId() {
        return AccountLabelId;
    }

    public void setAccountLabelId(int AccountLabelId) {
        this.AccountLabelId = AccountLabelId;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public int getCreateId() {
        return CreateId;
    }

    public void setCreateId(int CreateId) {
        this.CreateId = CreateId;
    }

    public int getShopId() {
        return ShopId;
    }

    public void setShopId(int ShopId) {
        this.ShopId = ShopId;
    }

    public int getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(int CompanyId) {
        this.CompanyId = CompanyId;
    }

    public String getAccountLabelName() {
        return AccountLabelName;
    }

    public void setAccountLabelName(String AccountLabelName) {
        this.AccountLabelName = AccountLabelName;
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

    /**
     * Boolean accessors use the get prefix rather than is, so tools that follow the JavaBeans
     * naming convention pair getIsDefault with setIsDefault as a property named isDefault.
     */
    public boolean getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(boolean aDefault) {
        IsDefault = aDefault;
    }

    public boolean getIsSelected() {
        return IsSelected;
    }

    public void setIsSelected(boolean aSelected) {
        IsSelected = aSelected;
    }

    public int getAccountLabelType() {
        return AccountLabelType;
    }

    public void setAccountLabelType(int accountLabelType) {
        AccountLabelType = accountLabelType;
    }
}
