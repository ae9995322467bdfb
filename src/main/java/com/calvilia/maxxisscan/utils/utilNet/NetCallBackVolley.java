/*
 * Adapts Volley's string success and error callbacks into two abstract methods, so a subclass
 * supplies one object that handles both outcomes.
 */
package com.calvilia.maxxisscan.utils.utilNet;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public abstract class NetCallBackVolley implements Response.Listener<String>, Response.ErrorListener {


	@Override
	public void onErrorResponse(VolleyError error) {
		// Passes the Volley error through unchanged.
		onMyErrorResponse(error);
	}

	@Override
	public void onResponse(String response) {
		// Passes the raw response string through unchanged.
		onMyRespone(response);
	}

	public abstract void onMyErrorResponse(VolleyError error);
	public abstract void onMyRespone(String encrypt_Data);
}
