/*
 * Tests the feedback screens against the test server's store. Feedback types are served from the
 * feedbacktypes table. A submitted feedback becomes a messages record titled 意见反馈 whose Content
 * holds the text and the chosen types, filed under shop S1. Without a type the screen refuses, and
 * nothing reaches the server. A message with a reply, seeded by hand, is listed by MessageActivity
 * as answered and opens FeedbackDetailActivity with the reply shown.
 */
package com.calvilia.maxxisscan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.FeedbackActivity;
import com.calvilia.maxxisscan.activity.FeedbackDetailActivity;
import com.calvilia.maxxisscan.activity.MessageActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Feedback: types from the server, the text sent; it comes back as one of the shop's messages, whose detail shows the reply. */
public class FeedbackTest extends AccountTestBase {

    /**
     * Each call appends one row to feedbacktypes. The screen lists the rows in that order, which
     * the index-based tap in the first test relies on.
     */
    private void feedbackType(String text) {
        JsonObject t = new JsonObject();
        t.addProperty("text", text);
        server.store.table("feedbacktypes").add(t);
    }

    @Test
    public void feedbackIsSentAndListedAsAMessage() {
        loginAs(addUser("boss", "123456", "13800000000"));
        feedbackType("扫码问题");
        feedbackType("商城问题");
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        RecyclerView types = (RecyclerView) a.findViewById(R.id.rv_type);
        // The types load asynchronously; tapping before both rows are laid out would hit nothing.
        await(() -> types.getChildCount() == 2);
        // Row 1 is the second type added, 商城问题, the value the stored FeedbackType array must then
        // hold first.
        types.getChildAt(1).findViewById(R.id.tv_type).performClick();
        type(a, R.id.et_content, "扫码后列表没有刷新");
        click(a, R.id.tv_submit);
        await(a::isFinishing);
        // The message is looked up by its title, which is how the submitted feedback is found in
        // the messages table.
        JsonObject m = server.store.find("messages", "Title", "意见反馈");
        JsonObject content = m.getAsJsonObject("Content");
        assertEquals("扫码后列表没有刷新", content.get("FeedbackContent").getAsString());
        assertEquals("商城问题", content.getAsJsonArray("FeedbackType").get(0).getAsString());
        assertEquals("S1", m.get("ShopId").getAsString());
    }

    @Test
    public void feedbackWithoutTypeIsRefused() {
        loginAs(addUser("boss", "123456", "13800000000"));
        feedbackType("扫码问题");
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(a, R.id.et_content, "内容");
        click(a, R.id.tv_submit);
        // The type check runs before any request, so the toast is already shown and the messages
        // table stays empty.
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertTrue(server.store.table("messages").isEmpty());
    }

    @Test
    public void answeredFeedbackOpensItsDetailFromTheMessages() {
        loginAs(addUser("boss", "123456", "13800000000"));
        JsonObject content = new JsonObject();
        content.addProperty("FeedbackContent", "扫码后列表没有刷新");
        JsonArray kinds = new JsonArray();
        kinds.add("扫码问题");
        content.add("FeedbackType", kinds);
        // Times are stored in the ISO form with a T. The detail screen shows them with a space
        // instead, as the tv_fksj assert checks.
        content.addProperty("FeedbackTime", "2026-12-01T10:00:00");
        // A non-empty ReplyContent is what the list shows as 已回复 and the detail shows in tv_hfnr.
        content.addProperty("ReplyContent", "已修复，请更新");
        content.addProperty("ReplyTime", "2026-12-02T09:30:00");
        JsonObject m = new JsonObject();
        m.addProperty("MsgId", "5");
        m.addProperty("ShopId", "S1");
        m.addProperty("Title", "意见反馈");
        m.addProperty("MsgTime", "2026-12-02T09:30:00");
        m.addProperty("IsRead", "false");
        m.add("Content", content);
        server.store.table("messages").add(m);

        MessageActivity list =
                Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.RecyclerView);
        await(() -> rows.getChildCount() == 1);
        // The single row must be shorter than the list, so it does not stretch over the whole
        // list.
        assertTrue(rows.getChildAt(0).getHeight() < rows.getHeight());
        assertEquals("已回复", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_yhf)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.ll_yjfk).performClick();
        // The tap only records an intent. The detail screen is then built from that same intent,
        // so it reads exactly the extras the list passed on.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(FeedbackDetailActivity.class.getName(), next.getComponent().getClassName());

        FeedbackDetailActivity detail =
                Robolectric.buildActivity(FeedbackDetailActivity.class, next).setup().get();
        assertEquals("反馈时间   2026-12-01 10:00:00", ((TextView) detail.findViewById(R.id.tv_fksj)).getText().toString());
        assertEquals("已修复，请更新", ((TextView) detail.findViewById(R.id.tv_hfnr)).getText().toString());
        // The reply block is shown because a reply exists.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_hf).getVisibility());
        // no picture was sent with it
        assertEquals(View.GONE, detail.findViewById(R.id.iv_fk).getVisibility());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rcv_fk)).getAdapter().getItemCount());
    }
}
