/*
 * Checks an order's detail screen against orders seeded straight into the server store: cancelling
 * when unpaid, asking a refund when paid, refusing a refund when unpaid, and closing the screen
 * mid-load. The order object a test seeds is the same object the server later changes, so
 * assertions on Status or ReturnProductStatus read the server's own result. Each action goes
 * through a confirmation dialog before its request is sent. After a success, the screen fetches
 * the order again, and its labels are checked only once that reload has come back.
 */
package com.calvilia.maxxisscan.mall;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.OrderDetailsActivity;
import com.calvilia.maxxisscan.application.MyApplication;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** An order's details: cancelling an unpaid order, asking a refund of a paid one, and the refund refused while unpaid. */
public class OrderDetailsTest extends MallTestBase {

    /** An open order, unpaid (PayStatus 1, may be cancelled) or paid (2, may be refunded). */
    private JsonObject addOrder(int payStatus) {
        // Both helpers seed an order for customer Cshop1 of shop S1 with an empty product list.
        // IsCanCancel mirrors payStatus, so an unpaid order carries 1 and a paid one 2.
        JsonObject o = new JsonObject();
        o.addProperty("CustomerId", "Cshop1");
        o.addProperty("ShopId", "S1");
        o.addProperty("ShopName", "测试门店");
        o.addProperty("Status", 1);
        o.addProperty("PayStatus", payStatus);
        o.addProperty("IsCanCancel", payStatus);
        o.addProperty("PayStatusStr", payStatus == 2 ? "已支付" : "待支付");
        o.addProperty("ReturnProductStatus", 0);
        o.addProperty("TotalPrice", "300");
        o.addProperty("PayPrice", "300");
        o.addProperty("CreateTime", "2024-05-02 10:00:00");
        o.addProperty("CreateTimeStr", "2024-05-02 10:00:00");
        o.add("OrderProductDetail", new JsonArray());
        // The store assigns OrderId on insert, and the OrderCode is then built from it, so an
        // OrderId of 5 gives "SO5". The tests keep this object and read the server's later changes
        // through it.
        server.store.insert("orders", "OrderId", o);
        o.addProperty("OrderCode", "SO" + o.get("OrderId").getAsString());
        return o;
    }

    /**
     * Opens the details for an order and returns only after tv_order_code shows the order's code,
     * the sign that the first load has arrived.
     */
    private OrderDetailsActivity open(JsonObject order) {
        OrderDetailsActivity a = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra("OrderId", order.get("OrderId").getAsString())).setup().get();
        waitFor(() -> text(a, R.id.tv_order_code).equals(order.get("OrderCode").getAsString()));
        return a;
    }

    /**
     * Clicks the confirm button of the most recent dialog. The caller must have just triggered the
     * action whose dialog it is.
     */
    private static void confirmDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.confirm_btn).performClick();
    }

    @Test
    public void anUnpaidOrderIsCancelled() {
        loginShop();
        // PayStatus 1 makes the order unpaid and cancellable.
        JsonObject order = addOrder(1);
        OrderDetailsActivity a = open(order);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_qxdd).getVisibility());
        a.findViewById(R.id.tv_qxdd).performClick();
        confirmDialog();
        // the screen then fetches the order again: the test ends once that has come back too
        waitFor(() -> order.get("Status").getAsInt() == 2 && "取消成功".equals(lastToast())
                && !ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> "已取消".equals(text(a, R.id.tv_order_pay_content)));
        // A cancelled order no longer offers tv_qxdd.
        assertEquals(View.GONE, a.findViewById(R.id.tv_qxdd).getVisibility());
    }

    @Test
    public void aPaidOrderIsRefunded() {
        loginShop();
        JsonObject order = addOrder(2);
        JsonObject returned = new JsonObject();
        returned.addProperty("ProductName", "玛吉斯 MA-P3");
        // Status 3 marks this line as sent back. The two lines added next keep Status 1.
        returned.addProperty("Status", 3);
        returned.addProperty("BarCode", "81234567890");
        order.getAsJsonArray("OrderProductDetail").add(returned);
        for (String barCode : new String[] {"81234567891", "81234567892"}) {
            JsonObject kept = new JsonObject();
            kept.addProperty("ProductName", "玛吉斯 MA-P5");
            kept.addProperty("Status", 1);
            kept.addProperty("BarCode", barCode);
            order.getAsJsonArray("OrderProductDetail").add(kept);
        }
        OrderDetailsActivity a = open(order);
        // the product line sent back is marked
        assertEquals("退货", text(((android.view.ViewGroup) a.findViewById(R.id.ll_contents)).getChildAt(0), R.id.tv_th));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_return_money).getVisibility());
        waitFor(() -> true);
        // All 3 product lines are laid out in the list, one under another.
        assertRowsStack(a.findViewById(R.id.ll_contents), 3);
        assertReachable(a.findViewById(R.id.tv_return_money));
        a.findViewById(R.id.tv_return_money).performClick();
        confirmDialog();
        waitFor(() -> "退款成功".equals(lastToast()));
        // ReturnProductStatus going from 0 to 1 is the server's record of the refund being asked.
        assertEquals(1, order.get("ReturnProductStatus").getAsInt());
        // the details fetched again: the refund is no longer offered, and the status says it is asked
        waitFor(() -> "退款中".equals(text(a, R.id.tv_order_pay_content)));
        assertEquals(View.GONE, a.findViewById(R.id.tv_return_money).getVisibility());
    }

    @Test
    public void aRefundOfAnUnpaidOrderIsRefused() {
        loginShop();
        JsonObject order = addOrder(1);
        OrderDetailsActivity a = open(order);
        // The refund button is clicked on an unpaid order, and the confirm dialog still appears
        // before the server's refusal.
        a.findViewById(R.id.tv_return_money).performClick();
        confirmDialog();
        waitFor(() -> "订单未支付，无法退款".equals(lastToast()));
        // The refusal leaves ReturnProductStatus at its seeded 0.
        assertEquals(0, order.get("ReturnProductStatus").getAsInt());
    }

    @Test
    public void leavingBeforeTheDetailsArriveDoesNotCrash() {
        loginShop();
        JsonObject order = addOrder(1);
        MyApplication.getRequestQueue().stop(); // a slow network: the answer comes once the user has left
        ActivityController<OrderDetailsActivity> a = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra("OrderId", order.get("OrderId").getAsString())).setup();
        // With the queue held, setup leaves the loading dialog open, and it is captured before the
        // activity goes away.
        Dialog loading = ShadowDialog.getLatestDialog();
        a.pause().stop().destroy(); // back pressed while the details load
        MyApplication.getRequestQueue().start();
        // The late answer must still close the dialog and throw nothing, although its screen is
        // destroyed.
        waitFor(() -> !loading.isShowing());
    }
}
