/*
 * Holds one settlement record as a plain mutable bean: each private field has a public getter and
 * setter that only read or overwrite it, with no validation, parsing or cross-field logic. Money
 * amounts, times, flags and identifiers are all kept as text, apart from the int Kind and the
 * boolean InvoiceStatus. So a value such as "12.50" comes back exactly as stored, and a blank or
 * non-numeric string is accepted. Related fields, such as the received amounts or IsInvoiced and
 * InvoiceStatus, are set independently and never kept in step here, so whoever fills the record
 * decides how they agree. The class does not override equals, hashCode or toString, so two records
 * with identical values are still unequal distinct objects.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

/**
 * Only the implicit no-argument constructor exists. Every field therefore starts at its Java
 * default (null for the strings, false for InvoiceStatus) except Kind, and a caller fills the
 * record through the setters in any order.
 */
public class EShop_Finance_SettleAccountsRecords {

	/**
	 * Exposed through getID and setID. Under JavaBeans naming the property stays "ID" because its
	 * first two letters are capitals, while CarId below becomes the property "carId", so the
	 * capitalised field names do not match the property names the accessors imply.
	 */
	private String ID;
	private String CarId;
	private String CarCode;
	private String ReceiveSource;


	//临时车打印用
	private String _cpt_ServiceMoney;
	/**
	 * The service, parts and other money fields are separate strings; nothing in this class adds
	 * them up or checks them against Receivable.
	 */
	private String _cpt_PartsMoney;
	private String _cpt_OtherMoney;
	/**
	 * TableName and EntityID are stored as given; nothing here resolves them to another record or
	 * checks that they belong together.
	 */
	private String TableName;
	private String EntityID;
	//临时车打印用 over

	private String _prddc_BusinessSheetNum;

	/**
	 * Receivable, _cpt_ThisTimeReceive and LastTotalReceive are independent strings: if a caller
	 * stores 100, 60 and 30, the class keeps all three as given and computes no balance or total
	 * from them.
	 */
	private String Receivable;
	private String _cpt_ThisTimeReceive;
	private String LastTotalReceive;
	/**
	 * The per-channel amounts from here on (cash, bank card, member card, and later the transfer
	 * and third-party sums) are never summed or compared with _cpt_ThisTimeReceive in this class.
	 */
	private String CashReceive;
	private String BankCardReceive;
	private String MemberCardReceive;
	private String MemberCode;
	private String CustomerCode;
	private String CustomerName;
	private String ConsumptionCouponDiscount;
	private String ConsumptionCouponName;
	private String ConsumptionCouponCode;
	private String HangingPayMoney;
	/**
	 * The authorizer ID and name are not required when DiscountMoney is set; any combination,
	 * including all three null, is accepted.
	 */
	private String DiscountMoney;
	private String DiscountAuthorizerID;
	private String DiscountAuthorizerName;
	private String SettleAccountsManID;//结算人ID
	private String SettleAccountsManName;//结算人
	private String InputTime;//录入时间
	private String IsInvoiced;//是否开票
	private String InvoicedMoney;//已开票金额
	/**
	 * Unlike the other fields, Kind is a primitive int that starts at 1. A record whose setKind is
	 * never called still reports 1 rather than 0, and the value can never be null.
	 */
	private int Kind = 1;//结算类型
	private String BpExpend;//储备金使用

	private String _prddc_ShopCode;
	private String _prddc_CompanyCode;

