package com.calvilia.maxxisscan.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.MessageActivity;
import com.calvilia.maxxisscan.activity.MessageDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Messages: the shop's list is shown and marked read; a message opens its detail. */
public class MessageTest extends AccountTestBase {

    private JsonObject message(String id, String title) {
        JsonObject m = new JsonObject();
        m.addProperty("MsgId", id);
        m.addProperty("ShopId", "S1");
        m.addProperty("Title", title);
        m.addProperty("MsgTime", "2026-12-01T10:00:00");
        m.addProperty("IsRead", "false");
        JsonObject content = new JsonObject();
        content.addProperty("ContentStr", "本月返利已到账");
        m.add("Content", content);
        server.store.table("messages").add(m);
        return m;
    }

    @Test
    public void messagesAreListedAndMarkedRead() {
        loginAs(addUser("boss", "123456", "13800000000"));
        JsonObject m = message("7", "返利通知");
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.RecyclerView);
        await(() -> list.getChildCount() == 1);
        await(() -> "true".equals(m.get("IsRead").getAsString()));
        // its detail: not a rejected review, so no rejection reason
        list.getChildAt(0).findViewById(R.id.rl_xtsh).performClick();
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("返利通知", ((TextView) detail.findViewById(R.id.tv_t)).getText().toString());
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.ll_bh).getVisibility());
    }
}
