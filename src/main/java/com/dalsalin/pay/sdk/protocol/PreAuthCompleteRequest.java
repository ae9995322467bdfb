/*
 * A request to complete an earlier pre-authorization. It names that pre-authorization by transId
 * and gives the amount as a string, on top of the appId, reqId and kvs it inherits from
 * BaseRequest. fastjson converts it to and from JSON.
 */
package com.dalsalin.pay.sdk.protocol;

import com.alibaba.fastjson.JSON;

public class PreAuthCompleteRequest extends BaseRequest {

	/**
	 * 预授权交易号
	 */
	public String transId;

	/**
	 * 消费金额
	 */
	public String transAmount;

	public String getTransId() {
		return transId;
	}

	
	public static PreAuthCompleteRequest  parse(String content){
		return JSON.parseObject(content, PreAuthCompleteRequest.class);
	}
	
	public static String parse(PreAuthCompleteRequest request){
		return JSON.toJSONString(request);
	}
	
	public void setTransId(String transId) {
		this.transId = transId;
	}

	public String getTransAmount() {
		return transAmount;
	}

	public void setTransAmount(String transAmount) {
		this.transAmount = transAmount;
	}

	/**
	 * Builds a one-line text form: the fixed fields first, then each kvs entry as " [key]=value".
	 * Null fields print as "null", for example "appId=a reqId=r transId=null transAmount=100
	 * [k]=v".
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("appId=" + appId);
		sb.append(" reqId=" + reqId);
		sb.append(" transId=" + transId);
		sb.append(" transAmount=" + transAmount);

		// With no map, only the four fixed fields appear.
		if (kvs == null)
			return sb.toString();

		for (String k : kvs.keySet()) {
			sb.append(String.format(" [%s]=%s", k, kvs.get(k)));
		}
		return sb.toString();
	}
}
