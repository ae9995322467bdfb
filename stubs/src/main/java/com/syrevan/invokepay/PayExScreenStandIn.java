// Stand-in for the cashier app's pay screen (action cn.calmero.pos.PayExScreen, which
// SmartPosPayEx.fixedSale starts): it answers the sale at once, unpaid (RESULT_CANCELED, orderState
// "1") unless a test approved it beforehand with approveNext(); paid answers resultCode 1 with
// orderState "0". Extras orderId and orderState as the cashier returns them.
package com.syrevan.invokepay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayExScreenStandIn extends Activity {
    public static final int RESULT_PAID = 1;
    private static boolean approveNext;

    /** The next sale is paid. */
    public static void approveNext() {
        approveNext = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean paid = approveNext;
        approveNext = false;
        Intent data = new Intent();
        data.putExtra("orderId", getIntent().getStringExtra("orderId"));
        data.putExtra("orderState", paid ? "0" : "1");
        setResult(paid ? RESULT_PAID : RESULT_CANCELED, data);
        finish();
    }
}
