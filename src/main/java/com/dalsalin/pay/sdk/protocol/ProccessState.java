/*
 * Reports a transaction's progress as one int state plus an optional Notification, and converts
 * that pair to and from JSON with fastjson. Codes 0 to 20 mark steps such as reversal, sign-in,
 * card reading, PIN entry and the online exchange. Codes from 4099 up mark result events.
 * getDescByState turns a code into a Chinese label, and toString uses it. EWalletCodeInfo is a
 * separate JSON-bound holder for a wallet code, an amount and order details.
 */
package com.dalsalin.pay.sdk.protocol;

import com.alibaba.fastjson.JSON;

public class ProccessState {
	/**
	 * Values do not follow declaration order: State_Finish_Trans is 20, and 18 is unused among the
	 * small codes.
	 */
	public static final int State_Init = 0;
	public static final int State_Finish_Trans = 20;
	public static final int State_Waiting_Reverse = 1;
	public static final int State_Reverse_Success = 2;
	public static final int State_Reverse_Failed = 3;
	public static final int State_Waiting_Sign = 4;
	public static final int State_Finish_Sign = 5;
	public static final int State_Init_Swipe = 6;
	public static final int State_Waiting_Swipe = 7;
	public static final int State_Finish_Swipe = 8;
	public static final int State_Init_Pinpad = 9;
	public static final int State_Waiting_Pinpad = 10;
	public static final int State_Finish_Pinpad = 11;
	public static final int State_Waiting_Trans = 12;
	public static final int State_Start_IC_Trans = 13;
	public static final int State_Neeed_Query = 14;
	public static final int State_Pinpad_Input = 15;
	public static final int State_IC_GET_DATA_OK = 16;
	public static final int State_Catch_DOWN_TRANS = 17;
	public static final int State_Abort_Trans = 19;
	/**
	 * These numbers overlap Key's request codes with different meanings. For example, 4099 is
	 * REQUEST_CODE_REFUND there but State_Service_InitializeResult here, so the two sets must not
	 * be compared with each other.
	 */
	public static final int State_Service_InitializeResult = 4099;
	public static final int State_TransQueryActionResult = 4100;
	public static final int State_TransPrintActionResult = 4101;
	public static final int State_TransBatchQueryActionResult = 4102;
	public static final int State_TransBatchQueryEndActionResult = 4103;
	public static final int State_RefundActionResult = 4104;
	public static final int State_SettleActionResult = 4105;
	/**
	 * This state has no case in getDescByState, so it is described as "未知:4106".
	 */
	public static final int State_ShowEWalletCode = 4106;
	/**
	 * A new instance starts at State_Init (0).
	 */
	public int processState = State_Init;
	/**
	 * Public, static and not final, so assigning to it changes the name for every user of the
	 * class.
	 */
	public static String NOTIFY_NAME = "notify-ProccessState";
	public Notification notification;

	public Notification getNotification() {
		return notification;
	}

	public void setNotification(Notification notification) {
		this.notification = notification;
	}

	public int getProcessState() {
		return processState;
	}

	public void setProcessState(int processState) {
		this.processState = processState;
	}

	public static ProccessState parse(String content) {
		// Null content returns null without reaching fastjson.
		return content == null ? null : JSON.parseObject(content,
				ProccessState.class);
	}

	public static String parse(ProccessState request) {
		return JSON.toJSONString(request);
	}

	/**
	 * Any code without a case falls past the switch to "未知:" followed by the number; for example,
	 * 18 gives "未知:18".
	 */
	public static String getDescByState(int state) {
		switch (state) {
		case State_Init:
			return "初始状态";
		case State_Waiting_Reverse:
			return "存在冲正-冲正中";
		case State_Finish_Trans:
			return "交易结束";
		case State_Waiting_Sign:
			return "需要签到-签到中";
		case State_Reverse_Failed:
			return "冲正失败";
		case State_Reverse_Success:
			return "结束冲正";
		case State_Finish_Sign:
			return "签到结束";
		case State_Init_Swipe:
			return "读卡硬件初始化...";
		case State_Waiting_Swipe:
			return "读卡硬件初始化成功-等待读卡";
		case State_Finish_Swipe:
			return "读卡成功";
		case State_Init_Pinpad:
			return "输密硬件初始化";
		case State_Waiting_Pinpad:
			return "输密硬件初始化成功-等待输密码";
		case State_Finish_Pinpad:
			return "输密结束";
		case State_Waiting_Trans:
			return "联网交易中";
		case State_Start_IC_Trans:
			return "IC卡输密后，开始进行交易";
		case State_Neeed_Query:
			return "交易查询";
		case State_Pinpad_Input:
			return "键盘输入";
		case State_IC_GET_DATA_OK:
			return "成功获取IC/非接卡交易数据";
		case State_Abort_Trans:
			return "交易终止";
		case State_Catch_DOWN_TRANS:
			return "遇到降级交易";
		case State_Service_InitializeResult:
			return "服务初始化结果";
		case State_TransQueryActionResult:
			return "交易查询结果";
		case State_TransPrintActionResult:
			return "打印结果";
		case State_TransBatchQueryActionResult:
			return "批查询结果";
		case State_TransBatchQueryEndActionResult:
			return "批查询结束";
		case State_RefundActionResult:
			return "退款结果";
		case State_SettleActionResult:
			return "结算";
		}
		return "未知:" + state;
	}

	/**
	 * Log output shows the label instead of the number, though an unlisted state still shows its
	 * number.
	 */
	public String toString() {
		return getDescByState(processState);
	}

	/**
	 * A plain holder with its own parse overloads; every field is public and also has an accessor
	 * pair.
	 */
	public static class EWalletCodeInfo {
		public int acquirerId; // 微信阿里
		public String transAmount; // 金额
		public String ewalletCode;// 二维码
		public String orderNo;// EWallet编号
		public String orderDesc;// 交易描述

		public EWalletCodeInfo() {
		}

		public static EWalletCodeInfo parse(String content) {
			return JSON.parseObject(content, EWalletCodeInfo.class);
		}

		public static String parse(EWalletCodeInfo request) {
			return JSON.toJSONString(request);
		}

		public int getAcquirerId() {
			return acquirerId;
		}

		public void setAcquirerId(int acquirerId) {
			this.acquirerId = acquirerId;
		}

		public String getTransAmount() {
			return transAmount;
		}

		public void setTransAmount(String transAmount) {
			this.transAmount = transAmount;
		}

		public String getEwalletCode() {
			return ewalletCode;
		}

		public void setEwalletCode(String ewalletCode) {
			this.ewalletCode = ewalletCode;
		}

		public String getOrderNo() {
			return orderNo;
		}

		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}

		public String getOrderDesc() {
			return orderDesc;
		}

		public void setOrderDesc(String orderDesc) {
			this.orderDesc = orderDesc;
		}

	}
}
