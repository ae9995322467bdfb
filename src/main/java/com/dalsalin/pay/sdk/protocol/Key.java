/*
 * Gathers the constants that both sides of the payment protocol share: int request codes, action
 * names, the extra keys under which each request travels, permission names and individual field
 * keys. Every transaction kind here has a request code plus matching ACTION_, EXTRA_ and
 * PERMISSION_ constants, so adding a kind means adding all four. SpecialKeys is a set of field-key
 * names built once when the class loads.
 */
package com.dalsalin.pay.sdk.protocol;

import java.util.HashSet;
import java.util.Set;

public class Key {

	/**
	 * These two keys carry a request and its response, apart from the per-kind EXTRA_ keys below.
	 */
	public static final String EXTRA_REQUEST = "request-cpos";
	public static final String EXTRA_RESPONE = "response-cpos";

	/**
	 * The request codes are all distinct. The transaction codes fill 4097 to 4105, and the
	 * merchant-info code 4352 lies outside that run.
	 */
	public static final int REQUEST_CODE_SALE = 4097;
	public static final int REQUEST_CODE_REFUND = 4099;
	public static final int REQUEST_CODE_TRANSQUERY = 4100;
	public static final int REQUEST_CODE_TRANSPRINT = 4101;

	public static final int REQUEST_CODE_PREAUTH = 4102;
	public static final int REQUEST_CODE_PREAUTHVOID = 4103;
	public static final int REQUEST_CODE_PREAUTHCOMPLETE = 4104;
	public static final int REQUEST_CODE_PREAUTHCOMPLETEVOID = 4105;
	public static final int REQUEST_CODE_MERCHHANTINFO = 4352;
	/**
	 * Although declared last, this code fills 4098, the slot between sale (4097) and refund
	 * (4099).
	 */
	public static final int REQUEST_CODE_SALEVOID = 4098;

	/**
	 * Each ACTION_ name pairs with the EXTRA_ key that follows it; for merchant info the pair is
	 * ACTION_GETMERCHANTINFO with EXTRA_MERCHANTCONFIG.
	 */
	public static final String ACTION_SALE = "com.dalsalin.pay.action.SALE";
	/*
	 * 金额单位为分(long),每笔交易必须输入的参数有：Amount(交易金额)，非联机交易需要输入参数有：
	 * OrderNo(订单关联号),RemarkInfo(交易的备注信息）等等
	 */
	public static final String EXTRA_SALE = "sale";

	public static final String ACTION_SALEVOID = "com.dalsalin.pay.action.SALEVOID";
	public static final String EXTRA_SALEVOID = "salevoid";

	public static final String ACTION_REFUND = "com.dalsalin.pay.action.REFUND";
	public static final String EXTRA_REFUND = "refund";

	public static final String ACTION_TRANSQUERY = "com.dalsalin.pay.action.TRANSQUERY";
	public static final String EXTRA_TRANSQUERY = "transquery";

	public static final String ACTION_TRANSPRINT = "com.dalsalin.pay.action.TRANSPRINT";
	public static final String EXTRA_TRANSPRINT = "transprint";
	/* 交易打印标志 如为true，则“交易打印”是交易的附加功能，需在交易成功或失败后再进行“交易打印” */
	public static final String PRINT_ARTERTRANS = "printAfterTrans";

	public static final String ACTION_PREAUTH = "com.dalsalin.pay.action.PREAUTH";

	public static final String EXTRA_PREAUTH = "preauth";

	public static final String ACTION_PREAUTHVOID = "com.dalsalin.pay.action.PREAUTHVOID";

	public static final String EXTRA_PREAUTHVOID = "preauthvoid";

	public static final String ACTION_PREAUTHCOMPLETE = "com.dalsalin.pay.action.PREAUTHCOMPLETE";

	public static final String EXTRA_PREAUTHCOMPLETE = "preauthcomplete";

	public static final String ACTION_PREAUTHCOMPLETEVOID = "com.dalsalin.pay.action.PREAUTHCOMPLETEVOID";
	public static final String EXTRA_PREAUTHCOMPLETEVOID = "preauthcompletevoid";

	public static final String ACTION_GETMERCHANTINFO = "com.dalsalin.pay.action.GETMERCHANTINFO";
	public static final String EXTRA_MERCHANTCONFIG = "merchantconfig";

