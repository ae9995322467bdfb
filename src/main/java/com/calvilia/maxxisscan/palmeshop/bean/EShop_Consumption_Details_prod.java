/*
 * Holds one product line of a consumption as a bean whose amounts, quantities and dates are all
 * text. Most getters replace null with an empty string so display code can use them directly, but
 * the price getter falls back to "0" instead. The getters for UseMemberServ, DetailsNumber,
 * PresentedItem, WorkHours, SalesMan and SalesManName return whatever was stored, null included.
 * Setters store the given value unchanged, so the fallbacks apply only on reading and a stored
 * null stays null. Like the service line, it is serialized as part of the consumption container's
 * product list.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

public class EShop_Consumption_Details_prod implements java.io.Serializable {

    private String DetailsProdId;
    private String ConsumptionId;
    private String ProductId;
    private String ProductName;
    private String Size;
    private String Brand;
    private String Price;
    private String RatePrice;
    private String Number;
    private String Remark;
    /**
     * Distinct from the public SalesMan field below despite the similar name: getSalesman and
     * setSalesman use this one, getSalesMan and setSalesMan use the other, and nothing here copies
     * one into the other.
     */
    private String Salesman;
    private String CompanyCode;
    private String ShopCode;
    private String State;
    private String ComDate;
    private String Moble;
    private String UseMemberServ;
    private String DetailsNumber;
    private String PresentedItem;
    private boolean CardBenefit;// 卡权益
    private String WorkHours;
    private String _srddc_PurchasingPrice;//最后一次购入成本单价
    private String _srddc_MemberCardDiscount;//会员卡打折
    private String haveChange;

    private String Operator; //操作人员
    private String SubtotalShouldPay; //现价
    /**
     * Public, so it can be changed without going through setExtra; it starts false.
     */
    public boolean IsExtra;//是否是新添加的必要参数
    /**
     * Primitive, so an unset line reads as 0 rather than null.
     */
    private int Sort;//排序

    public String SalesMan;
    public String SalesManName;

    /**
     * Returns an empty string when nothing was set, so callers can test its text without guarding
     * against null.
     */
    public String getHaveChange() {
        return haveChange == null?"":haveChange;
    }

    public void setHaveChange(String haveChange) {
        this.haveChange = haveChange;
    }

    public String getOperator() {
        return Operator == null?"":Operator;
    }

    public void setOperator(String operator) {
        Operator = operator;
    }

    public String getMoble() {
        return Moble == null?"":Moble;
    }

    public void setMoble(String moble) {
        Moble = moble;
    }

    public String getSize() {
        return Size  == null ? "" : Size ;
    }

    public void setSize(String size) {
        Size = size;
    }

    public String getBrand() {
        return Brand == null ? "" : Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    /**
     * The only getter here whose fallback is "0" rather than an empty string, so this value can go
     * straight to a number parser even when unset; for example, a line built without setPrice
     * yields "0".
     */
    public String getPrice() {
        return Price == null ? "0" : Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    /**
     * Falls back to an empty string, unlike getPrice, so passing an unset rate price to
     * Double.parseDouble throws NumberFormatException, and a caller that parses it has to check
     * for the empty string first.
     */
    public String getRatePrice() {
        return RatePrice == null ? "" : RatePrice;
    }

    public void setRatePrice(String ratePrice) {
        RatePrice = ratePrice;
    }

    /**
     * Same empty-string fallback as rate price, so the quantity text is never null but may be
     * empty.
     */
    public String getNumber() {
        return Number == null ? "" : Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getProductId() {
        return ProductId == null ? "" : ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getProductName() {
        return ProductName == null ? "" : ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getShopCode() {
        return ShopCode == null ? "" : ShopCode;
    }

    public void setShopCode(String shopCode) {
        ShopCode = shopCode;
    }

    public String getCompanyCode() {
        return CompanyCode == null ? "" : CompanyCode;
    }

    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }

    public String get_srddc_PurchasingPrice() {
        return _srddc_PurchasingPrice == null ? "" : _srddc_PurchasingPrice;
    }

    public void set_srddc_PurchasingPrice(String _srddc_PurchasingPrice) {
        this._srddc_PurchasingPrice = _srddc_PurchasingPrice;
    }

    public String get_srddc_MemberCardDiscount() {
        return _srddc_MemberCardDiscount == null ? "" : _srddc_MemberCardDiscount;
    }

    public void set_srddc_MemberCardDiscount(String _srddc_MemberCardDiscount) {
        this._srddc_MemberCardDiscount = _srddc_MemberCardDiscount;
    }

    public String getDetailsProdId() {
        return DetailsProdId == null ? "" : DetailsProdId;

    }

    public void setDetailsProdId(String detailsProdId) {
        DetailsProdId = detailsProdId;
    }

    public String getConsumptionId() {
        return ConsumptionId == null ? "" : ConsumptionId;
    }

    public void setConsumptionId(String consumptionId) {
        ConsumptionId = consumptionId;
    }

    public String getSalesman() {
        return Salesman == null ? "" : Salesman;
    }

    public void setSalesman(String salesman) {
        Salesman = salesman;
    }

    public String getRemark() {
        return Remark == null ? "" : Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getState() {
        return State == null ? "" : State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getComDate() {
        return ComDate == null ? "" : ComDate;
    }

    public void setComDate(String comDate) {
        ComDate = comDate;
    }

    /**
     * Text like every other amount; with the empty-string fallback, an unset subtotal reads as ""
     * here, not "0".
     */
    public String getSubtotalShouldPay() {
        return SubtotalShouldPay == null ? "" : SubtotalShouldPay;
    }

    public void setSubtotalShouldPay(String subtotalShouldPay) {
        SubtotalShouldPay = subtotalShouldPay;
    }

    /**
     * From here down, the String getters have no null fallback and may return null.
     */
    public String getUseMemberServ() {
        return UseMemberServ;
    }

    public void setUseMemberServ(String useMemberServ) {
        UseMemberServ = useMemberServ;
    }

    public String getDetailsNumber() {
        return DetailsNumber;
    }

    public void setDetailsNumber(String detailsNumber) {
        DetailsNumber = detailsNumber;
    }

    public String getPresentedItem() {
        return PresentedItem;
    }

    public void setPresentedItem(String presentedItem) {
        PresentedItem = presentedItem;
    }

    public boolean isCardBenefit() {
        return CardBenefit;
    }

    public void setCardBenefit(boolean cardBenefit) {
        CardBenefit = cardBenefit;
    }

    public String getWorkHours() {
        return WorkHours;
    }

    public void setWorkHours(String workHours) {
        WorkHours = workHours;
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
