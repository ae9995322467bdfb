/*
 * Runnable holding a URL, JSON body text and callback; run() posts them through the shared a
 * instance and calls c.a() on an exception.
 */
package com.umeng.umverify.c;

import org.json.JSONObject;

/**
 * HTTP request task
 */

public final class b implements Runnable {

	private String a_4;
	private String b;
	private c c;

	public b(String url, JSONObject body, c httpRequestCallback) {
		this.a_4 = url;
		this.b = body.toString();
		this.c = httpRequestCallback;
	}

	@Override
	public final void run() {
		try {
			a.a_2.a.a(a_4, b, c);
		} catch (Exception e) {
			c.a();
		}
	}
}
