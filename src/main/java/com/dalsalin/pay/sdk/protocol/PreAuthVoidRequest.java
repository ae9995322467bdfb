/*
 * Has the same fields as SaleVoidRequest under its own type; the parse overloads let fastjson read
 * and write JSON as this class.
 */
package com.dalsalin.pay.sdk.protocol;

import com.alibaba.fastjson.JSON;

public class PreAuthVoidRequest extends SaleVoidRequest {

	public PreAuthVoidRequest() {

	}
	
	public static PreAuthVoidRequest  parse(String content){
		return JSON.parseObject(content, PreAuthVoidRequest.class);
	}
	
	public static String parse(PreAuthVoidRequest request){
		return JSON.toJSONString(request);
	}
	

}
