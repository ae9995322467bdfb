/*
 * Tests the warranty order list and detail screens against rows seeded in the server store. seed()
 * adds two orders for shop S1 in different audit states and one order for S2. The list test checks
 * that only S1's orders show and that a state tab narrows them. The detail tests open an order by
 * id and check whether it can be voided. After voiding, both the order and its tyre row are
 * checked in the store.
 */
package com.calvilia.maxxisscan.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.axck.AxpOrderActivity;
import com.calvilia.maxxisscan.activity.axck.AxpOrderDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 安心订单: the shop's warranty orders by state, an order's detail and voiding it. */
public class AxpOrderTest extends WarrantyTestSupport {

    /**
     * AuditStatus 0 and 1 give the two S1 orders different states. The S2 order shares state 1 but
     * must not appear for this shop.
     */
    private void seed() {
        row("axporders", "OrderId", "A1", "OrderCode", "AXP001", "WCustId", "S1", "AuditStatus", 0,
                "CarCode", "沪A12345", "Mobile", "13900000001", "CreateTime", "2026-12-01 10:00:00");
        row("axporders", "OrderId", "A2", "OrderCode", "AXP002", "WCustId", "S1", "AuditStatus", 1,
                "CarCode", "沪B55555", "Mobile", "13900000002", "CreateTime", "2026-12-02 10:00:00");
        row("axporders", "OrderId", "A9", "OrderCode", "OTHER", "WCustId", "S2", "AuditStatus", 1,
                "CarCode", "苏C00000", "Mobile", "13900000009", "CreateTime", "2026-12-02 10:00:00");
    }

    @Test
    public void listShowsTheShopsOrdersAndFiltersByTab() {
        seed();
        AxpOrderActivity a = Robolectric.buildActivity(AxpOrderActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.RecyclerView);
        // Only the two S1 orders are listed; A9 belongs to S2.
        waitForCount(list, 2);
        assertTrue(shows(list, "订单编号：AXP001"));

        RecyclerView tabs = a.findViewById(R.id.rcv_axp);
        // Four state tabs are expected to be in place before one is clicked.
        waitForCount(tabs, 4);
        tabs.getChildAt(1).findViewById(R.id.ll_tab).performClick(); // 已激活
        // After the tab click, only this shop's state-1 order remains.
        waitForCount(list, 1);
        assertTrue(shows(list, "订单编号：AXP002"));
    }

    @Test
    public void detailShowsTheOrderAndVoidsIt() {
        seed();
        com.google.gson.JsonArray bars = new com.google.gson.JsonArray();
        JsonObject bar = new JsonObject();
        bar.addProperty("BarCode", "12345678901");
        bars.add(bar);
        // A bar-code array is attached to the stored A2 order, so voiding has a tyre to release.
        server.store.find("axporders", "OrderId", "A2").add("BarCodeInfo", bars);
        // tyre is kept so its Out flag can be read after voiding.
        JsonObject tyre = row("tyres", "BarCode", "12345678901", "WCustId", "S1", "Out", true);
        Intent i = new Intent().putExtra("OrderId", "A2");
        AxpOrderDetailsActivity a = Robolectric.buildActivity(AxpOrderDetailsActivity.class, i).setup().get();
        TextView code = a.findViewById(R.id.tv_order_details_order_code);
        waitFor(() -> "AXP002".equals(code.getText().toString()));

        a.findViewById(R.id.ll_invalid).performClick();
        // latestDialog gives the confirmation dialog that the void click opened.
        Dialog confirm = latestDialog();
        confirm.findViewById(R.id.confirm_btn).performClick();
        waitFor(a::isFinishing);
        // The detail screen closes with result code 120 after voiding.
        assertEquals(120, shadowOf(a).getResultCode());
        JsonObject stored = server.store.find("axporders", "OrderId", "A2");
        // Voiding moves the stored order to audit status 3.
        assertEquals(3, stored.get("AuditStatus").getAsInt());
        assertFalse(tyre.get("Out").getAsBoolean()); // its tyre may go out again
    }

    @Test
    public void anOrderUnderReviewCannotBeVoided() {
        seed();
        Intent i = new Intent().putExtra("OrderId", "A1");
        AxpOrderDetailsActivity a = Robolectric.buildActivity(AxpOrderDetailsActivity.class, i).setup().get();
        TextView code = a.findViewById(R.id.tv_order_details_order_code);
        waitFor(() -> "AXP001".equals(code.getText().toString()));
        // A1 is in state 0, and for it the void button is hidden.
        assertEquals(android.view.View.GONE, a.findViewById(R.id.ll_invalid).getVisibility());
    }
}
