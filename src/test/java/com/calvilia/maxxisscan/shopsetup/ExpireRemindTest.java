/*
 * Checks the expiry-reminder screen for one plate. Member cards and an open maintenance row are
 * seeded in the server store, and the activity is opened with the plate as the carCode extra. The
 * test waits for the maintenance list to fill, then checks which card codes appear by searching
 * the view tree for their text.
 */
package com.calvilia.maxxisscan.shopsetup;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.receptioncar.ExpireRemindActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Reception: the expiry reminders of a car, as the reception menu opens them with the car's plate. */
public class ExpireRemindTest extends AppTestBase {

    /**
     * Adds a member card with a fixed name. CarCode ties the card to a car, and EndTime decides
     * whether it counts as about to expire.
     */
    private static void card(String code, String carCode, String end) {
        JsonObject c = new JsonObject();
        c.addProperty("CardCode", code);
        c.addProperty("Name", "洗车卡");
        c.addProperty("CarCode", carCode);
        c.addProperty("EndTime", end);
        server.store.table("custcards").add(c);
    }

    @Test
    public void listsTheCardsAboutToExpireAndTheOpenMaintenance() {
        loginAs(addUser("boss", "123456", "13800000000"));
        // K1's end time has long passed, K2's lies far in the future, and K3 belongs to another
        // plate.
        card("K1", "A12345", "2000-01-02 00:00:00");
        card("K2", "A12345", "2999-01-01 00:00:00");
        card("K3", "B00001", "2000-01-02 00:00:00");
        JsonObject m = new JsonObject();
        m.addProperty("MaintainName", "更换机油");
        m.addProperty("CarCode", "A12345");
        m.addProperty("Month", "3个月");
        // Status 0 marks this maintenance as still open, which is the kind the reminder list is
        // expected to show.
        m.addProperty("Status", "0");
        server.store.table("maintains").add(m);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpireRemindActivity.class);
        intent.putExtra("carCode", "A12345");
        ExpireRemindActivity activity = Robolectric.buildActivity(ExpireRemindActivity.class, intent).setup().get();
        LinearLayout maint = (LinearLayout) activity.findViewById(R.id.ll_er_bytx);
        // The maintenance list fills without blocking. The card list is read right after this
        // wait, with no wait of its own.
        waitFor(() -> maint.getChildCount() == 1);

        LinearLayout cards = (LinearLayout) activity.findViewById(R.id.ll_er_hykdq);
        assertEquals(1, count(cards, "K1"));
        // K2's absence shows that a card ending far off is not listed as expiring.
        assertEquals(0, count(cards, "K2"));
        assertEquals("更换机油", ((TextView) maint.findViewById(R.id.tv_erbi_mz)).getText().toString());
        // The content area is expected to be visible once there is something to remind about.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_context).getVisibility());
    }

    /**
     * Counts the views under root whose text contains the given string; findViewsWithText matches
     * without regard to case. Gives 0 when nothing matches.
     */
    private static int count(View root, String text) {
        java.util.ArrayList<View> out = new java.util.ArrayList<>();
        root.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        return out.size();
    }
}
