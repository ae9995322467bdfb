/*
 * Checks the payment paths to external cashier apps. PayUtil binds the merchant and secure
 * services that installCashier registers and then starts a sale for result; PayUtilCpos picks an
 * acquirer from a MerchantConfig and starts a sale; XdlOrderStatusQuery asks the KuYun service for
 * an order's state. answerPayment returns the captured sale request, and lastAnswer and
 * lastAnswerCode hold the reply, which is a refusal unless approveNext was called first. setUp
 * logs a cashier in and builds a plain host activity for every test.
 */
package com.calvilia.maxxisscan.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;

import com.calvilia.maxxisscan.utils.pay.PayUtil;
import com.calvilia.maxxisscan.utils.pay.PayUtilCpos;
import com.calvilia.maxxisscan.utils.pay.XdlOrderStatusQuery;
import com.dalsalin.pay.sdk.CashierStandIn;
import com.dalsalin.pay.sdk.config.MerchantConfig;
import com.dalsalin.pay.sdk.protocol.TransActionResult;
import com.syrevan.invokepay.PayExScreenStandIn;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.calmero.engine.thirdparty.aidl.KuYunServiceStandIn;
import cn.calmero.engine.thirdparty.aidlbean.TransQueryRequest;
import cn.calmero.pos.service.IMerchService;
import cn.calmero.pos.service.ISecureService;
import cn.calmero.pos.service.MerchServiceStandIn;
import cn.calmero.pos.service.PaymentInfo;

public class PosPaymentTest extends DevicesTestBase {
    private Activity host;

