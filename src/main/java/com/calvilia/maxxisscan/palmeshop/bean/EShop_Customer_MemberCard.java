/*
 * Holds a member card record as text fields with getters and setters, each field declared next to
 * its accessors. Only the two discount getters supply a default, returning "100" when unset; every
 * other getter returns the stored value, null included. Unlike the consumption beans it does not
 * implement Serializable, so writing it through Java serialization throws
 * NotSerializableException.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

//会员卡
public class EShop_Customer_MemberCard {

    /**
     * Declared apart from its accessors, which sit further down after Remark.
     */
    private String ShopCode;

    /**
     * MemberId and MemberCode are separate fields with separate setters, and nothing here keeps
     * them in step.
     */
    private String MemberId;
    public String getMemberId() {
        return this.MemberId;
    }

    public void setMemberId(String MemberId) {
        this.MemberId = MemberId;
    }

    private String MemberCode;
    public String getMemberCode() {
        return this.MemberCode;
    }

    public void setMemberCode(String MemberCode) {
        this.MemberCode = MemberCode;
    }

    private String CardTypeId;
    public String getCardTypeId() {
        return this.CardTypeId;
    }

    public void setCardTypeId(String CardTypeId) {
        this.CardTypeId = CardTypeId;
    }

    private String State;
    public String getState() {
        return this.State;
    }

    public void setState(String State) {
        this.State = State;
    }

    private String CustomerCode;
    public String getCustomerCode() {
        return this.CustomerCode;
    }

    public void setCustomerCode(String CustomerCode) {
        this.CustomerCode = CustomerCode;
    }

    private String PassWord;
    public String getPassWord() {
        return this.PassWord;
    }

    public void setPassWord(String PassWord) {
        this.PassWord = PassWord;
    }

    private String CompanyCode;
    public String getCompanyCode() {
        return this.CompanyCode;
    }

    public void setCompanyCode(String CompanyCode) {
        this.CompanyCode = CompanyCode;
    }

    private String ProDiscount;
    /**
     * Returns "100" when no product discount was set, so code reading it always gets numeric text;
     * a card loaded without this value therefore reads the same as one that stored "100".
     */
    public String getProDiscount() {
        return ProDiscount == null ? "100" : ProDiscount;
    }

    public void setProDiscount(String ProDiscount) {
        this.ProDiscount = ProDiscount;
    }

    private String SerDiscount;
    /**
     * Same "100" fallback as the product discount, applied independently, so one may be set while
     * the other still reads as the default.
     */
    public String getSerDiscount() {
        return SerDiscount == null ? "100" : SerDiscount;
    }

    public void setSerDiscount(String SerDiscount) {
        this.SerDiscount = SerDiscount;
    }

    /**
     * Dates are kept as text in whatever format the setter received; nothing here parses or orders
     * them.
     */
    private String ExpiryDate;
    public String getExpiryDate() {
        return this.ExpiryDate;
    }

    public void setExpiryDate(String ExpiryDate) {
        this.ExpiryDate = ExpiryDate;
    }

    private String CreateCardDate;
    public String getCreateCardDate() {
        return this.CreateCardDate;
    }

    public void setCreateCardDate(String CreateCardDate) {
        this.CreateCardDate = CreateCardDate;
    }

    private String CreateDate;
    public String getCreateDate() {
        return this.CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    private String CreateUser;
    public String getCreateUser() {
        return this.CreateUser;
    }

    public void setCreateUser(String CreateUser) {
        this.CreateUser = CreateUser;
    }

    private String UpdateDate;
    public String getUpdateDate() {
        return this.UpdateDate;
    }

    public void setUpdateDate(String UpdateDate) {
        this.UpdateDate = UpdateDate;
    }

    private String UpdateUser;
    public String getUpdateUser() {
        return this.UpdateUser;
    }

    public void setUpdateUser(String UpdateUser) {
        this.UpdateUser = UpdateUser;
    }

    private String Remark;
    public String getRemark() {
        return this.Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getShopCode() {
        return ShopCode;
    }

    public void setShopCode(String shopCode) {
        ShopCode = shopCode;
    }

    private String GuidePerson;
    public String getGuidePerson() {
        return this.GuidePerson;
    }

    public void setGuidePerson(String GuidePerson) {
        this.GuidePerson = GuidePerson;
    }

    private String LimitCarCode;
    public String getLimitCarCode() {
        return this.LimitCarCode;
    }

    public void setLimitCarCode(String LimitCarCode) {
        this.LimitCarCode = LimitCarCode;
    }

    /**
     * Balance is text with no default, so it comes back null when never set, and callers that
     * parse it have to handle that.
     */
    private String Balance;
    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    /**
     * Filled separately from CardTypeId; nothing here derives one from the other.
     */
    private String MemberTypeName; //会员卡类型名称

    public String getMemberTypeName() {
        return MemberTypeName;
    }

    public void setMemberTypeName(String memberTypeName) {
        MemberTypeName = memberTypeName;
    }

    /**
     * Independent of ShopCode; setting one does not update the other.
     */
    private String ShopName; //店铺名称

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }
}
