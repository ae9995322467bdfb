// Stand-in for the Sunmi pay service library's com.sunmi.payservice.utils.LogUtils (not served).
package com.sunmi.payservice.utils;

import android.util.Log;

public class LogUtils {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
