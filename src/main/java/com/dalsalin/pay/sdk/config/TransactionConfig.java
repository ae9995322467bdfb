/*
 * Holds six flags that say which follow-up transaction kinds are allowed: sale void, refund,
 * pre-authorization, its void, its completion and the completion void. It converts these flags to
 * and from JSON with fastjson. A new instance has every flag false, while constructTestInfo
 * returns one with every flag true. The two static parse overloads are chosen by argument type: a
 * String yields an object and an object yields a String.
 */
package com.dalsalin.pay.sdk.config;

import com.alibaba.fastjson.JSON;

public class TransactionConfig {

	/**
	 * These fields are package-private, so outside code and JSON binding reach them through the
	 * public is/set accessor pairs below; keep each pair in step with its field.
	 */
	boolean supportSaleVoid;
	boolean supportRefund;
	boolean supportPreAuth;
	boolean supportPreAuthVoid;
	boolean supportPreAuthComplete;
	boolean supportPreAuthCompleteVoid;

	public TransactionConfig() {

	}

	/**
	 * Sets all six flags to true; a plain constructor call would leave every flag false.
	 */
	public static TransactionConfig constructTestInfo() {
		TransactionConfig transactionConfig = new TransactionConfig();

		transactionConfig.supportSaleVoid = true;
		transactionConfig.supportRefund = true;
		transactionConfig.supportPreAuth = true;
		transactionConfig.supportPreAuthVoid = true;
		transactionConfig.supportPreAuthComplete = true;
		transactionConfig.supportPreAuthCompleteVoid = true;

		return transactionConfig;
	}
	
	public static TransactionConfig  parse(String content){
		// A null content returns null without reaching fastjson; any other input, malformed or
		// not, goes straight to JSON.parseObject.
		return  content==null?null:JSON.parseObject(content, TransactionConfig.class);
	}
	
	public static String parse( TransactionConfig result){
		return JSON.toJSONString(result);
	}

	public boolean isSupportSaleVoid() {
		return supportSaleVoid;
	}

	public void setSupportSaleVoid(boolean supportSaleVoid) {
		this.supportSaleVoid = supportSaleVoid;
	}

	public boolean isSupportRefund() {
		return supportRefund;
	}

	public void setSupportRefund(boolean supportRefund) {
		this.supportRefund = supportRefund;
	}

	public boolean isSupportPreAuth() {
		return supportPreAuth;
	}

	public void setSupportPreAuth(boolean supportPreAuth) {
		this.supportPreAuth = supportPreAuth;
	}

	public boolean isSupportPreAuthVoid() {
		return supportPreAuthVoid;
	}

	public void setSupportPreAuthVoid(boolean supportPreAuthVoid) {
		this.supportPreAuthVoid = supportPreAuthVoid;
	}

	public boolean isSupportPreAuthComplete() {
		return supportPreAuthComplete;
	}

	public void setSupportPreAuthComplete(boolean supportPreAuthComplete) {
		this.supportPreAuthComplete = supportPreAuthComplete;
	}

	public boolean isSupportPreAuthCompleteVoid() {
		return supportPreAuthCompleteVoid;
	}

	public void setSupportPreAuthCompleteVoid(boolean supportPreAuthCompleteVoid) {
		this.supportPreAuthCompleteVoid = supportPreAuthCompleteVoid;
	}
}
