/*
 * Holds one consumption record as a flat set of mostly String fields with paired getters and
 * setters. The fields include several near-duplicate shop, customer and car groups under the
 * plain, _prddc_/_srddc_ and C_ prefixes, and the code keeps these groups fully separate. Only
 * three getters change what they hand back. getState replaces a null State with "" and stores it,
 * while getRemark and getC_srddc_CarCode return "" for null without storing it. Prices, rates,
 * mileage and times are strings, so parsing and validation fall to callers. OrderLabel and
 * InvoiceStatus are the only primitives, defaulting to 0 and false.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

/**
 * 消费实体类
 */
public class EShop_Consumption implements java.io.Serializable {

    /**
     * 消费实体Id
     */
    private String ConsumptionId;
    /**
     * 消费实体Code
     */
    private String ConsumptionCode;
    /**
     * 消费实体所属类型
     */
    private String ConsumptionType;
    /**
     * 金额
     */
    private String Price;
    /**
     * 客户Code
     */
    private String CustomerCode;
    /**
     * 门店Code
     */
    private String ShopCode;
    /**
     * 门店名称
     */
    private String ShopName;
    /**
     * 公司Code
     */
    private String CompanyCode;
    /**
     * 是否已付款
     */
    private String IsPay;
    /**
     * 状态
     */
    private String State;
    /**
     * 施工人员状态
     */
    private String Tmp_PersonalWorkState;
    /**
     * 车辆ID
     */
    private String CarId;
    /**
     * 车牌号码
     */
    private String _srddc_CarCode;
    /**
     * 工时费折扣率
     */
    private String _srddc_ProRate;
    /**
     * 配件费折扣率
     */
    private String _srddc_SerRate;
    /**
     * 创建时间
     */
    private String CreateDate;
    /**
     * 创建人ID
     */
    private String CreateUser;
    /**
     * 单据生成时间
     */
    private String ComTime;
    /**
     * 上线时间
     */
    private String WorkTime;
    /**
     * 修改时间
     */
    private String UpdateDate;
    /**
     * 取车时间
     */
    private String FetchDate;
    /**
     * 客户评价
     */
    private String CusAppraise;
    /**
     * 建议
     */
    private String Advice;
    /**
     * 服务顾问
     */
    private String ResponsibleId;
    /**
     * 结算员ID
     */
    private String SettleAccountsOptionManID;
    /**
     * 是否已交车
     */
    private String IsRefund;
    /**
     * 交车时间
     */
    private String DeliveryTime;
    /**
     * 会员卡号
     */
    private String MembershipCardCode;
    /**
     * 备注
     */
    private String Remark;
    /**
     * 门店名称
     */
    private String _prddc_ShopName;
    /**
     * 服务热线
     */
    private String _prddc_ServiceHotline;
    /**
     * 门店地址
     */
    private String _prddc_ShopAddress;
    /**
     * 客户名称
     */
    private String _prddc_CustomerName;
    /**
     * 结算员
     */
    private String _prddc_SettleAccountsOptionManName;
    /**
     * 客户联系人
     */
    private String _srddc_CarOwnerName;
    /**
     * 客户联系人手机
     */
    private String _srddc_CarOwnerMobilePhone;
    /**
     * 会员卡有效期
     */
    private String _prddc_MemberCardValidPeriod;
    /**
     * 开票抬头
     */
    private String InvoiceTitle;
    /**
     * 当前里程（公里）
     */
    private String CurrentMileage;
    /**
     * 技师姓名
     */
    private String WorkerName;
    /**
     * 车辆燃油情况（%）
     */
    private String CurrentOilMass;
    /**
     * 接待顾问Id
     */
    private String SalesMan;
    /**
     * 接待顾问姓名
     */
    private String SalesManName;
    /**
     * VIN码
     */
    private String VINCode;
    /**
     * 提成员工列表
     */
    private String EmployeeList;
    /**
     * Held as a String like IsPay and IsRefund; no code here interprets its value.
     */
    private String IsDelete;
    /**
     * Separate from _prddc_CustomerName and C_prddc_CustomerName; setting one leaves the other two
     * untouched.
     */
    private String CustomerName;
    /**
     * 产品名称
     */
    private String ProductName;
    /**
     * Independent of ProductName; no accessor derives one from the other.
     */
    private String ServProdName;
    /**
     * 开票金额
     */
    private String InvoiceAmount;
    /**
     * FAmount and OAmount are amounts held as text with no parsing here; both are null until set.
     */
    private String FAmount;
    private String OAmount;
    /**
     * 接车顾问ID
     */
    private String CreateId;
    /**
     * 接车顾问名称
     */
    private String CreateName;
    /**
     * Defaults to 0, so an unset label cannot be told apart from one explicitly set to 0.
     */
    private int OrderLabel;
    /**
     * 是否开具发票
     */
    private boolean InvoiceStatus;
    /**
     * The C_-prefixed group mirrors the _prddc_/_srddc_ fields of the same suffix but has its own
     * storage. Nothing in this class copies values between the groups, so callers must fill each
     * one they read.
     */
    private String C_prddc_ShopName;
    private String C_srddc_ProRate;
    private String C_srddc_SerRate;
    private String C_prddc_SettleAccountsOptionManName;
    private String C_prddc_ServiceHotline;
    private String C_prddc_ShopAddress;
    private String C_prddc_CustomerName;
    /**
     * The only field in the C_ group whose getter guards against null.
     */
    private String C_srddc_CarCode;
    private String C_srddc_CarOwnerName;
    private String C_srddc_CarOwnerMobilePhone;
    private String C_prddc_MemberCardValidPeriod;

