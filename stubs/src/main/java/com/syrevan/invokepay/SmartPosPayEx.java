// Stand-in for the cashier SDK's com.syrevan.invokepay.SmartPosPayEx (the SDK jar is not served):
// fixedSale starts the cashier's pay screen (action cn.calmero.pos.PayExScreen) for result
// REQUEST_CODE_FIXED_SALE (1521). The cashier (PayExScreenStandIn) answers resultCode 1 with extras
// orderId and orderState when paid, and unpaid unless a test approved the sale.
package com.syrevan.invokepay;

import android.app.Activity;
import android.content.Intent;

public class SmartPosPayEx {
    public static final int REQUEST_CODE_FIXED_SALE = 1521;
    public static final String ACTION_PAY_SCREEN = "cn.calmero.pos.PayExScreen";

    public static void fixedSale(Activity activity, String amount, String openBrh, String paymentId,
                                 String appPackage, String orderId, String orderDesc) {
        Intent intent = new Intent(ACTION_PAY_SCREEN);
        intent.putExtra("ex_action", "fixedSale");
        intent.putExtra("totalAmount", amount);
        intent.putExtra("openBrh", openBrh);
        intent.putExtra("paymentId", paymentId);
        intent.putExtra("appId", appPackage);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderDesc", orderDesc);
        activity.startActivityForResult(intent, REQUEST_CODE_FIXED_SALE);
    }
}
