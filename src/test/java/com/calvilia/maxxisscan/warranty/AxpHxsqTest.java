/*
 * Drives AxpHxsqActivity under Robolectric against rows seeded into the stub store, then reads
 * what its RecyclerView lists. Each test seeds its rows before setup(), because the list is
 * expected to fill with no further action once the activity starts. The first test checks which
 * seeded orders are offered. The second checks that a search reply arriving after a load-more
 * request leaves only the search's rows, with nothing appended from a page.
 */
package com.calvilia.maxxisscan.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.calvilia.maxxisscan.activity.axck.AxpHxsqActivity;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 安心跑换新申请: only the shop's activated warranty orders are offered for a claim. */
public class AxpHxsqTest extends WarrantyTestSupport {

    @Test
    public void listsTheShopsActivatedOrders() {
        // Of the three orders only A1 has both WCustId S1 and AuditStatus 1. A2 differs in status
        // alone and A3 in shop alone, so the expected single row tests each filter on its own.
        row("axporders", "OrderId", "A1", "OrderCode", "AXP1001", "WCustId", "S1", "AuditStatus", 1,
                "CarCode", "沪A12345", "Mobile", "13900000002", "VinCode", "LSVAA1234", "CreateTime", "2026-12-01 10:00:00");
        row("axporders", "OrderId", "A2", "OrderCode", "AXP1002", "WCustId", "S1", "AuditStatus", 0,
                "CarCode", "沪B00001", "Mobile", "13900000003", "CreateTime", "2026-12-02 10:00:00");
        row("axporders", "OrderId", "A3", "OrderCode", "AXP1003", "WCustId", "S2", "AuditStatus", 1,
                "CarCode", "苏C1", "Mobile", "13900000004", "CreateTime", "2026-12-02 10:00:00");
        AxpHxsqActivity a = Robolectric.buildActivity(AxpHxsqActivity.class).setup().get();
        RecyclerView list = field(a, "RecyclerView");
        // Loading is asynchronous, so the count is awaited before any text is read from the rows.
        waitForCount(list, 1);
        assertTrue(shows(list, "沪A12345"));
        assertTrue(shows(list, "13900000002"));
    }

    @Test
    public void aSearchAnsweredAfterAScrollToTheEndShowsOnlyItsRows() throws ReflectiveOperationException {
        row("axporders", "OrderId", "A1", "OrderCode", "AXP1001", "WCustId", "S1", "AuditStatus", 1,
                "CarCode", "沪A12345", "Mobile", "13900000002", "CreateTime", "2026-12-01 10:00:00");
        row("axporders", "OrderId", "A2", "OrderCode", "AXP1002", "WCustId", "S1", "AuditStatus", 1,
                "CarCode", "苏B00001", "Mobile", "13900000003", "CreateTime", "2026-12-02 10:00:00");
        AxpHxsqActivity a = Robolectric.buildActivity(AxpHxsqActivity.class).setup().get();
        RecyclerView list = field(a, "RecyclerView");
        // Both orders must be listed first, so the later drop to one row can only come from the
        // search.
        waitForCount(list, 2);
        // the search is typed and the list scrolled to its end before the search's answer came
        ((EditText) a.findViewById(com.calvilia.maxxisscan.R.id.et_ss)).setText("沪A");
        // The private mOnLoadMoreListener is read by reflection and called directly, which stands
        // in for scrolling the SwipeRefreshView to its end.
        java.lang.reflect.Field more = SwipeRefreshView.class.getDeclaredField("mOnLoadMoreListener");
        more.setAccessible(true);
        ((SwipeRefreshView.OnLoadMoreListener) more.get(field(a, "SwipeRefreshView"))).onLoadMore();
        // The list falls from two rows to one only if the search answer replaces the contents
        // instead of being merged with a load-more page.
        waitForCount(list, 1);
        assertTrue(shows(list, "沪A12345"));
        assertFalse(shows(list, "苏B00001"));
        // The exact count catches a duplicated A1 row, which the text checks above would not
        // notice.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