    @Before
    public void setUp() {
        loginAs(addUser("cashier", "123456", "13800000001"));
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Registers the merchant service with the given payment methods, plus the secure service; with
     * no methods, PayUtil treats the cashier as not logged in.
     */
    private void installCashier(PaymentInfo... methods) {
        MerchServiceStandIn merch = new MerchServiceStandIn();
        for (PaymentInfo m : methods) {
            merch.addPaymentInfo(m);
        }
        installService(IMerchService.class.getName(), new ComponentName("cn.calmero.pos.mobile2", "cn.calmero.pos.MerchService"), merch);
        installService(ISecureService.class.getName(), new ComponentName("cn.calmero.pos.mobile2", "cn.calmero.pos.SecureService"), new MerchServiceStandIn.Secure());
    }

    @Test
    public void cardPaymentThroughCashierIsUnpaidUntilApproved() throws Exception {
        installCashier(new PaymentInfo("P01", "钱宝消费", "B001", "银联"));

        // The amount is given in yuan; "12.5" is sent as totalAmount "1250", that is 12.5 × 100.
        new PayUtil(host, "银联", "12.5", "XF0001").pay();
        waitFor(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult sale = answerPayment(host);
        assertEquals(1521, sale.requestCode);
        assertEquals("1250", sale.intent.getStringExtra("totalAmount"));
        assertEquals("XF0001", sale.intent.getStringExtra("orderId"));
        // approveNext is called only between the two pays, so the first reply is the refusal:
        // RESULT_CANCELED with orderState "1".
        assertEquals(Activity.RESULT_CANCELED, lastAnswerCode);
        assertEquals("1", lastAnswer.getStringExtra("orderState"));

        PayExScreenStandIn.approveNext();
        new PayUtil(host, "银联", "12.5", "XF0001").pay();
        waitFor(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        answerPayment(host);
        assertEquals(PayExScreenStandIn.RESULT_PAID, lastAnswerCode);
        assertEquals("0", lastAnswer.getStringExtra("orderState"));
    }

    @Test
    public void withoutCashierAppNoPaymentStarts() {
        // With no cashier service installed, bindServices returns false, shows a toast and starts
        // nothing.
        assertFalse(new PayUtil(host, "微信", "8", "XF0002").bindServices());
        assertEquals("请检查本机是否已安装“收银通”应用！！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivityForResult());
    }

    @Test
    public void cashierWithoutPaymentMethodsIsNotLoggedIn() {
        installCashier();
        new PayUtil(host, "支付宝", "8", "XF0003").pay();
        waitFor(() -> "收银通未登录!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(host).getNextStartedActivityForResult());
    }

    @Test
    public void cposSaleGoesToFirstEnabledBankAcquirerAndIsRefusedByDefault() throws Exception {
        MerchantConfig config = MerchantConfig.parse("{\"paymentConfig\":{\"acquirers\":["
                + "{\"acquirerId\":65537,\"enabled\":true},{\"acquirerId\":3,\"enabled\":false},{\"acquirerId\":5,\"enabled\":true}]}}");
        int bank = PayUtilCpos.findBankcardpayWayAcquirerId(config);
        assertEquals(5, bank);
        assertEquals(65537, PayUtilCpos.findBankcardpayAlipayAcquirerId(config));
        assertEquals(-1, PayUtilCpos.findBankcardpayWeChatAcquirerId(config));

        PayUtilCpos.startPay(bank, "12.34", "XF0004", host);
        ShadowActivity.IntentForResult sale = answerPayment(host);
        assertEquals(4097, sale.requestCode);
        TransActionResult refused = TransActionResult.parse(lastAnswer.getStringExtra("response-cpos"));
        assertFalse(refused.succeeded());

        CashierStandIn.approveNext();
        PayUtilCpos.startPay(bank, "12.34", "XF0004", host);
        answerPayment(host);
        TransActionResult paid = TransActionResult.parse(lastAnswer.getStringExtra("response-cpos"));
        // After approveNext the reply is approved, with orderState 2 and responseCode "00".
        assertEquals(2, paid.orderState);
        assertEquals("00", paid.responseCode);
    }

    @Test
    public void cposSaleOfTwentyNineCentsAsksForTwentyNineCents() throws Exception {
        MerchantConfig config = MerchantConfig.parse("{\"paymentConfig\":{\"acquirers\":[{\"acquirerId\":5,\"enabled\":true}]}}");
        // 0.29 has no exact double; 0.29 * 100 evaluates to 28.999999999999996, so the test pins
        // the amount asked at exactly "29" cents.
        PayUtilCpos.startPay(PayUtilCpos.findBankcardpayWayAcquirerId(config), "0.29", "XF0005", host);
        answerPayment(host);
        assertEquals("29", TransActionResult.parse(lastAnswer.getStringExtra("response-cpos")).transAmount);
    }

    /**
     * Runs one status query and returns orderState from the first record; only onTaskFinish adds
     * to answers, so the wait ends only when a response arrives.
     */
    private String orderState(KuYunServiceStandIn cashier, String orderNo) throws Exception {
        List<JSONObject> answers = new ArrayList<>();
        XdlOrderStatusQuery.getInstance(cashier).orderStatusQuery(new TransQueryRequest("", orderNo, "1021"),
                new XdlOrderStatusQuery.AidlRequestCallBack() {
                    @Override
                    public void onTaskStart() {
                    }

                    @Override
                    public void onTaskCancelled() {
                    }

                    @Override
                    public void onTaskFinish(JSONObject rspJSON) {
                        answers.add(rspJSON);
                    }

                    @Override
                    public void onException(Exception e) {
                    }
                });
        waitFor(() -> !answers.isEmpty());
        return answers.get(0).getJSONArray("recordList").getJSONObject(0).getString("orderState");
    }

    @Test
    public void cashierReportsAnOrderPaidOnlyOnceItIsPaid() throws Exception {
        KuYunServiceStandIn cashier = new KuYunServiceStandIn();
        // "1" before markPaid and "0" after, the same codes as the orderState extra in the cashier
        // sale test.
        assertEquals("1", orderState(cashier, "XF0005"));
        cashier.markPaid("XF0005");
        assertEquals("0", orderState(cashier, "XF0005"));
    }
}
