package com.calvilia.maxxisscan.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts: a message, or the one shown when a request gets no answer.
 */
public class ToastUtil {
    public static void show(Context context, String msg) {
        // A null context or message shows nothing.
        if (context != null && msg != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** A message toast with the application's context. */
    public static void show(String msg) {
        show(com.calvilia.maxxisscan.application.MyApplication.getContext(), msg);
    }

    /**
     * The text of the resource can only be read through a context; without one nothing is shown.
     */
    public static void show(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    public static void showNetworkError(Context context) {
        show(context, "网络异常，请稍后重试");
    }
}