	/**
	 * Every permission string uses the same package prefix as the action strings, with
	 * "permission" in place of "action".
	 */
	public static final String PERMISSION_SALE = "com.dalsalin.pay.permission.SALE";// 消费
	public static final String PERMISSION_SALEVOID = "com.dalsalin.pay.permission.SALEVOID";// 消费撤销
	public static final String PERMISSION_REFUND = "com.dalsalin.pay.permission.REFUND";// 退货
	public static final String PERMISSION_TRANSQUERY = "com.dalsalin.pay.permission.TRANSQUERY";// 批查询
	public static final String PERMISSION_TRANSPRINT = "com.dalsalin.pay.permission.TRANSPRINT";// 补打签购单

	public static final String PERMISSION_PREAUTH = "com.dalsalin.pay.permission.PREAUTH";// 预授权
	public static final String PERMISSION_PREAUTHVOID = "com.dalsalin.pay.permission.PREAUTHVOID";// 预授权撤销
	public static final String PERMISSION_PREAUTHCOMPLETE = "com.dalsalin.pay.permission.PREAUTHCOMPLETE";// 预授权完成
	public static final String PERMISSION_PREAUTHCOMPLETEVOID = "com.dalsalin.pay.permission.PREAUTHCOMPLETEVOID";// 预授权完成撤销

	public static final String PERMISSION_GETMERCHANTINFO = "com.dalsalin.pay.permission.GETMERCHANTINFO";// 获取商户支持交易列表
	public static final String PERMISSION_SENDMERCHANTINFO = "com.dalsalin.pay.permission.SENDMERCHANTINFO";// 回传商户信息列表

	/**
	 * This permission goes with the GETPAN field key declared below.
	 */
	public static final String PERMISSION_GETPAN = "com.dalsalin.pay.permission.GETPAN";// 获取专用权限

	/**
	 * 卡号 15~19值为0～9的数字，long类型
	 */
	public static final String PAN = "pan";

	/**
	 * 备注信息
	 */
	public static final String REMARKS = "remarks";

	/**
	 * calling APP'name
	 */
	public static final String APP_NAME = "APPName";

	/**
	 * CERT_INFO has no doc comment of its own; like SIGN_INFO, it is a member of SpecialKeys.
	 */
	public static final String CERT_INFO = "cert";

	/**
	 * 签名校验 base64 encode之后的签名原始信息
	 */
	public static final String SIGN_INFO = "sign";

	/**
	 * 获取卡号(明文) true获取,默认不获取
	 */
	public static final String GETPAN = "getpan";

	/**
	 * 白名单，有卡交易判断bin是否命中白名单 (多个bin以;)
	 */
	public static final String PAN_WHITELIST = "panwhitelist";

	/**
	 * 发票信息
	 */
	public static final String INVOICE_INFO = "invoice-info";

	/**
	 * 黑名单，有卡交易判断bin是否命中黑名单 (多个bin以;)
	 */
	public static final String PAN_BLACKLIST = "panblacklist";
	/**
	 * 外卡订单号
	 */
	public static final String EWALLET_CODE = "eWalletCode";

	/**
	 * 对方操作员ID
	 */
	public static final String EXTERNAL_OPERATOR_ID = "ex-operatorid";

	/**
	 * The static block below fills this set with ten keys: PAN, APP_NAME, PRINT_ARTERTRANS,
	 * CERT_INFO, SIGN_INFO, PAN_WHITELIST, PAN_BLACKLIST, GETPAN, INVOICE_INFO and EWALLET_CODE.
	 * REMARKS and EXTERNAL_OPERATOR_ID are not in it. The field is public, static and not final,
	 * and the HashSet can be changed, so any caller's edit affects every user in the process.
	 * Iteration order does not follow insertion order.
	 */
	public static Set<String> SpecialKeys = new HashSet<String>();
	static {
		SpecialKeys.add(Key.PAN);
		SpecialKeys.add(Key.APP_NAME);
		SpecialKeys.add(Key.PRINT_ARTERTRANS);
		SpecialKeys.add(Key.CERT_INFO);
		SpecialKeys.add(Key.SIGN_INFO);
		SpecialKeys.add(Key.PAN_WHITELIST);
		SpecialKeys.add(Key.PAN_BLACKLIST);
		SpecialKeys.add(Key.GETPAN);
		SpecialKeys.add(Key.INVOICE_INFO);
		SpecialKeys.add(Key.EWALLET_CODE);

	}
}
