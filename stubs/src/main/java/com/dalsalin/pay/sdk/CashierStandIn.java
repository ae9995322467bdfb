// Stand-in for the CPOS cashier app's sale screen (action com.dalsalin.pay.action.SALE, which
// PayClient.sale starts): it answers at once in extra "response-cpos" with a TransActionResult,
// not paid (responseCode "01") unless a test approved the sale beforehand with approveNext(); a paid
// answer has responseCode "00", orderState 2 and a transaction id and time.
package com.dalsalin.pay.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalsalin.pay.sdk.protocol.SaleRequest;
import com.dalsalin.pay.sdk.protocol.TransActionResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CashierStandIn extends Activity {
    private static boolean approveNext;
    private static int transCount;

    /** The next sale is paid. */
    public static void approveNext() {
        approveNext = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean paid = approveNext;
        approveNext = false;
        SaleRequest request = SaleRequest.parse(getIntent().getStringExtra(PayClient.EXTRA_REQUEST));
        TransActionResult result = new TransActionResult();
        result.action = "sale";
        result.orderNo = request != null ? request.getOrderNo() : null;
        result.reqId = request != null ? request.reqId : null;
        result.transAmount = request != null ? request.getTransAmount() : null;
        result.acquirerId = request != null ? request.getAcquirerId() : 0;
        if (paid) {
            result.responseCode = "00";
            result.orderState = 2;
            result.transId = String.format(Locale.ROOT, "T%08d", ++transCount);
            result.transTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date());
        } else {
            result.responseCode = "01";
            result.orderState = 0;
            result.errorMsg = "交易未完成";
        }
        setResult(paid ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra(PayClient.EXTRA_RESPONSE, TransActionResult.parse(result)));
        finish();
    }
}
