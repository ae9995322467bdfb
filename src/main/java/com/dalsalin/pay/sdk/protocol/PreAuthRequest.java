/*
 * Has the same fields as SaleRequest under its own type; the parse overloads bind JSON to this
 * class with fastjson.
 */
package com.dalsalin.pay.sdk.protocol;

import com.alibaba.fastjson.JSON;

public class PreAuthRequest extends SaleRequest {

	public PreAuthRequest() {
	}

	public static PreAuthRequest parse(String content) {
		return JSON.parseObject(content, PreAuthRequest.class);
	}

	public static String parse(PreAuthRequest request) {
		return JSON.toJSONString(request);
	}
}
