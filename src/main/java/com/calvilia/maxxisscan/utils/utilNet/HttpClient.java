package com.calvilia.maxxisscan.utils.utilNet;

import android.content.Context;

import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.utils.SharedTools;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking requests, for the app's background tasks: the reply's body as text.
 */
public class HttpClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** POSTs the JSON text with the saved token; the reply's body, or null when it failed. */
    public static String PostFromWebByHttpClient(Context context, String url, String json) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", SharedTools.getString(SharedTools.AUTHORIZATION))
                .addHeader("VersionNum", HttpVolley.VersionName)
                .post(RequestBody.create(JSON, json))
                .build();
        // try-with-resources closes the response, so the body must be read inside it.
        try (Response response = MyApplication.getOkHttpClient().newCall(request).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        }
    }
}
