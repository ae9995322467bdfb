/*
 * Runs points exchange from the forced redirect through to a finished exchange. The force-exchange
 * flag in the saved Employee makes MainActivity start ServiceRegulationsActivity with type 1. On
 * that screen the steppers add item costs against the shop's point balance, and submit refuses a
 * total above the balance. A successful exchange deducts the points, stores one record per item,
 * clears the flag and returns to the main screen.
 */
package com.calvilia.maxxisscan.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvilia.maxxisscan.MainActivity;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.CountingRuleActivity;
import com.calvilia.maxxisscan.activity.ServiceRegulationsActivity;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Points exchange (点数使用), which the main screen forces on a shop flagged for it: points are spent on items. */
public class PointsExchangeTest extends MallTestBase {

    private void item(String group, String id, String name, int cost) {
        JsonObject i = new JsonObject();
        i.addProperty("GroupName", group);
        i.addProperty("ItemId", id);
        i.addProperty("ItemName", name);
        i.addProperty("ItemCost", cost);
        server.store.table("exchangeitems").add(i);
    }

    /** A tap apart in time from the one before, as butterknife's click debouncer lets through. */
    private static void tap(View v) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        v.performClick();
    }

    @Test
    public void pointsAreSpentOnTheItemsPicked() {
        JsonObject user = addUser("shop1", "pw123456", "13800000000");
        Employee e = loginAs(user);
        // The flag is set on the logged-in Employee and saved back, so it is in the stored
        // Employee when MainActivity starts.
        e.setForceExchange(true);
        SharedTools.saveObject(e, SharedTools.EMPLOYEE);
        JsonObject account = new JsonObject();
        account.addProperty("WCustId", "S1");
        account.addProperty("Point", 500);
        server.store.table("shoppoints").add(account);
        JsonObject rule = new JsonObject();
        rule.addProperty("ExchangeRuleDesc", "每100元积1点");
        server.store.table("exchangerules").add(rule);
        item("保养", "I1", "机油更换", 150);
        item("保养", "I2", "四轮定位", 300);
        item("洗车", "I3", "精洗", 50);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        Intent toExchange = shadowOf(main).getNextStartedActivity();
        assertEquals(ServiceRegulationsActivity.class.getName(), toExchange.getComponent().getClassName());
        assertEquals(1, toExchange.getIntExtra("type", 0));

        ServiceRegulationsActivity a = Robolectric.buildActivity(ServiceRegulationsActivity.class, toExchange).setup().get();
        RecyclerView items = a.findViewById(R.id.RecyclerView);
        // Three items are stored in two groups, and the list waits for two adapter entries.
        waitFor(() -> items.getAdapter().getItemCount() == 2);
        assertEquals("500点", text(a, R.id.tv_service_regulations_gas_accumulated));
        items.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 480, 2000);
        View oil = items.getChildAt(0);
        assertEquals("机油更换", text(oil, R.id.tv_name));
        oil.findViewById(R.id.iv_item_add).performClick();
        oil.findViewById(R.id.iv_item_add).performClick();
        items.getChildAt(1).findViewById(R.id.iv_item_add).performClick();
        // Two of I1 and one of I2 cost 2 × 150 + 300 = 600 points, which is more than the balance
        // of 500.
        assertEquals("600点", text(a, R.id.tv_service_regulations_usage_quantity));
        tap(a.findViewById(R.id.ll_service_regulations_submit));
        // A submit over the balance shows only the refusal toast, and the screen stays open for
        // the steps that follow.
        assertEquals("点数超出", lastToast());

        oil.findViewById(R.id.iv_item_sub).performClick();
        // With one I1 removed, the total is 150 + 300 = 450, which is within the balance.
        assertEquals("450点", text(a, R.id.tv_service_regulations_usage_quantity));
        tap(a.findViewById(R.id.tv_right));
        Intent toRule = shadowOf(a).getNextStartedActivity();
        assertEquals(CountingRuleActivity.class.getName(), toRule.getComponent().getClassName());
        // The rule text stored in exchangerules is passed to the rules screen as its content
        // extra.
        assertEquals("每100元积1点", toRule.getStringExtra("content"));

        tap(a.findViewById(R.id.ll_service_regulations_submit));
        waitFor(a::isFinishing);
        assertEquals("兑换成功", lastToast());
        // 500 − 450 leaves 50 points on the account row.
        assertEquals(50, account.get("Point").getAsInt());
        // Two pointexchanges rows are stored, one for I1 and one for I2.
        assertEquals(2, server.store.table("pointexchanges").size());
        // A successful exchange clears the stored force-exchange flag.
        assertFalse(((Employee) SharedTools.readObject(SharedTools.EMPLOYEE)).isForceExchange());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