	private String CheckType;//验证类型
	/**
	 * CheckSum is only stored: this class neither computes it from the other fields nor verifies
	 * it. Changing an amount after setting it leaves the stored checksum unchanged.
	 */
	private String CheckSum;//校验和
    private String LongestPayMoney;// 花呗支付款项
	private String ThirdPartyName;   //第三方支付名称
	private String ThirdPartyAccount;  //第三方账户
	private String ThirdPartyBusinessNumber;   //第三方交易号
	private String ThirdPartyPaySum;   //第三方支付总和
	private String ThirdPartyPayTime;   //第三方支付时间
	/**
	 * Stored as text, so the setter accepts any string; nothing here limits it to the two kinds
	 * named in its comment.
	 */
	private String CashierType ;//收银类型 1.系统收银,2.第三方收银
	private String Remark ; // 结算挂账单 备注
	private String Cashier ; // 收银员
	private String CashTime ; // 收银时间
	private String AccountLabelId ; // 结算挂账单 ID  -自定义表单使用
	private String AccountLabelName ; // 结算挂账单 NAME  -自定义表单使用
	/**
	 * TransferReceive and TransReceive are separate fields with their own accessors; writing one
	 * leaves the other unchanged.
	 */
	private String TransferReceive;//转账金额
	private String TransReceive;//转账金额（新）
	private String SingleDiscount;//单品折扣
	/**
	 * A primitive boolean that is read through isInvoiceStatus and defaults to false, while
	 * IsInvoiced above is a String. The two are never synchronised, so they can report different
	 * invoicing states for the same record.
	 */
	private boolean InvoiceStatus;//是否开票
	private String InvoiceTitle;//发票抬头
	private String InvoiceAmount;//发票金额
	private String TaxNo;

	/**
	 * Reads PayRemark, which is declared below these accessors; Java lets a method use a field
	 * declared later in the class, so this order has no effect.
	 */
	public String getPayRemark() {
		return PayRemark;
	}

	public void setPayRemark(String payRemark) {
		PayRemark = payRemark;
	}

	private String PayRemark;//结算挂账单 支付备注

	public int getKind() {
		return Kind;
	}

	public void setKind(int kind) {
		Kind = kind;
	}

	public String getBpExpend() {
		return BpExpend;
	}

	public void setBpExpend(String bpExpend) {
		BpExpend = bpExpend;
	}

