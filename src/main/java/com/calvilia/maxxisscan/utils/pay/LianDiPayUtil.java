package com.calvilia.maxxisscan.utils.pay;

import android.app.Activity;
import android.content.Intent;

import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;

/**
 * 联迪（APOS A8）支付: starts the terminal's payment app for a bank card ("pos"), WeChat ("wechat")
 * or Alipay ("alipay") sale. Its answer comes back to the caller's onActivityResult with
 * REQUEST_CODE; a refused payment carries extra "reason".
 */
public class LianDiPayUtil {
    public static final int REQUEST_CODE = 0;
    public static final String ACTION_PAY = "com.landicorp.android.pay.TRANS";

    /**
     * payType must be "pos", "wechat" or "alipay". Any other value shows a toast and starts
     * nothing. A price that is not a number throws NumberFormatException before the intent is
     * built.
     */
    public static void startPay(String payType, String price, String orderNo, Activity activity) {
        String transName;
        switch (payType) {
            case "pos":
                transName = "消费";
                break;
            case "wechat":
            case "alipay":
                transName = "扫码消费";
                break;
            default:
                ToastUtil.show(activity, "不支持的支付方式");
                return;
        }
        // The amount goes in cents, twelve digits.
        long cents = Math.round(Double.parseDouble(price) * 100);
        Intent intent = new Intent(ACTION_PAY);
        intent.putExtra("transName", transName);
        intent.putExtra("payType", payType);
        // For example, "12.5" becomes 1250 and then "000000001250". Rounding before the cast keeps
        // "0.29" at 29, because 0.29 * 100 is 28.999… as a double.
        intent.putExtra("amount", String.format("%012d", cents));
        intent.putExtra("orderNo", orderNo);
        MLog.i("联迪支付：" + payType + " " + cents + " " + orderNo);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
