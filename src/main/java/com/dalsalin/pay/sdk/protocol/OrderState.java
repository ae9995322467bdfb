/*
 * Turns an int order-state code into a Chinese label through getDesc. The private constructor
 * normalises the code: the nine known values 0 to 8 are kept, and any other value becomes the
 * private NOTDEFINED value, which getDesc reports as undefined.
 */
package com.dalsalin.pay.sdk.protocol;

public class OrderState {
	private final static int NOTDEFINED = 1000000;

	public final static int CLOSE = 5;
	public final static int FAILED = 0;
	public final static int PART_SUCCESS = 1;
	public final static int SUCCEED = 2;
	public final static int UNKNOWN = 3;
	public final static int REVOKED = 4;
	public final static int RETURN = 6;
	public final static int CORRECT = 7;
	public final static int FINISHED = 8;

	/**
	 * Every constructor branch assigns this field, so the UNKNOWN default is always overwritten.
	 */
	public int value = UNKNOWN;

	private OrderState(int os) {
		if (os == FAILED) {
			value = FAILED;
		} else if (os == PART_SUCCESS) {
			value = PART_SUCCESS;
		} else if (os == SUCCEED) {
			value = SUCCEED;
		} else if (os == UNKNOWN) {
			value = UNKNOWN;
		} else if (os == REVOKED) {
			value = REVOKED;
		} else if (os == CLOSE) {
			value = CLOSE;
		} else if (os == RETURN) {
			value = RETURN;
		} else if (os == CORRECT) {
			value = CORRECT;
		} else if (os == FINISHED) {
			value = FINISHED;
		} else {
			// Example: 9 or -1 ends up here.
			value = NOTDEFINED;
		}
	}

	/**
	 * Builds a short-lived instance only to normalise the code. CLOSE shares FAILED's text and
	 * PART_SUCCESS shares SUCCEED's, so both 5 and 0 give 失败, 1 and 2 give 成功, and 42 gives 未定义状态.
	 */
	public static String getDesc(int os) {
		OrderState v = new OrderState(os);
		switch (v.value) {
		case FAILED:
			return "失败";
		case SUCCEED:
			return "成功";
		case UNKNOWN:
			return "未知状态";
		case REVOKED:
			return "撤消";
		case CLOSE:
			return "失败";
		case PART_SUCCESS:
			return "成功";
		case RETURN:
			return "退货";
		case CORRECT:
			return "冲正";
		case FINISHED:
			return "完成";
		default:
			return "未定义状态";
		}
	}
}
