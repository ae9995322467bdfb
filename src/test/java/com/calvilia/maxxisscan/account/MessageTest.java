/*
 * Seeds the server's message table with two messages for shop S1, opens the message list as a
 * logged-in user, and checks which row panels each message reveals and that loading the list flips
 * the stored IsRead flag. Rows and the flag arrive only after the list's server calls return, so
 * the test waits with await before inspecting anything. row finds a rendered row by its title
 * text. The detail screen is then built from the intent that clicking the review row recorded.
 */
package com.calvilia.maxxisscan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.MessageActivity;
import com.calvilia.maxxisscan.activity.MessageDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Messages: the shop's list is shown and marked read; a message opens its detail. */
public class MessageTest extends AccountTestBase {

    /**
     * Adds the message to the "messages" table and returns that same object, so later edits to it
     * and any in-place updates by the server are seen through the returned reference.
     */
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
        JsonObject review = message("8", "系统审核");
        // These extra Content keys make message 8 a review; with LoctinStaust 1 the row is
        // expected to show 审核通过 in tv_hf.
        review.getAsJsonObject("Content").addProperty("LoctionTitle", "总店");
        review.getAsJsonObject("Content").addProperty("LoctinStaust", 1);
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.RecyclerView);
        await(() -> list.getChildCount() == 2);
        // This passes only if the server updates the very object held in m, which is the instance
        // stored in the table.
        await(() -> "true".equals(m.get("IsRead").getAsString()));
        // a title the rows don't name shows none of their panels; a review shows its own, with its result
        View rebate = row(list, "返利通知"), reviewed = row(list, "系统审核");
        // Across the five ids, the rebate row hides every panel, while the review row shows
        // exactly rl_xtsh and tv_hf.
        for (int id : new int[] {R.id.ll_yjfk, R.id.rl_xtsh, R.id.tv_hf, R.id.tv_status, R.id.tv_yhf}) {
            assertFalse(rebate.findViewById(id).isShown());
            assertEquals(id == R.id.rl_xtsh || id == R.id.tv_hf, reviewed.findViewById(id).isShown());
        }
        assertEquals("审核通过", ((TextView) reviewed.findViewById(R.id.tv_hf)).getText().toString());
        // its detail: not a rejected review, so no rejection reason
        reviewed.findViewById(R.id.rl_xtsh).performClick();
        // The click only records an intent; building the detail activity from
        // getNextStartedActivity hands it whatever extras the list put there.
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("系统审核", ((TextView) detail.findViewById(R.id.tv_t)).getText().toString());
        assertEquals("标题：总店", ((TextView) detail.findViewById(R.id.tv_bt)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_bh).getVisibility());
    }

    /**
     * Searches only the children currently attached to the RecyclerView, and throws an
     * AssertionError carrying the title when none matches.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(title);
    }
}
