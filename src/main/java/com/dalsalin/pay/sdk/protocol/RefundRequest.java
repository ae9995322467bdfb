/*
 * A request to refund an earlier transaction. It names that transaction by orgTransId and adds an
 * external order number, an amount string and an operator id, on top of what BaseRequest supplies.
 * fastjson converts it to and from JSON.
 */
package com.dalsalin.pay.sdk.protocol;

import com.alibaba.fastjson.JSON;

public class RefundRequest extends BaseRequest {

	/**
	 * 外部订单号
	 */
	public String orderNo;

	/**
	 * 原交易号
	 */
	public String orgTransId;

	/**
	 * 金额
	 */
	public String transAmount;
	
	/**
	 * 操作员工号
	 */
	private String operatorId;

	public static RefundRequest parse(String content) {
		return JSON.parseObject(content, RefundRequest.class);
	}

	public static String parse(RefundRequest content) {
		return JSON.toJSONString(content);
	}

	/**
	 * operatorId is the only private field, so outside code and JSON binding reach it through this
	 * getter and setOperatorId.
	 */
	public String getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrgTransId() {
		return orgTransId;
	}

	public void setOrgTransId(String orgTransId) {
		this.orgTransId = orgTransId;
	}

	public String getTransAmount() {
		return transAmount;
	}

	public void setTransAmount(String transAmount) {
		this.transAmount = transAmount;
	}

	/**
	 * Prints appId, orderNo, reqId, orgTransId, transAmount and operatorId in that order, then
	 * each kvs entry as " [key]=value". Unset fields print "null", for example "operatorId=null".
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("appId=" + appId);
		sb.append(" orderNo=" + orderNo);
		sb.append(" reqId=" + reqId);
		sb.append(" orgTransId=" + orgTransId);
		sb.append(" transAmount=" + transAmount);
		sb.append(" operatorId=" + operatorId);

		// With no map, only the six fixed fields appear.
		if (kvs == null)
			return sb.toString();

		for (String k : kvs.keySet()) {
			sb.append(String.format(" [%s]=%s", k, kvs.get(k)));
		}
		return sb.toString();
	}
}
