package com.calvilia.maxxisscan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.FeedbackActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Feedback: types from the server, the text sent; it comes back as one of the shop's messages. */
public class FeedbackTest extends AccountTestBase {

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
        await(() -> types.getChildCount() == 2);
        types.getChildAt(1).findViewById(R.id.tv_type).performClick();
        type(a, R.id.et_content, "扫码后列表没有刷新");
        click(a, R.id.tv_submit);
        await(a::isFinishing);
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
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertTrue(server.store.table("messages").isEmpty());
    }
}
