/*
 * Exercises HxsqActivity's tabs, its lists of covered orders and of claims, the claim detail
 * screen HxsqDetailActivity, and HxsqAdapter's row binding. seed() stores two anxinorders rows for
 * shops S1 and S2, each with its own tyre array from tyres(). The list tests expect exactly one of
 * them. The claim test goes from the list, through the tab switch and a click on the row's state,
 * to the detail screen built from the intent that click started. The last test drives the adapter
 * with a bare Activity to check that rebinding a holder clears every field the previous record
 * set.
 */
package com.calvilia.maxxisscan.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.HxsqActivity;
import com.calvilia.maxxisscan.activity.HxsqDetailActivity;
import com.calvilia.maxxisscan.adapter.HxsqAdapter;
import com.calvilia.maxxisscan.entity.ExtensionInsuranceModelSimple;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** 换新申请: the shop's orders with 安心跑 cover listed for a claim, and a claim's detail. */
public class HxsqTest extends WarrantyTestSupport {

    /**
     * A new array is built on each call, so the two seeded orders never share one JsonArray
     * instance.
     */
    private JsonArray tyres() {
        JsonArray a = new JsonArray();
        JsonObject t = new JsonObject();
        t.addProperty("ProductId", "T1");
        t.addProperty("ProductName", "玛吉斯 205/55R16");
        t.addProperty("BarCode", "12345678901");
        t.addProperty("LeadTime", "12个月");
        t.addProperty("ProductStatus", -1);
        a.add(t);
        return a;
    }

    /**
     * O2 differs from O1 in WCustId and carries few fields, so a list of exactly one row shows
     * that the other shop's order is left out.
     */
    private void seed() {
        row("anxinorders", "Id", "O1", "OrderId", "O1", "Code", "AX2026001", "WCustId", "S1", "ConsumerName", "李四",
                "CarCode", "沪A12345", "PayAmount", "800", "CreateTime", "2026-12-01 10:00:00", "LimitDate", "2027-12-01",
                "AnXinStatus", 1, "Products", tyres());
        row("anxinorders", "Id", "O2", "OrderId", "O2", "Code", "AX2026002", "WCustId", "S2", "ConsumerName", "别家",
                "CarCode", "苏C1", "AnXinStatus", 1, "Products", tyres());
    }

    @Test
    public void theOtherOrderKindsShowNoCoverTabs() {
        HxsqActivity a = Robolectric.buildActivity(HxsqActivity.class).setup().get();
        // isShown is true only when the view and all its ancestors are visible, so this checks the
        // tabs really appear on the first tab.
        assertTrue(a.findViewById(R.id.rcv_axp).isShown()); // 安心跑's tabs
        assertReachable(a.findViewById(R.id.ll_cgdd));
        a.findViewById(R.id.ll_cgdd).performClick(); // 常规订单
        // Once the ll_cgdd tab is chosen, the rcv_axp tabs (or one of their parents) are hidden.
        assertTrue(!a.findViewById(R.id.rcv_axp).isShown());
    }


    @Test
    public void listsTheShopsCoveredOrders() {
        seed();
        HxsqActivity a = Robolectric.buildActivity(HxsqActivity.class).setup().get();
        RecyclerView list = field(a, "RecyclerView");
        // One row, though two orders are seeded.
        waitForCount(list, 1);
        assertTrue(shows(list, "订单编号：AX2026001"));
        assertTrue(shows(list, "申请换新"));
    }

