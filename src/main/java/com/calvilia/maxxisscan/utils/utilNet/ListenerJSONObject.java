/*
 * Base type for a single object that receives both a Volley JSONObject response and its error.
 */
package com.calvilia.maxxisscan.utils.utilNet;

import com.android.volley.Response;

import org.json.JSONObject;

public abstract class ListenerJSONObject implements Response.Listener<JSONObject>, Response.ErrorListener {

}
