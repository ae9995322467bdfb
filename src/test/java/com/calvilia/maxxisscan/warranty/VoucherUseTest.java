/*
 * Stages one voucher of shop S1, marks a mall activity as running through a static list on
 * MyApplication, opens the vouchers screen, and checks that the voucher's use button opens
 * MallActivity.
 */
package com.calvilia.maxxisscan.warranty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.vouchers.VouchersActivity;
import com.calvilia.maxxisscan.entity.ScanActivityCountdown;
import com.calvilia.maxxisscan.activity.MallActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/** 立即使用: while a mall activity runs, a voucher waiting to be used leads to the mall. */
public class VoucherUseTest extends WarrantyTestSupport {

    @Test
    public void aVoucherToUseOpensTheMall() {
        row("shopcoupons", "ID", "C2", "WCustId", "S1", "Source", 1, "Status", "2", "CouponNum", "Q0002",
                "CouponName", "满200减30", "DeAmount", "30", "ValidityTime", "2027-01-31 00:00", "CreateTime", "2026-12-01 00:00");
        // A static list holding one default countdown stands for the running mall activity.
        MyApplication.scanActivityCountdown = new ArrayList<>();
        MyApplication.scanActivityCountdown.add(new ScanActivityCountdown());
        VouchersActivity a = Robolectric.buildActivity(VouchersActivity.class, new Intent()).setup().get();
        RecyclerView list = field(a, "RecyclerView");
        // measure(0, 0) measures with no limit and layout then sets a fixed size, so the rows
        // exist to search on each check of the wait.
        waitFor(() -> { list.measure(0, 0); list.layout(0, 0, 480, 2000); return shows(list, "Q0002"); });
        View use = list.getChildAt(0).findViewById(R.id.tv_ljsy);
        assertEquals(View.VISIBLE, use.getVisibility());
        assertReachable(list.getChildAt(0).findViewById(R.id.ll_more)); // 展开, the coupon's details
        assertReachable(use);
        use.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MallActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * The static value outlives this test; setting it back to null keeps later tests from seeing a
     * running activity.
     */
    @After
    public void noActivityLeftRunning() {
        MyApplication.scanActivityCountdown = null;
    }
}
