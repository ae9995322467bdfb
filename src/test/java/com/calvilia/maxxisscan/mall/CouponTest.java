package com.calvilia.maxxisscan.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvilia.maxxisscan.MainActivity;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.MessageActivity;
import com.calvilia.maxxisscan.activity.notice.CouponDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Coupons sent to the shop by hand: received from their message's detail, or all at once from the main screen's popup. */
public class CouponTest extends MallTestBase {

    private JsonObject coupon(String sendId, String amount, int num) {
        JsonObject c = new JsonObject();
        c.addProperty("WCustId", "S1");
        c.addProperty("ManualSendId", sendId);
        c.addProperty("GetStatus", 1);
        c.addProperty("CouponName", "保养券");
        c.addProperty("DeAmount", amount);
        c.addProperty("FullAmount", "0");
        c.addProperty("Num", num);
        c.addProperty("CreateTime", "2026-12-01T10:00:00");
        c.addProperty("GetValidateTime", "2026-12-31T23:59:59");
        c.addProperty("ValidateTimeStr", "2027-01-01至2027-03-31");
        server.store.table("manualcoupons").add(c);
        return c;
    }

    /**
     * RecyclerView creates child rows only after a measure and layout pass. A height of 4000
     * leaves room for every row here, so getChildAt finds them.
     */
    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
    }

    @Test
    public void couponOfAMessageIsShownAndReceived() {
        loginShop();
        // The message below refers only to M1. M2 is stored so the detail screen has to show just
        // the coupon with its own ManualSendId.
        JsonObject c = coupon("M1", "50", 2);
        coupon("M2", "20", 1);
        JsonObject m = new JsonObject();
        m.addProperty("MsgId", "9");
        m.addProperty("ShopId", "S1");
        m.addProperty("Title", "优惠券赠送");
        m.addProperty("MsgTime", "2026-12-01T10:00:00");
        m.addProperty("IsRead", "false");
        JsonObject content = new JsonObject();
        content.addProperty("ContentStr", "您获得了保养券");
        content.addProperty("ManualSendId", "M1");
        content.addProperty("GetStatus", 1);
        m.add("Content", content);
        server.store.table("messages").add(m);

        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.RecyclerView);
        // One message is stored, so the list waits for exactly one row before it is laid out.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        layout(list);
        assertEquals("待领取", text(list.getChildAt(0), R.id.tv_status));
        list.getChildAt(0).findViewById(R.id.rl_xtsh).performClick();
        Intent toDetail = shadowOf(messages).getNextStartedActivity();
        assertEquals(CouponDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals("M1", toDetail.getStringExtra("ManualSendId"));

        CouponDetailActivity detail = Robolectric.buildActivity(CouponDetailActivity.class, toDetail).setup().get();
        RecyclerView rows = detail.findViewById(R.id.rcv);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        layout(rows);
        assertEquals("待领取", text(detail, R.id.tv_status));
        assertEquals("2026-12-31 23:59:59", text(detail, R.id.tv_end_time));
        assertEquals("50", text(rows.getChildAt(0), R.id.tv_price));
        // The count shown on the row comes from Num, which is 2 for M1.
        assertEquals("优惠券×2", text(rows.getChildAt(0), R.id.tv_num));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_get).getVisibility());
        detail.findViewById(R.id.tv_get).performClick();
        // Receiving closes the detail screen, so waiting for isFinishing covers the server round
        // trip before the toast and store are checked.
        waitFor(detail::isFinishing);
        assertEquals("领取成功", lastToast());
        assertEquals(2, c.get("GetStatus").getAsInt());
        // A Num of 2 becomes two shopcoupons rows for S1.
        assertEquals(2, server.store.where("shopcoupons", "WCustId", "S1").size());
    }

    @Test
    public void mainScreenOffersThePendingCouponsAndReceivesThemAll() {
        loginShop();
        JsonObject a = coupon("M1", "50", 2);
        JsonObject b = coupon("M2", "20", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // The lambda must capture an effectively final local, so a one-element array holds the
        // dialog that waitFor finds.
        Dialog[] popup = new Dialog[1];
        waitFor(() -> (popup[0] = dialogWith(R.id.tv_num)) != null);
        // The popup total adds the Num of every pending coupon: 2 + 1 = 3.
        assertEquals("获得3张优惠券!", ((android.widget.TextView) popup[0].findViewById(R.id.tv_num)).getText().toString());
        waitFor(() -> true);
        assertRowsStack(popup[0].findViewById(R.id.ll_content), 2);
        assertReachable(popup[0].findViewById(R.id.tv_get));
        popup[0].findViewById(R.id.tv_get).performClick();
        waitFor(() -> "领取成功".equals(lastToast()));
        assertEquals(2, a.get("GetStatus").getAsInt());
        assertEquals(2, b.get("GetStatus").getAsInt());
        // Three rows in total: two for M1 and one for M2.
        assertEquals(3, server.store.where("shopcoupons", "WCustId", "S1").size());
        assertTrue(!popup[0].isShowing());
    }
}
