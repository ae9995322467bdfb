/*
 * Opens ReturnGoodsManagementActivity on a seeded return and checks that the return is listed,
 * that the status tabs can be reached, and that tv_right starts AddReturnGoodsActivity. The second
 * test checks that a tab click leaves both labels' text size unchanged.
 */
package com.calvilia.maxxisscan.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.return_goods.AddReturnGoodsActivity;
import com.calvilia.maxxisscan.activity.return_goods.ReturnGoodsManagementActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 退货管理: the shop's returns are listed and the add button opens the add-return page. */
public class ReturnGoodsManagementTest extends WarrantyTestSupport {

    @Test
    public void listsReturnsAndOpensAdding() {
        // The return has an empty ProductItems array, so the row is expected to bind even with no
        // products.
        row("returns", "ReturnCode", "TH1001", "WCustId", "S1", "ReturnTime", "2026-12-03 10:00:00",
                "ProductItems", new JsonArray());
        ReturnGoodsManagementActivity a = Robolectric.buildActivity(ReturnGoodsManagementActivity.class).setup().get();
        RecyclerView list = field(a, "RecyclerView");
        waitForCount(list, 1);
        assertTrue(shows(list, "TH1001"));
        assertReachable(a.findViewById(R.id.rl_to_be_processed)); // the status tabs
        assertReachable(a.findViewById(R.id.tv_right));
        a.findViewById(R.id.tv_right).performClick();
        // The shadow records the intent that startActivity received; the test checks only its
        // target class.
        assertEquals(AddReturnGoodsActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStatusTabKeepsItsLabelsAtTheLayoutSize() {
        ReturnGoodsManagementActivity a = Robolectric.buildActivity(ReturnGoodsManagementActivity.class).setup().get();
        TextView all = a.findViewById(R.id.tv_state_all);
        // The size is read before any click and compared afterwards within 0.01.
        float size = all.getTextSize();
        a.findViewById(R.id.rl_to_be_processed).performClick();
        assertEquals(size, all.getTextSize(), 0.01f);
        assertEquals(size, ((TextView) a.findViewById(R.id.tv_to_be_processed)).getTextSize(), 0.01f);
    }
}
