// Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi), which is not served: the map is a
// renderer, so initialising only records the application context the map stand-ins may use.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static boolean isInitialized() {
        return context != null;
    }
}
