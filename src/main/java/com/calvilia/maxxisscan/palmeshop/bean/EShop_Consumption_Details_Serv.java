/*
 * Holds one service line of a consumption as a plain bean. Every value except the card-benefit
 * flag, the extra flag and the sort order is kept as text, so any arithmetic on price, rate price,
 * total, hours or number is left to the code that reads it. Getters hand back what was stored,
 * null included; only the operator getter turns null into an empty string. It can sit in the
 * consumption container's service list and be serialized with it, since all its fields are
 * strings, booleans or ints.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

public class EShop_Consumption_Details_Serv implements java.io.Serializable {

    private String DetailsServId;
    private String Operator;
    private String WorkHours;
    private String StandardHours;
    private String ConsumptionId;
    private String ServerId;
    private String ServerName;
    /**
     * Kept as text like the other amounts, with no parsing or validation here, so a malformed
     * value shows up only where some caller converts it.
     */
    private String Price;
    private String RatePrice;
    private String Total;
    private String UseMemberServ;
    private String CompanyCode;
    private String ShopCode;
    private boolean CardBenefit;// 卡权益
    private String Number;//数量

    /**
     * Public as well as reachable through isExtra and setExtra, so code may read or write it
     * either way; both paths touch this same field, which starts false.
     */
    public boolean IsExtra;//是否是新添加的必要参数
    /**
     * Primitive, so a line that was never given a sort order reads as 0, and all such lines share
     * that key.
     */
    private int Sort;//排序
    private String Remark;//备注

    /**
     * Public and set either directly or through setSalesMan; neither SalesMan nor SalesManName
     * gets a null fallback in its getter.
     */
    public String SalesMan;
    public String SalesManName;


    /**
     * The only getter here with a null fallback, so callers can append or compare the operator
     * without a null check, while every other String getter may return null.
     */
    public String getOperator() {
        return Operator == null?"":Operator;
    }

    public void setOperator(String operator) {
        Operator = operator;
    }

    public void setDetailsServId(String DetailsServId) {
        this.DetailsServId = DetailsServId;
    }

    public String getDetailsServId() {
        return this.DetailsServId;
    }

    public void setWorkHours(String WorkHours) {
        this.WorkHours = WorkHours;
    }

    public String getWorkHours() {
        return this.WorkHours;
    }

    public void setStandardHours(String StandardHours) {
        this.StandardHours = StandardHours;
    }

    public String getStandardHours() {
        return this.StandardHours;
    }

    public void setConsumptionId(String ConsumptionId) {
        this.ConsumptionId = ConsumptionId;
    }

    public String getConsumptionId() {
        return this.ConsumptionId;
    }

    public void setServerId(String ServerId) {
        this.ServerId = ServerId;
    }

    public String getServerId() {
        return this.ServerId;
    }

    public void setServerName(String ServerName) {
        this.ServerName = ServerName;
    }

    public String getServerName() {
        return this.ServerName;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getPrice() {
        return this.Price;
    }

    public void setRatePrice(String RatePrice) {
        this.RatePrice = RatePrice;
    }

    public String getRatePrice() {
        return this.RatePrice;
    }

    public void setTotal(String Total) {
        this.Total = Total;
    }

    public String getTotal() {
        return this.Total;
    }

    public void setUseMemberServ(String UseMemberServ) {
        this.UseMemberServ = UseMemberServ;
    }

    public String getUseMemberServ() {
        return this.UseMemberServ;
    }

    public void setCompanyCode(String CompanyCode) {
        this.CompanyCode = CompanyCode;
    }

    public String getCompanyCode() {
        return this.CompanyCode;
    }

    public void setShopCode(String ShopCode) {
        this.ShopCode = ShopCode;
    }

    public String getShopCode() {
        return this.ShopCode;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public boolean isCardBenefit() {
        return CardBenefit;
    }

    public void setCardBenefit(boolean cardBenefit) {
        CardBenefit = cardBenefit;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    public boolean isExtra() {
        return IsExtra;
    }

    public void setExtra(boolean extra) {
        IsExtra = extra;
    }

    public String getSalesMan() {
        return SalesMan;
    }

    public void setSalesMan(String salesMan) {
        SalesMan = salesMan;
    }

    public String getSalesManName() {
        return SalesManName;
    }

    public void setSalesManName(String salesManName) {
        SalesManName = salesManName;
    }
}
