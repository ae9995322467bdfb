/*
 * Carries the outcome of one action as three strings (action, responseCode, errorMsg) and converts
 * it to and from JSON with fastjson. Response codes are two-digit strings: succeeded checks for
 * "00", and parseResponseCode maps codes onto the int constants declared here.
 */
package com.dalsalin.pay.sdk.protocol;

import com.alibaba.fastjson.JSON;

public class ActionResult {

	public final static int RESULT_SUCCEED = 0;
	public final static int RESULT_FAIL = -1;
	public final static int RESULT_TIMEOUT = -2;
	public final static int RESULT_RESERVE1 = -3;
	public final static int RESULT_RESERVE2 = -4;
	public final static int RESULT_UNKNOWN = -125;

	public String action; // 函数action识别码
	public String responseCode; // 错误码（00表示成功，01表示失败，02表示超时
	public String errorMsg; // 错误信息返回

	public static ActionResult parse(String info){
		return JSON.parseObject(info, ActionResult.class);
	}
	
	public static String parse(ActionResult info){
		return JSON.toJSONString(info);
	}
	
	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * Null-safe: a missing code counts as not succeeded rather than throwing.
	 */
	public boolean succeeded() {
		return responseCode != null && responseCode.equals("00");
	}

	/**
	 * responseCode must not be null, because equals is called on it directly. Example: "02" gives
	 * RESULT_TIMEOUT (-2), "04" gives RESULT_RESERVE2 (-4), and any other code such as "99" gives
	 * RESULT_UNKNOWN (-125).
	 */
	public static int parseResponseCode(String responseCode) {
		return responseCode.equals("00") ? RESULT_SUCCEED
				: responseCode.equals("01") ? RESULT_FAIL
						: responseCode.equals("02") ? RESULT_TIMEOUT
								: responseCode.equals("03") ? RESULT_RESERVE1
										: responseCode.equals("04") ? RESULT_RESERVE2
												: RESULT_UNKNOWN;
	}
}
