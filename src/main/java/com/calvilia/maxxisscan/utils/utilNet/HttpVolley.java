package com.calvilia.maxxisscan.utils.utilNet;

import android.os.Handler;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's requests to its server, through the application's Volley queue. Every request but the
 * login ones carries the saved token (Authorization) and the app's version; the replies go to the
 * caller's callbacks on the main thread, which handle failures (an HTTP 401 included) themselves.
 */
public class HttpVolley {
    /** The app's version, sent with every request (LoginActivity sets it). */
    public static String VersionName = "";
    /** "1" once the user has chosen to update now, sent with every request. */
    public static String IsUpdateNow = "0";
    /** The application's request queue (also used by the image loaders). */
    public static RequestQueue requestQueue;

    /**
     * Each request may wait 40000 ms (40 s) for its reply before Volley reports a timeout.
     */
    private static final int TIMEOUT_MS = 40000;

    /**
     * Reads the queue from MyApplication on every call and stores it in requestQueue, so the
     * public field always matches the queue the requests go to.
     */
    private static RequestQueue queue() {
        requestQueue = MyApplication.getRequestQueue();
        return requestQueue;
    }

    /**
     * Built fresh for each request, so a token saved after login, or a changed VersionName or
     * IsUpdateNow, goes out with the very next request. A null version is sent as "" and a null
     * IsUpdateNow as "0".
     */
    private static Map<String, String> headers(boolean withToken) {
        Map<String, String> headers = new HashMap<>();
        if (withToken) {
            headers.put("Authorization", SharedTools.getString(SharedTools.AUTHORIZATION));
        }
        headers.put("VersionNum", VersionName == null ? "" : VersionName);
        headers.put("IsUpdateNow", IsUpdateNow == null ? "0" : IsUpdateNow);
        return headers;
    }

    private static void add(Request<?> request) {
        // no retries: a repeated POST would store its order twice
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
        // Replies are never served from the cache, so a repeated GET always reaches the server.
        request.setShouldCache(false);
        queue().add(request);
    }

    private static StringRequest stringRequest(int method, String url, final Map<String, String> params,
                                               final boolean withToken, NetCallBackVolley callBack) {
        MLog.i("request: " + url);
        // The one callback takes both the reply and the error.
        return new StringRequest(method, url, callBack, callBack) {
            @Override
            protected Map<String, String> getParams() {
                // Null for the GETs, which then carry no form body.
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                return headers(withToken);
            }
        };
    }

    private static JsonObjectRequest jsonRequest(String url, JSONObject body, ListenerJSONObject listener) {
        MLog.i("request: " + url);
        // Always a POST that carries the token; the body is sent as JSON and the reply is parsed
        // as a JSONObject.
        return new JsonObjectRequest(Request.Method.POST, url, body, listener, listener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers(true);
            }
        };
    }

    /** GET of the url (its query already in it). */
    public static void volleStringRequestGetString(String url, NetCallBackVolley callBack, Handler handler) {
        add(stringRequest(Request.Method.GET, url, null, true, callBack));
    }

    /** GET of the version check: no token yet. */
    public static void volleStringRequestGetStringUpdate(String url, NetCallBackVolley callBack, Handler handler) {
        add(stringRequest(Request.Method.GET, url, null, false, callBack));
    }

    /** POST of the parameters as a form. */
    public static void sendNetworkConnection(String url, Map<String, String> params, NetCallBackVolley callBack, Handler handler) {
        add(stringRequest(Request.Method.POST, url, params, true, callBack));
    }

    public static void volleStringRequestPost(String url, Map<String, String> params, NetCallBackVolley callBack) {
        add(stringRequest(Request.Method.POST, url, params, true, callBack));
    }

    /** POST of the login forms: no token is sent. */
    public static void volleStringRequestPostLogin(String url, Map<String, String> params, NetCallBackVolley callBack) {
        add(stringRequest(Request.Method.POST, url, params, false, callBack));
    }

    /** POST of a JSON body, the reply parsed as JSON. */
    public static void sendNetworkConnectionJson(String url, JSONObject body, ListenerJSONObject listener, Handler handler) {
        add(jsonRequest(url, body, listener));
    }

    public static void volleStringRequestPostJson(String url, JSONObject body, ListenerJSONObject listener) {
        add(jsonRequest(url, body, listener));
    }
}
