/*
 * Holds one detail entry of a member card, such as its counts, balance, dates, shop and salesman,
 * as text fields with plain accessors. Two getters clean their values on read: balance turns null
 * into an empty string, and server date turns both null and the literal text "null" into an empty
 * string; the rest return what was stored. The IsExtra, SalesMan and SalesManName fields are
 * public, so they can be changed without their setters. The class does not implement Serializable.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

//会员卡
public class EShop_Customer_MemberCard_Details {

    private String ID;
    private String MemberId;
    private String DetailsID;
    private String DetailsNumber;
    private String ServerDate;
    private String CreateDate;
    private String CreateUser;
    private String Remark;
    private String ShopCode;
    private String _prddc_State;
    private String _srddc_DetailsName;
    /**
     * ConsumeNumber, OriginalServiceNum, DetailsNumber and DetailsAddNumber are independent texts;
     * nothing here computes one from the others, so keeping them consistent is up to the code that
     * sets them.
     */
    private String ConsumeNumber;
    private String OriginalServiceNum;
    private String Balance;
    private String DetailsAddNumber; //新增服务项目加的服务次数值
    private String TopProdCateID; //服务项目大类
    private String PresentedItem ; //赠送
    private String BDExpiryDate ; //施工单保单有效期
    private String ExpiryDate ; // 截止日期


    /**
     * The explicit false matches the default a boolean field gets anyway; setExtra and isExtra
     * read and write this same public field.
     */
    public boolean IsExtra = false;//是否是新添加的项目
    public String SalesMan;
    public String SalesManName;


    /**
     * Returns "" for an unset balance so it can be shown without a null check, though an empty
     * string is not a number if a caller parses it.
     */
    public String getBalance()
    {
        return this.Balance == null ? "" : this.Balance;
    }

    public void setBalance(String Balance)
    {
        this.Balance = Balance;
    }

    /**
     * Returns the stored text as is, null included, unlike getBalance and getServerDate.
     */
    public String getExpiryDate() {
        return ExpiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.ExpiryDate = expiryDate;
    }

    public String getMemberId()
    {
        return MemberId;
    }

    public void setMemberId(String MemberId)
    {
        this.MemberId = MemberId;
    }

    public String getDetailsID()
    {
        return DetailsID;
    }

    public void setDetailsID(String DetailsID)
    {
        this.DetailsID = DetailsID;
    }

    public String get_srddc_DetailsName()
    {
        return _srddc_DetailsName;
    }

    public void set_srddc_DetailsName(String _srddc_DetailsName)
    {
        this._srddc_DetailsName = _srddc_DetailsName;
    }

    public String getDetailsNumber()
    {
        return DetailsNumber;
    }

    public void setDetailsNumber(String DetailsNumber)
    {
        this.DetailsNumber = DetailsNumber;
    }

    /**
     * Treats the four-letter text "null" like a real null: setServerDate("null") and
     * setServerDate(null) both make this return "", while any other text, the empty string
     * included, comes back unchanged.
     */
    public String getServerDate() {
        return ServerDate == null || "null".equals(ServerDate) ? "" : ServerDate;
    }

    public void setServerDate(String serverDate) {
        ServerDate = serverDate;
    }

    public String getCreateDate()
    {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate)
    {
        this.CreateDate = CreateDate;
    }

    public String getCreateUser()
    {
        return CreateUser;
    }

    public void setCreateUser(String CreateUser)
    {
        this.CreateUser = CreateUser;
    }

    public String getRemark()
    {
        return Remark;
    }

    public void setRemark(String Remark)
    {
        this.Remark = Remark;
    }

    public String getShopCode()
    {
        return ShopCode;
    }

    public void setShopCode(String ShopCode)
    {
        this.ShopCode = ShopCode;
    }

    public String get_prddc_State()
    {
        return _prddc_State;
    }

    public void set_prddc_State(String _prddc_State)
    {
        this._prddc_State = _prddc_State;
    }

    public String getOriginalServiceNum() {
        return OriginalServiceNum;
    }

    public void setOriginalServiceNum(String originalServiceNum) {
        OriginalServiceNum = originalServiceNum;
    }

    public String getConsumeNumber() {
        return ConsumeNumber;
    }

    public void setConsumeNumber(String consumeNumber) {
        ConsumeNumber = consumeNumber;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * Separate from _srddc_DetailsName above; each has its own accessors, and neither is filled
     * from the other.
     */
    private String C_srddc_DetailsName;

    public String getC_srddc_DetailsName() {
        return C_srddc_DetailsName;
    }

    public void setC_srddc_DetailsName(String c_srddc_DetailsName) {
        this.C_srddc_DetailsName = c_srddc_DetailsName;
    }


    public String getDetailsAddNumber() {
        return DetailsAddNumber;
    }

    public void setDetailsAddNumber(String detailsAddNumber) {
        DetailsAddNumber = detailsAddNumber;
    }

    /**
     * The accessor names differ from the field they use: getTopProductID and setTopProductID read
     * and write TopProdCateID.
     */
    public String getTopProductID() {
        return TopProdCateID;
    }

    public void setTopProductID(String topProductId) {
        TopProdCateID = topProductId;
    }

    public String getPresentedItem() {
        return PresentedItem;
    }

    public void setPresentedItem(String presentedItem) {
        PresentedItem = presentedItem;
    }

    public String getBDExpiryDate() {
        return BDExpiryDate;
    }

    public void setBDExpiryDate(String BDExpiryDate) {
        this.BDExpiryDate = BDExpiryDate;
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
