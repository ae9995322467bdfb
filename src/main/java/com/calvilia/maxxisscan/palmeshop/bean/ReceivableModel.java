/*
 * Holds one receivable order for a customer: order and credit-order identifiers, customer and
 * vehicle details, several amounts as strings, a creation time, and lists of payment records and
 * order items. Accessors assign and return values unchanged, except the creation-time getter,
 * which takes a mode argument and can pass the stored string through a date utility before
 * returning it.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import com.calvilia.maxxisscan.utils.Utils;

import java.io.Serializable;
import java.util.List;

/**
 * 应收款model
 */
public class ReceivableModel implements Serializable {
	private static final long serialVersionUID = 6543049814681942765L;
	
	private String OrderCode; // 订单号
	private String ConsumerId;// 客户ID
	private String ConsumerName; // 客户名称
	private String Mobile; //客户电话
	private String CarCode; //车牌号
	/**
	 * The two lists are returned exactly as set; unlike a lazily created list, they stay null
	 * until a setter supplies one.
	 */
	private List<PayRecord> PayRecord; //订单支付情况
	private List<OrderItem> OrderItem; //订单商品信息
	/**
	 * OrderAmount, Amount, NoPayAmount and PayAmount are independent strings; nothing here derives
	 * the unpaid amount from the others, so they can disagree.
	 */
	private String OrderAmount;
	private String Amount;
	private String NoPayAmount;
	private String OrderId;
	private String CardCode;
	private String PayStatus;
	private String PayAmount;
	private String CreditOrderId;
	private String CreditOrderCode;
	private String CreateTime;
	
	public String getCreditOrderId() {
		return CreditOrderId;
	}

	public void setCreditOrderId(String creditOrderId) {
		CreditOrderId = creditOrderId;
	}

	public String getCreditOrderCode() {
		return CreditOrderCode;
	}

	public void setCreditOrderCode(String creditOrderCode) {
		CreditOrderCode = creditOrderCode;
	}

	public String getOrderCode() {
		return OrderCode;
	}

	public void setOrderCode(String orderCode) {
		OrderCode = orderCode;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getPayStatus() {
		return PayStatus;
	}

	public void setPayStatus(String payStatus) {
		PayStatus = payStatus;
	}

	public String getPayAmount() {
		return PayAmount;
	}

	public void setPayAmount(String payAmount) {
		PayAmount = payAmount;
	}

	public String getNoPayAmount() {
		return NoPayAmount;
	}

	public void setNoPayAmount(String noPayAmount) {
		NoPayAmount = noPayAmount;
	}

	public String getOrderAmount() {
		return OrderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		OrderAmount = orderAmount;
	}

	public String getConsumerName() {
		return ConsumerName;
	}

	public void setConsumerName(String consumerName) {
		ConsumerName = consumerName;
	}

	public String getCarCode() {
		return CarCode;
	}

	public void setCarCode(String carCode) {
		CarCode = carCode;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	/**
	 * A mode of 1 returns the stored string unchanged; any other value, e.g. 0 or 2, returns
	 * Utils.getYYYYMMDD applied to that string instead, so callers choose raw or reformatted
	 * output on every call.
	 */
	public String getCreateTime(int values) {
		if(values==1){
			return CreateTime;
		}
		else {
			return Utils.getYYYYMMDD(CreateTime);
		}

	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public List<OrderItem> getOrderItem() {
		return OrderItem;
	}

	public void setOrderItem(List<OrderItem> orderItem) {
		OrderItem = orderItem;
	}

	public List<PayRecord> getPayRecord() {
		return PayRecord;
	}

	public void setPayRecord(List<PayRecord> payRecord) {
		PayRecord = payRecord;
	}

	public String getOrderId() {
		return OrderId;
	}

	public void setOrderId(String orderId) {
		OrderId = orderId;
	}

	public String getConsumerId() {
		return ConsumerId;
	}

	public void setConsumerId(String consumerId) {
		ConsumerId = consumerId;
	}

	public String getCardCode() {
		return CardCode;
	}

	public void setCardCode(String cardCode) {
		CardCode = cardCode;
	}
	
}
