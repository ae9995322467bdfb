/*
 * Serializable holder for one order as a whole: its customer, car, shop and staff, amounts and
 * statuses kept as strings, invoice and signing data, display flags, and lists of SimpleOrderItem
 * lines, pay records and brought items. Nearly every member is a plain getter or setter over its
 * field, but two accessors add behaviour. getCreateTime(int) can reformat the stored creation time
 * through Utils.getYYYYMMDD, and getOrderExtend creates an empty OrderExtend on first use so
 * callers never receive null from it. Serializing an instance also writes every non-null nested
 * object, so each referenced type must itself be Serializable at that point or writing throws
 * NotSerializableException.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import com.calvilia.maxxisscan.utils.Utils;

import java.io.Serializable;
import java.util.List;

public class SimpleOrderModel implements Serializable{

	/**
	 * Fixed version id for Java serialization; altering it breaks reading instances written with
	 * the old value.
	 */
	private static final long serialVersionUID = 4157743635556750229L;
	/**
	 * Public with no accessor in this class, so callers read and write it directly; it starts
	 * false.
	 */
	public boolean isShow;
	private String OrderType;
	private String Amount;
	private String Station;
	private String CarBrand;
	private String CarModel;
	private String OrderId;
	private String OrderCode;
	private String PayStatus;
	private String ReceivableAmount;
	private String ReceivedAmount;
	private String Mobile;
	private String Status;
	private String ConsumerName;
	private String ConsumerId;
	private String CarCode;
	private String CarId;
	private String SalesMan;
	private String CreateTime;
	private String ShopId;
	private String ShopName;
	/**
	 * The order's lines; this list and the other lists are stored and returned by reference, so
	 * edits made through a getter change this order.
	 */
	private List<SimpleOrderItem> Items;
	private List<PayRecordModel> PayRecords;
	private String CustCardID;
	private String URemark;
	/**
	 * The field shares its type's name; inside getOrderExtend, new OrderExtend() still names the
	 * type because only a type can follow new.
	 */
	private OrderExtend OrderExtend;
	private String SalesManName;
	private String CurrentMileage;
	/**
	 * Also named like its element type; unlike OrderExtend it has no lazy default, so its getter
	 * can return null.
	 */
	private List<OrderBringItem> OrderBringItem;
	private String ChainId;
	/**
	 * Read through getInvoiceStatus rather than an is-prefixed getter; false until set.
	 */
	private boolean InvoiceStatus;
	private String InvoiceTitle;
	private String InvoiceAmount;
	private String FAmount;
	private String OAmount;
	private String CurrentOilMass;
	private String CreateUser;
	private String CashierName;//收银人
	private String CashTime;//收银时间
	private String CardCode;
	private String CreateName;
	private boolean IsOtherAmount;
	private String PayRemark;
	/**
	 * Stored as an int code with default 0; no values are checked here.
	 */
	private int SignStatus;
	private String OrderTipStr;
	private String AnXinOrderQRCodeStr;//工单二维码
	private boolean IsShowAnXinOrderQRCode;
	private boolean IsShowResetOrder;
	private String VINCode;//底盘号
	/**
	 * Vehicle type object, held by reference and null until set.
	 */
	private ConsumerCarTypeEntry CarType;
	
	
	public ConsumerCarTypeEntry getCarType() {
		return CarType;
	}
	public void setCarType(ConsumerCarTypeEntry carType) {
		CarType = carType;
	}
	public String getPayRemark() {
		return PayRemark;
	}
	public void setPayRemark(String payRemark) {
		PayRemark = payRemark;
	}
	public int getSignStatus() {
		return SignStatus;
	}
	public void setSignStatus(int signStatus) {
		SignStatus = signStatus;
	}
	public String getOrderTipStr() {
		return OrderTipStr;
	}
	public void setOrderTipStr(String orderTipStr) {
		OrderTipStr = orderTipStr;
	}
	public String getAnXinOrderQRCodeStr() {
		return AnXinOrderQRCodeStr;
	}
	public void setAnXinOrderQRCodeStr(String anXinOrderQRCodeStr) {
		AnXinOrderQRCodeStr = anXinOrderQRCodeStr;
	}
	public boolean isShowAnXinOrderQRCode() {
		return IsShowAnXinOrderQRCode;
	}
	public void setShowAnXinOrderQRCode(boolean isShowAnXinOrderQRCode) {
		IsShowAnXinOrderQRCode = isShowAnXinOrderQRCode;
	}
	public boolean isShowResetOrder() {
		return IsShowResetOrder;
	}
	
	public void setShowResetOrder(boolean isShowResetOrder) {
		IsShowResetOrder = isShowResetOrder;
	}
	
	public String getVINCode() {
		return VINCode;
	}
	
	public void setVINCode(String vINCode) {
		VINCode = vINCode;
	}
	public String getOrderId() {
		return OrderId;
	}
	public void setOrderId(String orderId) {
		OrderId = orderId;
	}
	public String getOrderCode() {
		return OrderCode;
	}
	public void setOrderCode(String orderCode) {
		OrderCode = orderCode;
	}
	public String getPayStatus() {
		return PayStatus;
	}
	public void setPayStatus(String payStatus) {
		PayStatus = payStatus;
	}
	public String getReceivableAmount() {
		return ReceivableAmount;
	}
	public void setReceivableAmount(String receivableAmount) {
		ReceivableAmount = receivableAmount;
	}
	public String getReceivedAmount() {
		return ReceivedAmount;
	}
	public void setReceivedAmount(String receivedAmount) {
		ReceivedAmount = receivedAmount;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getConsumerName() {
		return ConsumerName;
	}
	public void setConsumerName(String consumerName) {
		ConsumerName = consumerName;
	}
	public String getConsumerId() {
		return ConsumerId;
	}
	public void setConsumerId(String consumerId) {
		ConsumerId = consumerId;
	}
	public String getCarCode() {
		return CarCode;
	}
	public void setCarCode(String carCode) {
		CarCode = carCode;
	}
	public String getCarId() {
		return CarId;
	}
	public void setCarId(String carId) {
		CarId = carId;
	}
	public String getSalesMan() {
		return SalesMan;
	}
	public void setSalesMan(String salesMan) {
		SalesMan = salesMan;
	}
	/**
	 * Returns the stored creation time untouched only when type is 1; any other type, such as 0 or
	 * 2, passes the stored string, even null, to Utils.getYYYYMMDD and returns that result.
	 */
	public String getCreateTime(int type) {
		return type == 1 ? CreateTime : Utils.getYYYYMMDD(CreateTime);
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getShopId() {
		return ShopId;
	}
	public void setShopId(String shopId) {
		ShopId = shopId;
	}
	public String getShopName() {
		return ShopName;
	}
	public void setShopName(String shopName) {
		ShopName = shopName;
	}
	public List<SimpleOrderItem> getItems() {
		return Items;
	}
	public void setItems(List<SimpleOrderItem> items) {
		Items = items;
	}
	public List<PayRecordModel> getPayRecords() {
		return PayRecords;
	}
	public void setPayRecords(List<PayRecordModel> payRecords) {
		PayRecords = payRecords;
	}
	/**
	 * The raw creation time, the same value getCreateTime(1) returns; a single setter serves both
	 * getters.
	 */
	public String getCreateTime() {
		return CreateTime;
	}
	public String getCustCardID() {
		return CustCardID;
	}
	public void setCustCardID(String custCardID) {
		CustCardID = custCardID;
	}
	public String getURemark() {
		return URemark;
	}
	public void setURemark(String uRemark) {
		URemark = uRemark;
	}
	public String getSalesManName() {
		return SalesManName;
	}
	public void setSalesManName(String salesManName) {
		SalesManName = salesManName;
	}
	public String getCurrentMileage() {
		return CurrentMileage;
	}
	public void setCurrentMileage(String currentMileage) {
		CurrentMileage = currentMileage;
	}
	/**
	 * Lazy default: the first call on a null field stores a new OrderExtend, so later calls return
	 * that same object and it is serialized with the order; passing null to setOrderExtend makes
	 * the next call create a fresh one.
	 */
	public OrderExtend getOrderExtend() {
		if(OrderExtend == null) {
			OrderExtend = new OrderExtend();
		}
		return OrderExtend;
	}
	public void setOrderExtend(OrderExtend orderExtend) {
		OrderExtend = orderExtend;
	}
	public List<OrderBringItem> getOrderBringItem() {
		return OrderBringItem;
	}
	public void setOrderBringItem(List<OrderBringItem> orderBringItem) {
		OrderBringItem = orderBringItem;
	}
	public String getChainId() {
		return ChainId;
	}
	public void setChainId(String chainId) {
		ChainId = chainId;
	}
	public boolean getInvoiceStatus() {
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
	public String getFAmount() {
		return FAmount;
	}
	public void setFAmount(String fAmount) {
		FAmount = fAmount;
	}
	public String getOAmount() {
		return OAmount;
	}
	public void setOAmount(String oAmount) {
		OAmount = oAmount;
	}
	public String getCurrentOilMass() {
		return CurrentOilMass;
	}
	public void setCurrentOilMass(String currentOilMass) {
		CurrentOilMass = currentOilMass;
	}
	public String getCreateUser() {
		return CreateUser;
	}
	public void setCreateUser(String createUser) {
		CreateUser = createUser;
	}
	public String getCashierName() {
		return CashierName;
	}
	public void setCashierName(String cashierName) {
		CashierName = cashierName;
	}
	public String getCashTime() {
		return CashTime;
	}
	public void setCashTime(String cashTime) {
		CashTime = cashTime;
	}
	public String getCardCode() {
		return CardCode;
	}
	public void setCardCode(String cardCode) {
		CardCode = cardCode;
	}
	public String getCreateName() {
		return CreateName;
	}
	public void setCreateName(String createName) {
		CreateName = createName;
	}
	/**
	 * Same get-prefix style as getInvoiceStatus for a boolean; false until set.
	 */
	public boolean getIsOtherAmount() {
		return IsOtherAmount;
	}
	public void setIsOtherAmount(boolean isOtherAmount) {
		IsOtherAmount = isOtherAmount;
	}
	public String getOrderType() {
		return OrderType;
	}
	public void setOrderType(String orderType) {
		OrderType = orderType;
	}
	public String getAmount() {
		return Amount;
	}
	public void setAmount(String amount) {
		Amount = amount;
	}
	/**
	 * Order-level station string, separate from the Station on each SimpleOrderItem; nothing here
	 * keeps the two in step.
	 */
	public String getStation() {
		return Station;
	}
	public void setStation(String station) {
		Station = station;
	}
	public String getCarBrand() {
		return CarBrand;
	}
	public void setCarBrand(String carBrand) {
		CarBrand = carBrand;
	}
	public String getCarModel() {
		return CarModel;
	}
	public void setCarModel(String carModel) {
		CarModel = carModel;
	}
}
