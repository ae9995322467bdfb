/*
 * Holds a settlement record with most of the same text fields and accessors as
 * EShop_Finance_SettleAccountsRecords, plus a list of ProdItemCy items and an IsWithhold text
 * flag. Like that class, it is a mutable bean whose getters and setters only read or overwrite a
 * field, with no parsing, validation or arithmetic, so amounts such as "12.50" come back as
 * stored. It lacks Kind, BpExpend, PayRemark, SingleDiscount and the invoice-detail fields. The
 * two classes share no supertype, so one cannot be passed where the other is expected.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so every field begins null except IsWithhold,
 * which begins as the text "true".
 */
public class EShop_Finance_SettleAccountsRecords_Cydk {

	private String ID;
	private String CarId;
	private String CarCode;
	/**
	 * Held as text; the setter accepts any string, not just the two sources listed in the comment.
	 */
	private String ReceiveSource;//   订单来源 （1.前台；2.预约单）

	//临时车打印用
	private String _cpt_ServiceMoney;
	/**
	 * The three money fields, TableName and EntityID are stored separately; nothing here sums the
	 * amounts or checks them against Receivable.
	 */
	private String _cpt_PartsMoney;
	private String _cpt_OtherMoney;
	private String TableName;
	private String EntityID;
	//临时车打印用 over

	private String _prddc_BusinessSheetNum;// 单据编号

	/**
	 * Receivable, _cpt_ThisTimeReceive and LastTotalReceive are not derived from each other:
	 * storing 100, 60 and 30 leaves all three as given, and no outstanding balance is computed.
	 */
	private String Receivable;// 应收
	private String _cpt_ThisTimeReceive;//本次实收
	private String LastTotalReceive;//上次累计实收
	/**
	 * The payment-channel amounts from here on, including the transfer and third-party sums
	 * further down, are never added together or compared with _cpt_ThisTimeReceive in this class.
	 */
	private String CashReceive;// 现金
	private String BankCardReceive;// 银行刷卡
	private String MemberCardReceive; // 会员刷卡
	private String MemberCode;// 会员卡号
	private String CustomerCode;// 客户代码
	private String CustomerName;// 客户名称
	private String ConsumptionCouponDiscount;// 消费券折扣
	private String ConsumptionCouponName;// 消费券名称
	private String ConsumptionCouponCode;// 消费券代码
	private String HangingPayMoney;// 挂账-挂账记录ID
	/**
	 * Setting DiscountMoney does not require the authorizer ID or name; any combination, including
	 * all null, is accepted.
	 */
	private String DiscountMoney;// 抹零
	private String DiscountAuthorizerID;// 抹零授权者编号
	private String DiscountAuthorizerName;// 抹零授权者姓名
	private String SettleAccountsManID;// 结算人ID
	private String SettleAccountsManName;// 结算人
	private String InputTime;// 录入时间
	private String IsInvoiced;// 是否开票
	private String InvoicedMoney;// 已开票金额
	private String _prddc_ShopCode;

	private String _prddc_CompanyCode;

	private String CheckType;// 验证类型
	/**
	 * Only stored: nothing here computes or verifies this checksum. Changing an amount later
	 * leaves it as it was.
	 */
	private String CheckSum;// 校验和
	private String LongestPayMoney;// 花呗支付款项


	private String ThirdPartyName;   //第三方支付名称
	private String ThirdPartyAccount;  //第三方账户
	private String ThirdPartyBusinessNumber;   //第三方交易号
	private String ThirdPartyPaySum;   //第三方支付总和
	private String ThirdPartyPayTime;   //第三方支付时间
	/**
	 * Stored as text, so any string is accepted, not only the two kinds named in its comment.
	 */
	private String CashierType ;//收银类型 1.系统收银,2.第三方收银
	private String Remark;//备注
	private String Cashier;//收银员
	private String CashTime;//收银时间
	private String AccountLabelId;//结算挂账单 ID  -自定义表单使用
	private String AccountLabelName;//结算挂账单 NAME  -自定义表单使用
	/**
	 * TransferReceive and TransReceive have separate accessors, and writing one never updates the
	 * other.
	 */
	private String TransferReceive;//转账金额
	private String TransReceive;//转账金额（新）
	/**
	 * The field starts null, so getOrderProductWithholdList returns null rather than an empty list
	 * until the setter has been called.
	 */
	private List<ProdItemCy> OrderProductWithholdList;//结算商品清单
	/**
	 * A String rather than a boolean, holding the text "true" from construction. A test against it
	 * compares text, so "TRUE" or "True" would not match it under String.equals.
	 */
	private String IsWithhold="true";//是否占用成功

	public List<ProdItemCy> getOrderProductWithholdList() {
		return OrderProductWithholdList;
	}

	/**
	 * Stores the caller's list reference rather than a copy. Later adds or removes made through
	 * that list also show up through the getter, and passing null clears it.
	 */
	public void setOrderProductWithholdList(List<ProdItemCy> orderProductWithholdList) {
		OrderProductWithholdList = orderProductWithholdList;
	}

	/**
	 * Each setter assigns the reference it receives without copying, trimming or checking, so
	 * passing null clears the field and the matching getter then returns null.
	 */
	public void setID(String ID) {
		this.ID = ID;
	}

	/**
	 * Under JavaBeans naming this getter gives the property "ID", because its first two letters
	 * are capitals, whereas getCarId gives "carId". The capitalised field names therefore differ
	 * from the property names the accessors imply.
	 */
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
}
