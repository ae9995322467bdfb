package com.calvilia.maxxisscan.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * 拉卡拉支付: hands the server's pre-order (payInfo) or an order id (WeChat) to the Lakala cashier
 * app. The order's paid state is then read from the server; the cashier's own answer reaches the
 * callback through onPayResult. Without a cashier app the callback hears an error at once.
 */
public class LaKaLaPayUtil {
    public static final String ACTION_PAY = "com.lakala.cashier.action.PAY";
    /**
     * The request code used with startActivityForResult; the screen's onActivityResult must check
     * this same value.
     */
    public static final int REQUEST_CODE = 0x4C4B;
    private static final LaKaLaPayUtil INSTANCE = new LaKaLaPayUtil();
    /**
     * Only one callback waits at a time: a new pay replaces one still unanswered.
     */
    private PayCallback callback;

    public interface PayCallback {
        void onPaySuccess(int respCode);

        void onPayError(int errorCode, String errorMessage);
    }

    private LaKaLaPayUtil() {
    }

    public static LaKaLaPayUtil getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, String payInfo, PayCallback payCallback) {
        callback = payCallback;
        Intent intent = new Intent(ACTION_PAY);
        intent.putExtra("payInfo", payInfo);
        start(activity, intent);
    }

    public void payWeChat(Activity activity, String orderId) {
        // WeChat payments take no callback. Clearing it stops an earlier pay's callback from
        // hearing this payment's result.
        callback = null;
        Intent intent = new Intent(ACTION_PAY);
        intent.putExtra("channel", "wechat");
        intent.putExtra("orderId", orderId);
        start(activity, intent);
    }

    /** The cashier's answer: code 0 paid, anything else an error with its message. */
    public void onPayResult(int code, String message) {
        // The callback is read and cleared first, so it is told at most once even if onPayResult
        // runs again.
        PayCallback cb = callback;
        callback = null;
        if (cb == null) {
            return;
        }
        if (code == 0) {
            cb.onPaySuccess(code);
        } else {
            cb.onPayError(code, message);
        }
    }

    private void start(Activity activity, Intent intent) {
        List<ResolveInfo> apps = activity.getPackageManager().queryIntentActivities(intent, 0);
        if (apps == null || apps.isEmpty()) {
            MLog.i("拉卡拉收银台未安装");
            // A missing cashier is reported through the same path. After payWeChat the callback is
            // null, so nobody hears it.
            onPayResult(-1, "未安装拉卡拉收银台");
            return;
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
