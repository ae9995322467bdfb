package com.calvilia.maxxisscan.utils;

import android.util.Log;

/**
 * The app's log: every message goes to logcat under one tag, or under the tag given.
 */
public class MLog {
    public static final String TAG = "MaxxisScan";

    public static void i(String msg) {
        // String.valueOf logs a null message as "null" instead of passing null on to Log.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
