/*
 * Walks a passed claim through the exchange in server.store: it is found on the list screen by its
 * tabs, opened from its row, given a scanned stock tyre, then checked in the store. The list
 * screen stays open behind the detail, so onlyRowOf filters it again at the end.
 */
package com.calvilia.maxxisscan.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.HxsqActivity;
import com.calvilia.maxxisscan.activity.HxsqDetailActivity;
import com.calvilia.maxxisscan.utils.LinkedHashMapShare;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** 轮胎换新: a passed claim's new tyre scanned and handed over, the old one taken back. */
public class HxsqExchangeTest extends WarrantyTestSupport {

    /** The 换新订单 tab at this position tapped (unless already chosen): the label of its one row, once its answer is in. */
    private static String onlyRowOf(HxsqActivity list, int tab) {
        // Runs pending main-thread work so the tab row is settled before it is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView tabs = list.findViewById(R.id.rcv_hx);
        // The tab is the laid-out child at this index; here 0 lists all, 3 the passed claims and 4
        // the exchanged ones.
        View t = tabs.getChildAt(tab).findViewById(R.id.ll_tab);
        assertReachable(t);
        t.performClick();
        // Waits until the refresh indicator is off, so the rows read below belong to the tab's
        // answer.
        waitFor(() -> !((android.support.v4.widget.SwipeRefreshLayout) field(list, "SwipeRefreshView")).isRefreshing());
        RecyclerView rows = field(list, "RecyclerView");
        // One claim is staged, so exactly one row; waitForCount also lays it out so getChildAt(0)
        // exists.
        waitForCount(rows, 1);
        assertTrue(shows(rows, "订单编号：HX1001"));
        return ((TextView) rows.getChildAt(0).findViewById(R.id.tv_state)).getText().toString();
    }

    @Test
    public void passedClaimGetsItsNewTyre() {
        // The map belongs to a singleton and so outlives a test; clearing it keeps entries from
        // earlier tests out of this one.
        LinkedHashMapShare.getInstance().getMemoryMapMsf().clear();
        JsonArray tyres = new JsonArray();
        JsonObject t = new JsonObject();
        t.addProperty("ProductId", "T1");
        // scanTyre waits for this exact name on the scan-query screen, and the stock tyre staged
        // below carries it too.
        t.addProperty("ProductName", "玛吉斯 205/55R16");
        t.addProperty("BarCode", "12345678901");
        tyres.add(t);
        JsonObject claim = row("claims", "Id", "H1", "Code", "HX1001", "OrderId", "O1", "OrderCode", "AX2026001",
                "WCustId", "S1", "ConsumerId", "P1", "CarCode", "沪A12345", "CreateTime", "2026-12-02 10:00:00",
                "Reason", 1, "InsuranceStatus", 1, "IsVerified", 1, "ProcessStatus", 2, "Products", tyres);
        // The tyre to hand over: same product T1 as the claimed one, another bar code, held by
        // shop S1; its Out flag must be true afterwards.
        row("tyres", "BarCode", "12345678902", "ProdItemId", "T1", "ProdItemName", "玛吉斯 205/55R16", "WCustId", "S1");
        // 换新订单: the passed claim under 全部 and under 已通过, whose state opens its detail
        HxsqActivity list = Robolectric.buildActivity(HxsqActivity.class).setup().get();
        waitFor(() -> !((android.support.v4.widget.SwipeRefreshLayout) field(list, "SwipeRefreshView")).isRefreshing());
        assertReachable(list.findViewById(R.id.ll_hxdd));
        list.findViewById(R.id.ll_hxdd).performClick();
        assertEquals("已通过", onlyRowOf(list, 0));
        assertEquals("已通过", onlyRowOf(list, 3));
        View state = ((RecyclerView) field(list, "RecyclerView")).getChildAt(0).findViewById(R.id.ll_state);
        assertReachable(state);
        state.performClick();
        HxsqDetailActivity a = Robolectric.buildActivity(HxsqDetailActivity.class,
                org.robolectric.Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        waitFor(() -> a.findViewById(R.id.ll_smht).getVisibility() == View.VISIBLE);
        for (int id : new int[]{R.id.ll_smck, R.id.iv_order_lt, R.id.tv_no_mjslt, R.id.cb_hsjt, R.id.tv_qrtj}) {
            assertTrue(a.findViewById(id).isShown());
        }

        // The stock tyre's code, not the claimed one's; scanTyre takes it through the scan and
        // scan-query screens back to this detail.
        scanTyre(a, "12345678902");

        assertFalse(a.findViewById(R.id.tv_qrtj).isEnabled()); // 确认提交 waits for 回收旧胎
        ((CheckBox) a.findViewById(R.id.cb_hsjt)).setChecked(true); // the old tyre was taken back
        a.findViewById(R.id.tv_qrtj).performClick();
        waitFor(a::isFinishing);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        // row returned the very object it put in the store, so this reads the claim as the server
        // left it: 1 before, 3 after.
        assertEquals(3, claim.get("InsuranceStatus").getAsInt());
        assertEquals("12345678902", claim.getAsJsonArray("ProductsExchange").get(0).getAsJsonObject()
                .get("BarCode").getAsString());
        assertTrue(server.store.find("tyres", "BarCode", "12345678902").get("Out").getAsBoolean());
        // the claim is now under 已换新, and so labelled under 全部
        assertEquals("已换新", onlyRowOf(list, 4));
        assertEquals("已换新", onlyRowOf(list, 0));
    }
}
