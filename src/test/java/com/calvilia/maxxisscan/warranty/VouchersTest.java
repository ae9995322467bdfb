/*
 * Checks the vouchers screen's tabs and loading against shop coupons seeded for S1. The first test
 * switches to the shop activity tab and expects the search field to appear and the three
 * coupon-state tabs to hide. The second opens on the Status extra 4, showing Q0001, then picks the
 * 待使用 tab and expects only Q0002. The third makes a pull without network end its refresh and show
 * the network error toast.
 */
package com.calvilia.maxxisscan.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.calvilia.maxxisscan.activity.vouchers.VouchersActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** 我的优惠券: the shop's vouchers by state, as the personal page opens it (expired first). */
public class VouchersTest extends WarrantyTestSupport {

    @Test
    public void theActivityCouponsTabShowsNoneOfTheShopCouponsFilters() {
        VouchersActivity a = Robolectric.buildActivity(VouchersActivity.class, new Intent()).setup().get();
        assertFalse(((android.view.View) field(a, "et_sousuo")).isShown()); // opened on 门店优惠券 (type 1)
        // The condition is always true, so this waits on nothing and only lets the first load
        // settle before the tab is tapped.
        waitFor(() -> true);
        assertReachable(a.findViewById(com.calvilia.maxxisscan.R.id.ll_vouchersv_mdhd));
        a.findViewById(com.calvilia.maxxisscan.R.id.ll_vouchersv_mdhd).performClick(); // 门店活动
        assertTrue(((android.view.View) field(a, "et_sousuo")).isShown());
        for (String name : new String[]{"ll_vouchersv_dsy", "ll_vouchersv_ysy", "ll_vouchersv_ygq"}) { // the shop coupons' tabs
            assertFalse(((android.view.View) field(a, name)).isShown());
        }
    }

    @Test
    public void listsTheVouchersOfTheStatePicked() {
        row("shopcoupons", "ID", "C1", "WCustId", "S1", "Source", 1, "Status", "4", "CouponNum", "Q0001",
                "CouponName", "满100减10", "DeAmount", "10", "ValidityTime", "2026-11-30 00:00", "CreateTime", "2026-11-01 00:00");
        row("shopcoupons", "ID", "C2", "WCustId", "S1", "Source", 1, "Status", "2", "CouponNum", "Q0002",
                "CouponName", "满200减30", "DeAmount", "30", "ValidityTime", "2027-01-31 00:00", "CreateTime", "2026-12-01 00:00");
        // Status 4 matches voucher C1's state, so the screen is expected to open on Q0001.
        Intent i = new Intent().putExtra("Status", 4);
        VouchersActivity a = Robolectric.buildActivity(VouchersActivity.class, i).setup().get();
        RecyclerView list = field(a, "RecyclerView");
        // The list is measured and laid out again on each poll, because rows from the load become
        // child views only after layout. Measuring with spec 0 is unspecified in both directions.
        waitFor(() -> { list.measure(0, 0); list.layout(0, 0, 480, 2000); return shows(list, "Q0001"); });

        assertReachable(field(a, "ll_vouchersv_dsy"));
        ((android.view.View) field(a, "ll_vouchersv_dsy")).performClick(); // 待使用
        waitFor(() -> { list.measure(0, 0); list.layout(0, 0, 480, 2000); return shows(list, "Q0002"); });
        // Picking a state replaces the rows, so the first state's voucher must be gone, not just
        // joined by the second.
        assertFalse(shows(list, "Q0001"));
    }

    @Test
    public void aPullWithoutNetworkStopsTheSpinner() throws ReflectiveOperationException {
        row("shopcoupons", "ID", "C2", "WCustId", "S1", "Source", 1, "Status", "2", "CouponNum", "Q0002",
                "CouponName", "满200减30", "DeAmount", "30", "ValidityTime", "2027-01-31 00:00", "CreateTime", "2026-12-01 00:00");
        VouchersActivity a = Robolectric.buildActivity(VouchersActivity.class, new Intent()).setup().get();
        RecyclerView list = field(a, "RecyclerView");
        waitFor(() -> { list.measure(0, 0); list.layout(0, 0, 480, 2000); return shows(list, "Q0002"); });
        SwipeRefreshLayout pull = field(a, "SwipeRefreshView");
        network(null);
        pull(pull);
        waitFor(() -> true);
        assertFalse(pull.isRefreshing());
        // The toast text must match exactly, since getTextOfLatestToast returns the whole message.
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
