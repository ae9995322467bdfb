/*
 * Covers the payment screens against a seeded unpaid order of TotalPrice 300 and PayPrice 280.
 * BuyResultActivity is opened with an OrderId and a PayType, and it reads the order's PayStatus
 * from the server to choose between 支付成功 and 支付失败, or starts a web page for PayType 3. The cashier
 * path depends on the package manager resolving ACTION_PAY. A test makes it resolvable by
 * registering an activity with that action, then simulates the return from it with pause and
 * resume, answers the 是否支付成功? dialog, and lets timed polls run by advancing the main looper.
 */
package com.calvilia.maxxisscan.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.BuyResultActivity;
import com.calvilia.maxxisscan.activity.WebViewActivity;
import com.calvilia.maxxisscan.activity.pay.OrderPayActivity;
import com.calvilia.maxxisscan.utils.LaKaLaPayUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Paying an order: the pay screen asks for an installed wallet; the payment stand-in leaves the order unpaid (银联's page takes no payment), an approved one shows paid, also after the cashier app. */
public class PayTest extends MallTestBase {

    /**
     * Seeds an unpaid (PayStatus 1), cancellable order. The store assigns OrderId, and OrderCode
     * is then derived from it as "SO" plus the id.
     */
    private JsonObject addOrder() {
        JsonObject o = new JsonObject();
        o.addProperty("CustomerId", "Cshop1");
        o.addProperty("ShopId", "S1");
        o.addProperty("Status", 1);
        o.addProperty("PayStatus", 1);
        o.addProperty("IsCanCancel", 1);
        o.addProperty("TotalPrice", "300");
        o.addProperty("PayPrice", "280");
        o.addProperty("CreateTime", "2024-05-02 10:00:00");
        o.addProperty("CreateTimeStr", "2024-05-02 10:00:00");
        o.add("OrderProductDetail", new JsonArray());
        server.store.insert("orders", "OrderId", o);
        o.addProperty("OrderCode", "SO" + o.get("OrderId").getAsString());
        return o;
    }

    @Test
    public void alipayNeedsTheAlipayApp() {
        loginShop();
        JsonObject order = addOrder();
        int id = order.get("OrderId").getAsInt();
        // OrderId is passed as an int here, while the detail screens in the other tests get it as
        // a string.
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, new Intent().putExtra("OrderId", id)).setup().get();
        // tv_order showing the OrderCode means the pay screen has loaded the order.
        waitFor(() -> text(pay, R.id.tv_order).equals(order.get("OrderCode").getAsString()));
        // 支付宝 is selected before paying, and no activity handling it is registered with the
        // package manager in this test.
        pay.findViewById(R.id.ll_alipay).performClick();
        waitFor(() -> true);
        pay.findViewById(R.id.tv_pay).performClick();
        assertEquals("请先安装支付宝", lastToast());
        // The toast is the only outcome: no intent is started.
        assertEquals(null, shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void anUnapprovedPaymentFailsAndAnApprovedOneSucceeds() {
        loginShop();
        JsonObject order = addOrder();
        // PayType 1 is used with no cashier registered yet, and the screen ends on 支付失败.
        Intent intent = new Intent().putExtra("OrderId", order.get("OrderId").getAsInt()).putExtra("PayType", 1);
        BuyResultActivity result = Robolectric.buildActivity(BuyResultActivity.class, intent).setup().get();
        waitFor(() -> "支付失败".equals(result.getTitle().toString()));
        // The result shows TotalPrice with two decimals (300 becomes "300.00"), not the PayPrice
        // of 280.
        assertEquals("300.00", text(result, R.id.tv_total_price));
        // The order on the server is still unpaid after the failure.
        assertEquals(1, order.get("PayStatus").getAsInt());

        // 银联 (PayType 3) opens the stand-in's page, where no payment is made: the order stays unpaid
        BuyResultActivity union = Robolectric.buildActivity(BuyResultActivity.class,
                new Intent(intent).putExtra("PayType", 3)).setup().get();
        waitFor(() -> shadowOf(union).peekNextStartedActivity() != null);
        Intent page = shadowOf(union).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("银联支付", page.getStringExtra("title"));
        // The page URL points at the test server, and opening it changes nothing on the order.
        assertTrue(page.getStringExtra("url").startsWith(server.url()));
        assertEquals(1, order.get("PayStatus").getAsInt());

        // paid in the shop (PayType 4), the order as the payment host leaves it: the screen reads it paid
        order.addProperty("PayStatus", 2);
        BuyResultActivity paid = Robolectric.buildActivity(BuyResultActivity.class,
                new Intent(intent).putExtra("PayType", 4)).setup().get();
        waitFor(() -> "支付成功".equals(paid.getTitle().toString()));

        // 支付宝 with a cashier app present: back from the cashier the screen asks, polls and reads the order paid
        ComponentName cashier = new ComponentName("com.lakala.cashier", "com.lakala.cashier.PayActivity");
        // An activity named "com.lakala.cashier.PayActivity" is registered with an ACTION_PAY
        // filter in the default category. That makes the pay intent resolvable, so the screen
        // starts it for a result instead of failing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cashier);
        IntentFilter pay = new IntentFilter(LaKaLaPayUtil.ACTION_PAY);
        pay.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cashier, pay);
        ActivityController<BuyResultActivity> alipay = Robolectric.buildActivity(BuyResultActivity.class, intent).setup();
        // the started activities are kept for all screens: the 银联 page above may come first
        waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(alipay.get()).getNextStartedActivityForResult();
            return next != null && LaKaLaPayUtil.ACTION_PAY.equals(next.intent.getAction());
        });
        // Pausing and resuming stands for coming back from the cashier. The question dialog
        // appears then.
        alipay.pause().resume();
        Dialog asked = dialogWith(R.id.tv_message_dialog_content);
        assertEquals("是否支付成功?", ((TextView) asked.findViewById(R.id.tv_message_dialog_content)).getText().toString());
        asked.findViewById(R.id.confirm_btn).performClick();
        // Two seconds of looper time let the delayed poll of the order's state run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> "支付成功".equals(alipay.get().getTitle().toString()));
        // A success shows ll_success and hides ll_error.
        assertEquals(View.VISIBLE, alipay.get().findViewById(R.id.ll_success).getVisibility());
        assertEquals(View.GONE, alipay.get().findViewById(R.id.ll_error).getVisibility());
    }

    @Test
    public void aResultWithoutCouponsOffersNoCouponLink() {
        loginShop();
        // PayType 1 without a cashier again ends in 支付失败.
        Intent intent = new Intent().putExtra("OrderId", addOrder().get("OrderId").getAsInt()).putExtra("PayType", 1);
        BuyResultActivity result = Robolectric.buildActivity(BuyResultActivity.class, intent).setup().get();
        waitFor(() -> "支付失败".equals(result.getTitle().toString()));
        assertTrue(result.findViewById(R.id.tv_look_order).isShown());
        // A failed result offers tv_look_order and hides tv_look_coupon.
        assertTrue(!result.findViewById(R.id.tv_look_coupon).isShown());
    }

    @Test
    public void aPollThatFailsEndsInAFailedPaymentTheUserCanLeave() {
        loginShop();
        JsonObject order = addOrder();
        ComponentName cashier = new ComponentName("com.lakala.cashier", "com.lakala.cashier.PayActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cashier);
        IntentFilter pay = new IntentFilter(LaKaLaPayUtil.ACTION_PAY);
        pay.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cashier, pay);
        ActivityController<BuyResultActivity> alipay = Robolectric.buildActivity(BuyResultActivity.class,
                new Intent().putExtra("OrderId", order.get("OrderId").getAsInt()).putExtra("PayType", 1)).setup();
        // Peeking, not taking, is enough here: this test's own screen is the only one that starts
        // the cashier.
        waitFor(() -> shadowOf(alipay.get()).peekNextStartedActivityForResult() != null);
        // back from the cashier, every poll of the order's state is refused by the server
        order.addProperty("CustomerId", "Cother");
        alipay.pause().resume();
        dialogWith(R.id.tv_message_dialog_content).findViewById(R.id.confirm_btn).performClick();
        // Each check advances the looper by two seconds, so retried polls keep running until the
        // screen gives up and shows 支付失败.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return "支付失败".equals(alipay.get().getTitle().toString());
        });
        assertEquals("网络异常，请稍后重试", lastToast());
        alipay.get().onBackPressed();
        // A back press on the failed result finishes the screen rather than being swallowed.
        assertTrue(alipay.get().isFinishing());
    }
}
