/*
 * Holds the logged-in user's and shop's details as private fields, with a getter and a setter for
 * each. Being Serializable, the object can be stored and read back whole.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

/**
 * The logged-in user and the shop they work for, as the login reply's "Info" gives them (field
 * names are the reply's keys); saved whole under SharedTools.EMPLOYEE.
 */
public class Employee implements Serializable {
    /**
     * Fixed, so that a saved Employee stays readable after compatible changes to this class.
     * Changing the value makes older saved copies fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A field that was never set keeps Java's default: null for strings, 0 for numbers and false
     * for flags.
     */
    private String Id;
    private String CustomerId;
    private String CompanyId;
    private String ShopId;
    private String ShopName;
    private String ShopCode;
    private String ShopAddress;
    /**
     * ShopNature and ParentShopID are numbers, not strings like the other ids, so an unset one
     * reads as 0 rather than null.
     */
    private int ShopNature;
    private int ParentShopID;
    /**
     * UserName, AccountName and RealName are three separate strings, and nothing in this class
     * derives one from another.
     */
    private String UserName;
    private String AccountName;
    private String RealName;
    private String Position;
    private String Mobile;
    private String UserImg;
    /**
     * Status is a string here, while Employees.Status is an int, so the two cannot be compared
     * directly.
     */
    private String Status;
    /**
     * EmployeeId is kept apart from Id, and this class does not link the two.
     */
    private String EmployeeId;
    private String EmployeeName;
    private int InserShopLoctionCount;
    private boolean IsManager;
    private boolean ForceExchange;
    private boolean ReadClienNotice;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        this.CustomerId = customerId;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        this.CompanyId = companyId;
    }

    public String getShopId() {
        return ShopId;
    }

    public void setShopId(String shopId) {
        this.ShopId = shopId;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        this.ShopName = shopName;
    }

    public String getShopCode() {
        return ShopCode;
    }

    public void setShopCode(String shopCode) {
        this.ShopCode = shopCode;
    }

    public String getShopAddress() {
        return ShopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.ShopAddress = shopAddress;
    }

    public int getShopNature() {
        return ShopNature;
    }

    public void setShopNature(int shopNature) {
        this.ShopNature = shopNature;
    }

    public int getParentShopID() {
        return ParentShopID;
    }

    public void setParentShopID(int parentShopID) {
        this.ParentShopID = parentShopID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public String getAccountName() {
        return AccountName;
    }

    public void setAccountName(String accountName) {
        this.AccountName = accountName;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        this.RealName = realName;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        this.Position = position;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        this.Mobile = mobile;
    }

    public String getUserImg() {
        return UserImg;
    }

    public void setUserImg(String userImg) {
        this.UserImg = userImg;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.EmployeeId = employeeId;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.EmployeeName = employeeName;
    }

    public int getInserShopLoctionCount() {
        return InserShopLoctionCount;
    }

    public void setInserShopLoctionCount(int inserShopLoctionCount) {
        this.InserShopLoctionCount = inserShopLoctionCount;
    }

    /**
     * Named isManager, with setManager, rather than after the field IsManager, so bean-style tools
     * see this property as manager. The other two flags follow the same pattern.
     */
    public boolean isManager() {
        return IsManager;
    }

    public void setManager(boolean manager) {
        this.IsManager = manager;
    }

    public boolean isForceExchange() {
        return ForceExchange;
    }

    public void setForceExchange(boolean forceExchange) {
        this.ForceExchange = forceExchange;
    }

    public boolean isReadClienNotice() {
        return ReadClienNotice;
    }

    public void setReadClienNotice(boolean readClienNotice) {
        this.ReadClienNotice = readClienNotice;
    }
}