	/**
	 * Each setter assigns the reference it receives without copying, trimming or checking it.
	 * Passing null clears the field, and the matching getter then returns null.
	 */
	public void setID(String ID) {
		this.ID = ID;
	}
	public String getID() {
		return this.ID;
	}
	public void setCarId(String CarId) {
		this.CarId = CarId;
	}
	public String getCarId() {
		return this.CarId;
	}
	public void setCarCode(String CarCode) {
		this.CarCode = CarCode;
	}
	public String getCarCode() {
		return this.CarCode;
	}
	public void setReceiveSource(String ReceiveSource) {
		this.ReceiveSource = ReceiveSource;
	}
	public String getReceiveSource() {
		return this.ReceiveSource;
	}
	public void set_cpt_ServiceMoney(String _cpt_ServiceMoney) {
		this._cpt_ServiceMoney = _cpt_ServiceMoney;
	}
	public String get_cpt_ServiceMoney() {
		return this._cpt_ServiceMoney;
	}
	public void set_cpt_PartsMoney(String _cpt_PartsMoney) {
		this._cpt_PartsMoney = _cpt_PartsMoney;
	}
	public String get_cpt_PartsMoney() {
		return this._cpt_PartsMoney;
	}
	public void set_cpt_OtherMoney(String _cpt_OtherMoney) {
		this._cpt_OtherMoney = _cpt_OtherMoney;
	}
	public String get_cpt_OtherMoney() {
		return this._cpt_OtherMoney;
	}
	public void setTableName(String TableName) {
		this.TableName = TableName;
	}
	public String getTableName() {
		return this.TableName;
	}
	public void setEntityID(String EntityID) {
		this.EntityID = EntityID;
	}
	public String getEntityID() {
		return this.EntityID;
	}
	public void set_prddc_BusinessSheetNum(String _prddc_BusinessSheetNum) {
		this._prddc_BusinessSheetNum = _prddc_BusinessSheetNum;
	}
	public String get_prddc_BusinessSheetNum() {
		return this._prddc_BusinessSheetNum;
	}
	public void setReceivable(String Receivable) {
		this.Receivable = Receivable;
	}
	public String getReceivable() {
		return this.Receivable;
	}
	public void set_cpt_ThisTimeReceive(String _cpt_ThisTimeReceive) {
		this._cpt_ThisTimeReceive = _cpt_ThisTimeReceive;
	}
	public String get_cpt_ThisTimeReceive() {
		return this._cpt_ThisTimeReceive;
	}
	public void setLastTotalReceive(String LastTotalReceive) {
		this.LastTotalReceive = LastTotalReceive;
	}
	public String getLastTotalReceive() {
		return this.LastTotalReceive;
	}
	public void setCashReceive(String CashReceive) {
		this.CashReceive = CashReceive;
	}
	public String getCashReceive() {
		return this.CashReceive;
	}
	public void setBankCardReceive(String BankCardReceive) {
		this.BankCardReceive = BankCardReceive;
	}
	public String getBankCardReceive() {
		return this.BankCardReceive;
	}
	public void setMemberCardReceive(String MemberCardReceive) {
		this.MemberCardReceive = MemberCardReceive;
	}
	public String getMemberCardReceive() {
		return this.MemberCardReceive;
	}
	public void setMemberCode(String MemberCode) {
		this.MemberCode = MemberCode;
	}
	public String getMemberCode() {
		return this.MemberCode;
	}
	public void setCustomerCode(String CustomerCode) {
		this.CustomerCode = CustomerCode;
	}
	public String getCustomerCode() {
		return this.CustomerCode;
	}
	public void setCustomerName(String CustomerName) {
		this.CustomerName = CustomerName;
	}
	public String getCustomerName() {
		return this.CustomerName;
	}
	public void setConsumptionCouponDiscount(String ConsumptionCouponDiscount) {
		this.ConsumptionCouponDiscount = ConsumptionCouponDiscount;
	}
	public String getConsumptionCouponDiscount() {
		return this.ConsumptionCouponDiscount;
	}
	public void setConsumptionCouponName(String ConsumptionCouponName) {
		this.ConsumptionCouponName = ConsumptionCouponName;
	}
	public String getConsumptionCouponName() {
		return this.ConsumptionCouponName;
	}
	public void setConsumptionCouponCode(String ConsumptionCouponCode) {
		this.ConsumptionCouponCode = ConsumptionCouponCode;
	}
	public String getConsumptionCouponCode() {
		return this.ConsumptionCouponCode;
	}
	public void setHangingPayMoney(String HangingPayMoney) {
		this.HangingPayMoney = HangingPayMoney;
	}
	public String getHangingPayMoney() {
		return this.HangingPayMoney;
	}
	public void setDiscountMoney(String DiscountMoney) {
		this.DiscountMoney = DiscountMoney;
	}
	public String getDiscountMoney() {
		return this.DiscountMoney;
	}
	public void setDiscountAuthorizerID(String DiscountAuthorizerID) {
		this.DiscountAuthorizerID = DiscountAuthorizerID;
	}
	public String getDiscountAuthorizerID() {
		return this.DiscountAuthorizerID;
	}
	public void setDiscountAuthorizerName(String DiscountAuthorizerName) {
		this.DiscountAuthorizerName = DiscountAuthorizerName;
	}
	public String getDiscountAuthorizerName() {
		return this.DiscountAuthorizerName;
	}
	public void setSettleAccountsManID(String SettleAccountsManID) {
		this.SettleAccountsManID = SettleAccountsManID;
	}
	public String getSettleAccountsManID() {
		return this.SettleAccountsManID;
	}
	public void setSettleAccountsManName(String SettleAccountsManName) {
		this.SettleAccountsManName = SettleAccountsManName;
	}
	public String getSettleAccountsManName() {
		return this.SettleAccountsManName;
	}
	public void setInputTime(String InputTime) {
		this.InputTime = InputTime;
	}
	public String getInputTime() {
		return this.InputTime;
	}
	public void setIsInvoiced(String IsInvoiced) {
		this.IsInvoiced = IsInvoiced;
	}
	public String getIsInvoiced() {
		return this.IsInvoiced;
	}
	public void setInvoicedMoney(String InvoicedMoney) {
		this.InvoicedMoney = InvoicedMoney;
	}
	public String getInvoicedMoney() {
		return this.InvoicedMoney;
	}
	public void set_prddc_ShopCode(String _prddc_ShopCode) {
		this._prddc_ShopCode = _prddc_ShopCode;
	}
	public String get_prddc_ShopCode() {
		return this._prddc_ShopCode;
	}
	public void set_prddc_CompanyCode(String _prddc_CompanyCode) {
		this._prddc_CompanyCode = _prddc_CompanyCode;
	}
	public String get_prddc_CompanyCode() {
		return this._prddc_CompanyCode;
	}

