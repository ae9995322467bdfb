// Stand-in for the CPOS pay SDK's com.dalsalin.pay.sdk.PayClient (the SDK is not served): the
// client of the terminal's cashier app. sale() starts the cashier with the request for result
// REQUEST_CODE (4097); the cashier (CashierStandIn) answers in extra "response-cpos" with a
// TransActionResult, unpaid unless a test approved the sale. The merchant configuration the
// cashier holds and broadcasts comes from setMerchantConfig (none unless a test sets one).
package com.dalsalin.pay.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dalsalin.pay.sdk.config.MerchantConfig;
import com.dalsalin.pay.sdk.protocol.SaleRequest;

import java.util.HashMap;
import java.util.Map;

public class PayClient {
    public static final int REQUEST_CODE = 4097;
    public static final String ACTION_SALE = "com.dalsalin.pay.action.SALE";
    public static final String ACTION_MERCHANT_INFO = "com.dalsalin.pay.action.MERCHANT_INFO";
    public static final String EXTRA_REQUEST = "request-cpos";
    public static final String EXTRA_RESPONSE = "response-cpos";

    private static MerchantConfig merchantConfig;
    private static final Map<Context, BroadcastReceiver> receivers = new HashMap<>();

    /**
     * The configuration the cashier app holds (null = cashier not started); the cashier also
     * broadcasts it (extra "merchantconfig") to the listeners registered.
     */
    public static void setMerchantConfig(MerchantConfig config) {
        merchantConfig = config;
        if (config == null) {
            return;
        }
        for (Context context : receivers.keySet()) {
            context.sendBroadcast(new Intent(ACTION_MERCHANT_INFO)
                    .setPackage(context.getPackageName())
                    .putExtra("merchantconfig", MerchantConfig.parse(config)));
        }
    }

    public static MerchantConfig registerMerchantInfoListener(Context context, BroadcastReceiver receiver) {
        context.registerReceiver(receiver, new IntentFilter(ACTION_MERCHANT_INFO));
        receivers.put(context, receiver);
        return merchantConfig;
    }

    public static void unreisgerMerchantInfoListener(Context context) {
        BroadcastReceiver receiver = receivers.remove(context);
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    public static void sale(Activity activity, SaleRequest request) {
        Intent intent = new Intent(ACTION_SALE);
        intent.putExtra(EXTRA_REQUEST, SaleRequest.parse(request));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