    public String getVINCode() {
        return VINCode;
    }

    /**
     * The parameter has the same name as the field, so the this. qualifier is required. Without it
     * the parameter would be assigned to itself and VINCode would stay null.
     */
    public void setVINCode(String VINCode) {
        this.VINCode = VINCode;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getServProdName() {
        return ServProdName;
    }

    public void setServProdName(String servProdName) {
        ServProdName = servProdName;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getEmployeeList() {
        return EmployeeList;
    }

    public void setEmployeeList(String employeeList) {
        EmployeeList = employeeList;
    }

    public String getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(String isDelete) {
        IsDelete = isDelete;
    }

    public void setConsumptionId(String ConsumptionId) {
        this.ConsumptionId = ConsumptionId;
    }

    public String getConsumptionId() {
        return ConsumptionId;
    }

    public void setConsumptionCode(String ConsumptionCode) {
        this.ConsumptionCode = ConsumptionCode;
    }

    public String getConsumptionCode() {
        return ConsumptionCode;
    }

    public void setConsumptionType(String ConsumptionType) {
        this.ConsumptionType = ConsumptionType;
    }

    public String getConsumptionType() {
        return ConsumptionType;
    }

    /**
     * Stored as given; a value that is not numeric is accepted here and fails only where a caller
     * converts it.
     */
    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getPrice() {
        return Price;
    }

    public void setCustomerCode(String CustomerCode) {
        this.CustomerCode = CustomerCode;
    }

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setShopCode(String ShopCode) {
        this.ShopCode = ShopCode;
    }

    public String getShopCode() {
        return ShopCode;
    }

    /**
     * Writes only _prddc_ShopName; getShopName and getC_prddc_ShopName keep their own values.
     */
    public void set_prddc_ShopName(String _prddc_ShopName) {
        this._prddc_ShopName = _prddc_ShopName;
    }

    public String get_prddc_ShopName() {
        return _prddc_ShopName;
    }

    public void setCompanyCode(String CompanyCode) {
        this.CompanyCode = CompanyCode;
    }

    public String getCompanyCode() {
        return CompanyCode;
    }

    public void setIsPay(String IsPay) {
        this.IsPay = IsPay;
    }

    public String getIsPay() {
        return IsPay;
    }

    /**
     * Accepts null; getState is the point where null is turned into "".
     */
    public void setState(String State) {
        this.State = State;
    }

    /**
     * Lazily replaces null with "" and writes it back, so the first call changes the object.
     * Example: with State null, getState returns "", and from then on the field itself holds "",
     * so code reading it directly sees "" instead of null. A later setState(null) restores null
     * until getState runs again.
     */
    public String getState() {
        if (State == null) {
            State = "";
        }
        return State;
    }

    public void setTmp_PersonalWorkState(String Tmp_PersonalWorkState) {
        this.Tmp_PersonalWorkState = Tmp_PersonalWorkState;
    }

    public String getTmp_PersonalWorkState() {
        return Tmp_PersonalWorkState;
    }

    public void setCarId(String CarId) {
        this.CarId = CarId;
    }

    public String getCarId() {
        return CarId;
    }

    public void set_srddc_CarCode(String _srddc_CarCode) {
        this._srddc_CarCode = _srddc_CarCode;
    }

    /**
     * Returns null when unset, unlike getC_srddc_CarCode, which maps null to "".
     */
    public String get_srddc_CarCode() {
        return _srddc_CarCode;
    }

    /**
     * The labour and parts discount rates are kept as text and may be null, so price calculations
     * must parse them and handle absence.
     */
    public void set_srddc_ProRate(String _srddc_ProRate) {
        this._srddc_ProRate = _srddc_ProRate;
    }

    public String get_srddc_ProRate() {
        return _srddc_ProRate;
    }

    public void set_srddc_SerRate(String _srddc_SerRate) {
        this._srddc_SerRate = _srddc_SerRate;
    }

    public String get_srddc_SerRate() {
        return _srddc_SerRate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateUser(String CreateUser) {
        this.CreateUser = CreateUser;
    }

    public String getCreateUser() {
        return CreateUser;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    /**
     * Maps null to "" only in the returned value; unlike getState, it leaves the field null.
     */
    public String getRemark() {
        return (Remark == null) ? "" : Remark;
    }

    public void set_prddc_ServiceHotline(String _prddc_ServiceHotline) {
        this._prddc_ServiceHotline = _prddc_ServiceHotline;
    }

    public String get_prddc_ServiceHotline() {
        return _prddc_ServiceHotline;
    }

    public void set_prddc_ShopAddress(String _prddc_ShopAddress) {
        this._prddc_ShopAddress = _prddc_ShopAddress;
    }

    public String get_prddc_ShopAddress() {
        return _prddc_ShopAddress;
    }

    public void set_prddc_CustomerName(String _prddc_CustomerName) {
        this._prddc_CustomerName = _prddc_CustomerName;
    }

    public String get_prddc_CustomerName() {
        return _prddc_CustomerName;
    }

    public void set_srddc_CarOwnerName(String _srddc_CarOwnerName) {
        this._srddc_CarOwnerName = _srddc_CarOwnerName;
    }

    public String get_srddc_CarOwnerName() {
        return _srddc_CarOwnerName;
    }

    public void set_srddc_CarOwnerMobilePhone(String _srddc_CarOwnerMobilePhone) {
        this._srddc_CarOwnerMobilePhone = _srddc_CarOwnerMobilePhone;
    }

    public String get_srddc_CarOwnerMobilePhone() {
        return _srddc_CarOwnerMobilePhone;
    }

    public void set_prddc_SettleAccountsOptionManName(String _prddc_SettleAccountsOptionManName) {
        this._prddc_SettleAccountsOptionManName = _prddc_SettleAccountsOptionManName;
    }

    public String get_prddc_SettleAccountsOptionManName() {
        return _prddc_SettleAccountsOptionManName;
    }

    public String getMembershipCardCode() {
        return MembershipCardCode;
    }

    public void setMembershipCardCode(String membershipCardCode) {
        MembershipCardCode = membershipCardCode;
    }

    public String getComTime() {
        return ComTime;
    }

    public void setComTime(String comTime) {
        ComTime = comTime;
    }

    public String getWorkTime() {
        return WorkTime;
    }

    public void setWorkTime(String workTime) {
        WorkTime = workTime;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String updateDate) {
        UpdateDate = updateDate;
    }

    public String getFetchDate() {
        return FetchDate;
    }

    public void setFetchDate(String fetchDate) {
        FetchDate = fetchDate;
    }

    public String getCusAppraise() {
        return CusAppraise;
    }

    public void setCusAppraise(String cusAppraise) {
        CusAppraise = cusAppraise;
    }

    public String getAdvice() {
        return Advice;
    }

    public void setAdvice(String advice) {
        Advice = advice;
    }

    public String getResponsibleId() {
        return ResponsibleId;
    }

    public void setResponsibleId(String responsibleId) {
        ResponsibleId = responsibleId;
    }

    public String getSettleAccountsOptionManID() {
        return SettleAccountsOptionManID;
    }

    public void setSettleAccountsOptionManID(String settleAccountsOptionManID) {
        SettleAccountsOptionManID = settleAccountsOptionManID;
    }

    public String getIsRefund() {
        return IsRefund;
    }

    public void setIsRefund(String isRefund) {
        IsRefund = isRefund;
    }

    public String getDeliveryTime() {
        return DeliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        DeliveryTime = deliveryTime;
    }

    /**
     * The validity period is text; no date parsing or comparison happens here.
     */
    public String get_prddc_MemberCardValidPeriod() {
        return _prddc_MemberCardValidPeriod;
    }

    public void set_prddc_MemberCardValidPeriod(String _prddc_MemberCardValidPeriod) {
        this._prddc_MemberCardValidPeriod = _prddc_MemberCardValidPeriod;
    }

    public String getC_prddc_ShopName() {
        return C_prddc_ShopName;
    }

    public void setC_prddc_ShopName(String c_prddc_ShopName) {
        C_prddc_ShopName = c_prddc_ShopName;
    }

    public String getC_srddc_ProRate() {
        return C_srddc_ProRate;
    }

    public void setC_srddc_ProRate(String c_srddc_ProRate) {
        C_srddc_ProRate = c_srddc_ProRate;
    }

    public String getC_srddc_SerRate() {
        return C_srddc_SerRate;
    }

    public void setC_srddc_SerRate(String c_srddc_SerRate) {
        C_srddc_SerRate = c_srddc_SerRate;
    }

    public String getC_prddc_SettleAccountsOptionManName() {
        return C_prddc_SettleAccountsOptionManName;
    }

    public void setC_prddc_SettleAccountsOptionManName(String c_prddc_SettleAccountsOptionManName) {
        C_prddc_SettleAccountsOptionManName = c_prddc_SettleAccountsOptionManName;
    }

    public String getC_prddc_ServiceHotline() {
        return C_prddc_ServiceHotline;
    }

    public void setC_prddc_ServiceHotline(String c_prddc_ServiceHotline) {
        C_prddc_ServiceHotline = c_prddc_ServiceHotline;
    }

    public String getC_prddc_ShopAddress() {
        return C_prddc_ShopAddress;
    }

    public void setC_prddc_ShopAddress(String c_prddc_ShopAddress) {
        C_prddc_ShopAddress = c_prddc_ShopAddress;
    }

    public String getC_prddc_CustomerName() {
        return C_prddc_CustomerName;
    }

    public void setC_prddc_CustomerName(String c_prddc_CustomerName) {
        C_prddc_CustomerName = c_prddc_CustomerName;
    }

    /**
     * Returns "" instead of null, so callers can concatenate or compare without a null check; the
     * field itself stays null.
     */
    public String getC_srddc_CarCode() {
        return (C_srddc_CarCode == null) ? "" : C_srddc_CarCode;
    }

    public void setC_srddc_CarCode(String c_srddc_CarCode) {
        C_srddc_CarCode = c_srddc_CarCode;
    }

    public String getC_srddc_CarOwnerName() {
        return C_srddc_CarOwnerName;
    }

    public void setC_srddc_CarOwnerName(String c_srddc_CarOwnerName) {
        C_srddc_CarOwnerName = c_srddc_CarOwnerName;
    }

    public String getC_srddc_CarOwnerMobilePhone() {
        return C_srddc_CarOwnerMobilePhone;
    }

    public void setC_srddc_CarOwnerMobilePhone(String c_srddc_CarOwnerMobilePhone) {
        C_srddc_CarOwnerMobilePhone = c_srddc_CarOwnerMobilePhone;
    }

    public String getC_prddc_MemberCardValidPeriod() {
        return C_prddc_MemberCardValidPeriod;
    }

    public void setC_prddc_MemberCardValidPeriod(String c_prddc_MemberCardValidPeriod) {
        C_prddc_MemberCardValidPeriod = c_prddc_MemberCardValidPeriod;
    }

    public String getWorkerName() {
        return WorkerName;
    }

    public void setWorkerName(String workerName) {
        WorkerName = workerName;
    }

    /**
     * SalesMan and SalesManName are set independently, so nothing keeps the id and the name
     * consistent with each other.
     */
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

    /**
     * Mileage and fuel level are text, with no range check: a fuel value outside 0–100 or a
     * negative mileage is stored as given.
     */
    public String getCurrentMileage() {
        return CurrentMileage;
    }

    public void setCurrentMileage(String currentMileage) {
        CurrentMileage = currentMileage;
    }

    public String getCurrentOilMass() {
        return CurrentOilMass;
    }

    public void setCurrentOilMass(String currentOilMass) {
        CurrentOilMass = currentOilMass;
    }

    /**
     * Uses the is-prefix convention for a boolean property, unlike the get-prefixed boolean
     * getters in Customer; it is false until set.
     */
    public boolean isInvoiceStatus() {
        return InvoiceStatus;
    }

    public void setInvoiceStatus(boolean invoiceStatus) {
        InvoiceStatus = invoiceStatus;
    }

    public String getInvoiceTitle() {
        return InvoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        InvoiceTitle = invoiceTitle;
    }

    /**
     * Not tied to InvoiceStatus, so an amount can be present while InvoiceStatus is still false.
     */
    public String getInvoiceAmount() {
        return InvoiceAmount;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        InvoiceAmount = invoiceAmount;
    }

    public String getFAmount() {
        return FAmount;
    }

    /**
     * Like setVINCode, the parameter shares the field name, so this. is what makes the assignment
     * reach the field.
     */
    public void setFAmount(String FAmount) {
        this.FAmount = FAmount;
    }

    public String getOAmount() {
        return OAmount;
    }

    public void setOAmount(String OAmount) {
        this.OAmount = OAmount;
    }

    /**
     * CreateId and CreateName are separate from CreateUser; setting one leaves the others
     * unchanged.
     */
    public String getCreateId() {
        return CreateId;
    }

    public void setCreateId(String createId) {
        CreateId = createId;
    }

    public String getCreateName() {
        return CreateName;
    }

    public void setCreateName(String createName) {
        CreateName = createName;
    }

    /**
     * Returns 0 when never set, since int fields default to zero.
     */
    public int getOrderLabel() {
        return OrderLabel;
    }

    public void setOrderLabel(int orderLabel) {
        OrderLabel = orderLabel;
    }
}