    @Test
    public void claimDetailShowsTheClaim() {
        seed();
        // The claim points back to O1 through OrderId and OrderCode. Its statuses are those of a
        // claim that has just been submitted, which the detail screen is expected to show as 等待审核.
        row("claims", "Id", "H1", "Code", "HX1001", "OrderId", "O1", "OrderCode", "AX2026001", "WCustId", "S1",
                "CarCode", "沪A12345", "CreateTime", "2026-12-02 10:00:00", "Reason", 1, "InsuranceStatus", 1,
                "IsVerified", 0, "ProcessStatus", 1, "Products", tyres());
        // 换新订单 lists the claims; a claim's state opens its detail
        HxsqActivity list = Robolectric.buildActivity(HxsqActivity.class).setup().get();
        RecyclerView rows = field(list, "RecyclerView");
        waitForCount(rows, 1); // the first tab's answer (安心跑订单) is in before the tab changes
        assertReachable(list.findViewById(R.id.ll_hxdd));
        list.findViewById(R.id.ll_hxdd).performClick();
        // Each poll first awaits a single row and then checks for the claim's code, because the
        // list still holds the previous tab's order row until the claim list replaces it.
        waitFor(() -> { waitForCount(rows, 1); return shows(rows, "订单编号：HX1001"); });
        View state = rows.getChildAt(0).findViewById(R.id.ll_state);
        assertReachable(state);
        state.performClick();
        // The click's intent is taken from the shadow and used to build the detail screen, so it
        // starts with exactly the extras the list passed.
        Intent i = shadowOf(list).getNextStartedActivity();
        HxsqDetailActivity a = Robolectric.buildActivity(HxsqDetailActivity.class, i).setup().get();
        TextView code = field(a, "tv_fwdh");
        // The detail loads asynchronously; the service code appears only once its answer is bound.
        waitFor(() -> "HX1001".equals(code.getText().toString()));
        assertEquals("AX2026001", ((TextView) field(a, "tv_gldd")).getText().toString());
        // a claim just submitted waits for review: none of the later steps' panels
        assertEquals("等待审核", ((TextView) field(a, "tv_dd")).getText().toString());
        // These panels must be fully GONE, not merely hidden by a parent.
        for (int id : new int[]{R.id.ll_shyj, R.id.ll_lpjd_bh, R.id.tv_bh_content, R.id.ll_smht, R.id.ll_ghxx}) {
            assertEquals(View.GONE, a.findViewById(id).getVisibility());
        }
        // nor 扫码出库 / 回收旧胎 / 确认提交, which come once the claim is approved
        for (int id : new int[]{R.id.ll_smck, R.id.iv_order_lt, R.id.tv_no_mjslt, R.id.cb_hsjt, R.id.tv_qrtj}) {
            // For these only isShown is checked, which also holds when a containing panel is
            // hidden.
            assertFalse(a.findViewById(id).isShown());
        }
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aRowBoundAgainKeepsNothingOfTheRecordBefore() {
        Gson gson = new Gson();
        List<ExtensionInsuranceModelSimple> claims = new ArrayList<>();
        // The first record fills every field the row displays.
        claims.add(gson.fromJson("{\"Code\":\"HX1001\",\"ConsumerName\":\"李四\",\"CarCode\":\"沪A12345\","
                + "\"PayAmount\":\"800\",\"CreateTime\":\"2026-12-01 10:00:00\",\"LimitDate\":\"2027-12-01\"}",
                ExtensionInsuranceModelSimple.class));
        // The second record has only Code, so every other field parses to null and the row must
        // blank it rather than keep the old text.
        claims.add(gson.fromJson("{\"Code\":\"HX1002\"}", ExtensionInsuranceModelSimple.class));
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // the claims list (type 1, 审核中), one holder bound to the first claim and then reused for the second
        RecyclerView.Adapter adapter = new HxsqAdapter(screen, claims, 1, 1, 0);
        // A throwaway RecyclerView serves as the parent; view type 0 is the only type requested.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new RecyclerView(screen), 0);
        adapter.onBindViewHolder(holder, 0);
        // PayAmount "800" is expected formatted as ￥800.00, and the cover date as "安心跑 至" followed
        // by LimitDate.
        String[] first = {"￥800.00", "李四", "沪A12345", "2026-12-01", "安心跑 至 2027-12-01"};
        for (String text : first) {
            assertTrue(text, shows(holder.itemView, text));
        }
        // Binding position 1 into the same holder reproduces what recycling does while scrolling.
        adapter.onBindViewHolder(holder, 1);
        assertTrue(shows(holder.itemView, "订单编号：HX1002"));
        // Each text shown for HX1001 must be gone; any field that is not reset would fail here.
        for (String text : first) {
            assertFalse(text, shows(holder.itemView, text));
        }
    }
}
