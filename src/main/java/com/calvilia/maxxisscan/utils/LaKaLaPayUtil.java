package com.calvilia.maxxisscan.utils;

import android.content.Context;

/**
 * The Lakala payment hand-off (Alipay / WeChat through Lakala's pay SDK). The SDK and the payment
 * apps it opens are not available here, so no payment is made: pay() reports an error (not paid)
 * to its callback and payWeChat() opens nothing; the order's state is then read back from the server.
 */
public class LaKaLaPayUtil {
    /** The code reported when no payment app could take the order. */
    public static final int ERROR_NOT_PAID = -1;
    private static LaKaLaPayUtil instance;

    public interface PayCallback {
        void onPaySuccess(int respCode);

        void onPayError(int errorCode, String errorMessage);
    }

    public static synchronized LaKaLaPayUtil getInstance() {
        if (instance == null) {
            instance = new LaKaLaPayUtil();
        }
        return instance;
    }

    /** Hands the pre-order (payInfo, JSON) to the payment app; without one the callback hears "not paid". */
    public void pay(Context context, String payInfo, PayCallback callback) {
        MLog.i("拉卡拉支付: " + payInfo);
        if (callback != null) {
            callback.onPayError(ERROR_NOT_PAID, "支付未完成");
        }
    }

    /** Opens WeChat's payment for the order; without WeChat nothing is opened (the order stays unpaid). */
    public void payWeChat(Context context, String orderId) {
        MLog.i("拉卡拉微信支付: " + orderId);
    }
}