	public String getCheckType() {
		return CheckType;
	}

	public void setCheckType(String checkType) {
		CheckType = checkType;
	}

	public String getCheckSum() {
		return CheckSum;
	}

	public void setCheckSum(String checkSum) {
		CheckSum = checkSum;
	}

	public String getLongestPayMoney() {
		return LongestPayMoney;
	}

	public void setLongestPayMoney(String longestPayMoney) {
		LongestPayMoney = longestPayMoney;
	}

	public String getThirdPartyName() {
		return ThirdPartyName;
	}

	public void setThirdPartyName(String thirdPartyName) {
		ThirdPartyName = thirdPartyName;
	}

	public String getThirdPartyAccount() {
		return ThirdPartyAccount;
	}

	public void setThirdPartyAccount(String thirdPartyAccount) {
		ThirdPartyAccount = thirdPartyAccount;
	}

	public String getThirdPartyBusinessNumber() {
		return ThirdPartyBusinessNumber;
	}

	public void setThirdPartyBusinessNumber(String thirdPartyBusinessNumber) {
		ThirdPartyBusinessNumber = thirdPartyBusinessNumber;
	}

	public String getThirdPartyPaySum() {
		return ThirdPartyPaySum;
	}

	public void setThirdPartyPaySum(String thirdPartyPaySum) {
		ThirdPartyPaySum = thirdPartyPaySum;
	}

	public String getThirdPartyPayTime() {
		return ThirdPartyPayTime;
	}

	public void setThirdPartyPayTime(String thirdPartyPayTime) {
		ThirdPartyPayTime = thirdPartyPayTime;
	}

	public String getCashierType() {
		return CashierType;
	}

	public void setCashierType(String cashierType) {
		CashierType = cashierType;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getCashier() {
		return Cashier;
	}

	public void setCashier(String cashier) {
		Cashier = cashier;
	}

	public String getCashTime() {
		return CashTime;
	}

	public void setCashTime(String cashTime) {
		CashTime = cashTime;
	}

	public String getAccountLabelId() {
		return AccountLabelId;
	}

	public void setAccountLabelId(String accountLabelId) {
		AccountLabelId = accountLabelId;
	}

	public String getAccountLabelName() {
		return AccountLabelName;
	}

	public void setAccountLabelName(String accountLabelName) {
		AccountLabelName = accountLabelName;
	}

	public String getTransferReceive() {
		return TransferReceive;
	}

	public void setTransferReceive(String transferReceive) {
		TransferReceive = transferReceive;
	}

	public String getTransReceive() {
		return TransReceive;
	}

	public void setTransReceive(String transReceive) {
		TransReceive = transReceive;
	}


	public String getSingleDiscount() {
		return SingleDiscount;
	}

	public void setSingleDiscount(String singleDiscount) {
		SingleDiscount = singleDiscount;
	}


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

	public String getInvoiceAmount() {
		return InvoiceAmount;
	}

	public void setInvoiceAmount(String invoiceAmount) {
		InvoiceAmount = invoiceAmount;
	}

	/**
	 * TaxNo, InvoiceTitle and InvoiceAmount are stored with no link to InvoiceStatus or
	 * InvoicedMoney, so they may hold values while InvoiceStatus is false.
	 */
	public String getTaxNo() {
		return TaxNo;
	}

	public void setTaxNo(String taxNo) {
		TaxNo = taxNo;
	}
}
