/*
 * Stages a sub shop of S1 and used vouchers at S1, at that sub shop and at another shop S2. It
 * checks that the list shows the first two and that picking the sub shop in the shop popup narrows
 * it to its one voucher.
 */
package com.calvilia.maxxisscan.warranty;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.vouchers.VerificationRecordsActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 核销记录: the vouchers used up at the shop and its sub shops, by shop. */
public class VerificationRecordsTest extends WarrantyTestSupport {

    @Test
    public void listsUsedVouchersOfAllShopsAndOfTheShopPicked() {
        // ParentShopId ties S1a to the logged-in shop S1, so its vouchers count as the user's.
        row("subshops", "ShopId", "S1a", "ShopName", "分店一", "ParentShopId", "S1");
        row("usedcoupons", "ID", "U1", "ShopId", "S1", "ShopName", "测试门店", "CarOwnerName", "李四",
                "Mobile", "13900000001", "CarCode", "沪A1", "DeAmount", "50", "UseUpTime", "2026-12-01T10:00:00",
                "List", new JsonArray());
        row("usedcoupons", "ID", "U2", "ShopId", "S1a", "ShopName", "分店一", "CarOwnerName", "王五",
                "Mobile", "13900000002", "CarCode", "沪A2", "DeAmount", "30", "UseUpTime", "2026-12-02T10:00:00",
                "List", new JsonArray());
        // A shop outside S1 and its sub shop, whose voucher must stay off the list.
        row("usedcoupons", "ID", "U3", "ShopId", "S2", "ShopName", "别家", "CarOwnerName", "赵六",
                "Mobile", "13900000003", "CarCode", "苏C1", "DeAmount", "10", "UseUpTime", "2026-12-03T10:00:00",
                "List", new JsonArray());

        VerificationRecordsActivity a = Robolectric.buildActivity(VerificationRecordsActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.RecyclerView);
        // Only U1 and U2.
        waitForCount(list, 2);
        assertTrue(shows(list, "李四"));
        assertTrue(shows(list, "王五"));
        assertFalse(shows(list, "赵六"));

        ((android.view.View) field(a, "ll_content")).performClick();
        PopupWindow popup = field(a, "myPopupWindow");
        RecyclerView shops = popup.getContentView().findViewById(R.id.rcv_title_popup);
        waitForCount(shops, 3); // 全部门店, the own shop, the sub shop fetched
        // Child 2 is the sub shop, after 全部门店 and the own shop; picking it reloads the list to one
        // row.
        shops.getChildAt(2).performClick();
        waitForCount(list, 1);
        assertTrue(shows(list, "王五"));
    }
}
