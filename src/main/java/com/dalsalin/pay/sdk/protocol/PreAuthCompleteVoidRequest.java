/*
 * Adds no fields to SaleVoidRequest; the parse overloads only bind JSON to this subtype, so
 * callers receive this runtime class.
 */
package com.dalsalin.pay.sdk.protocol;

import com.alibaba.fastjson.JSON;

public class PreAuthCompleteVoidRequest extends SaleVoidRequest {
	public static PreAuthCompleteVoidRequest  parse(String content){
		return JSON.parseObject(content, PreAuthCompleteVoidRequest.class);
	}
	
	public static String parse(PreAuthCompleteVoidRequest request){
		return JSON.toJSONString(request);
	}
	
}
