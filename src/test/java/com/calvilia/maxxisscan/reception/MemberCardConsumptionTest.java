/*
 * Tests using up member-card items. Setup seeds a shop user, a technician, a consumer with card
 * VIP0001 and a car, plus a card holding two washes, then opens the card consumption screen for
 * that customer. The tests pick the wash from the card grid and confirm, assign the technician
 * through the details page, check both title-bar buttons, and check that picking more than the
 * card holds is refused. Outcomes are read from the consumptions table, the toasts, and the washes
 * item's Number.
 */
package com.calvilia.maxxisscan.reception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.ConsumptionOrderActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.MemberCardConsumptionActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.MemberCardConsumptionDetailsActivity;
import com.calvilia.maxxisscan.activity.OrderDetailsActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Member-card consumption: items of the swiped card are used up on an order of their own, with the staff picked for them in its details. */
public class MemberCardConsumptionTest extends ReceptionTestSupport {
    private MemberCardConsumptionActivity screen;
    /**
     * Kept so a test can read Number after consuming. This relies on the store updating the seeded
     * object in place.
     */
    private JsonObject washes;

    @Before
    public void openCardConsumption() {
        loginAs(addUser("shop1", "123456", "13800000001"));
        // The RealName is what the staff picker shows. The login tech1 comes back as EmployeeId
        // Ctech1 in the dispatched work.
        addUser("tech1", "123456", "13800000002").addProperty("RealName", "王师傅");
        JsonObject consumer = storeConsumer("CardCode", "VIP0001");
        String id = consumer.get("ConsumerId").getAsString();
        storeCar(id);
        JsonObject card = new JsonObject();
        card.addProperty("Id", "M1");
        card.addProperty("CardCode", "VIP0001");
        card.addProperty("PackageName", "洗车卡");
        card.addProperty("Amount", "0");
        card.addProperty("ConsumerId", id);
        card.addProperty("ShopId", "S1");
        washes = new JsonObject();
        washes.addProperty("Id", "CI1");
        washes.addProperty("Name", "洗车");
        washes.addProperty("ProdItemId", "P1");
        // With Number 2, two picks are allowed and a third is refused. One consumed wash leaves
        // "1".
        washes.addProperty("Number", "2");
        washes.addProperty("TypeName", "服务");
        washes.addProperty("ShopId", "S1");
        washes.addProperty("Donate", "false");
        JsonArray items = new JsonArray();
        items.add(washes);
        card.add("Items", items);
        server.store.table("membercards").add(card);
        Customer customer = new Customer();
        customer.setConsumerId(id);
        customer.setId(id);
        customer.setConsumerName("李四");
        customer.setCardCode("VIP0001");
        // as the card reader opens it for the swiped card's owner
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberCardConsumptionActivity.class)
                .putExtra("type", 2).putExtra("customer", customer);
        screen = Robolectric.buildActivity(MemberCardConsumptionActivity.class, intent).setup().get();
        // The card grid and the car grid fill asynchronously, so setup waits until each has its
        // single entry.
        waitFor(() -> grid().getCount() == 1 && ((GridView) screen.findViewById(R.id.gv_mcc_carCode)).getCount() == 1); // card, then cars
    }

    private GridView grid() {
        return screen.findViewById(R.id.gv_mcc_hyk);
    }

    @Test
    public void cardItemIsUsedOnAnOrder() {
        assertReachable(grid());
        // One tap on position 0 picks one wash.
        grid().performItemClick(null, 0, 0);
        assertReachable(screen.findViewById(R.id.btn_mcc_qrxf));
        screen.findViewById(R.id.btn_mcc_qrxf).performClick();

        waitFor(screen::isFinishing);
        assertEquals("开单成功!", ShadowToast.getTextOfLatestToast());
        JsonObject line = server.store.table("consumptions").get(0).getAsJsonArray("Services").get(0).getAsJsonObject();
        assertEquals("洗车", line.get("ServerName").getAsString());
        assertEquals("沪A12345", server.store.table("consumptions").get(0).get("CarCode").getAsString());
        assertEquals("1", washes.get("Number").getAsString());
        // After finishing, the screen goes on to the order's details.
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
    }

    @Test
    public void staffPickedInTheDetailsAreDispatched() {
        grid().performItemClick(null, 0, 0);
        assertReachable(screen.findViewById(R.id.ll_mcc_gwc));
        screen.findViewById(R.id.ll_mcc_gwc).performClick();
        // The details page is opened for a result. Its intent is kept to build that page and later
        // to hand its result back.
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
        MemberCardConsumptionDetailsActivity details = Robolectric.buildActivity(MemberCardConsumptionDetailsActivity.class, open).setup().get();
        ViewGroup rows = details.findViewById(R.id.ll_mccd_item);
        waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.rl_dispatching_item_sgr).performClick();
        ListView staff = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View tech = staff.getAdapter().getView(2, null, staff); // after the prompt and 张三
        tech.performClick();
        assertEquals("王师傅", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_dispatching_item_sgrName)).getText().toString());
        details.findViewById(R.id.btn_mccd_wc).performClick();
        // Robolectric does not pass the result between these two separately built activities, so
        // it is delivered by hand with the details page's code and intent.
        shadowOf(screen).receiveResult(open, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());

        screen.findViewById(R.id.btn_mcc_qrxf).performClick();

        waitFor(screen::isFinishing);
        // This toast differs from the one without staff: here the order is placed together with
        // its dispatch.
        assertEquals("派工成功！", ShadowToast.getTextOfLatestToast());
        JsonObject order = server.store.table("consumptions").get(0);
        JsonObject work = order.getAsJsonArray("Works").get(0).getAsJsonObject();
        assertEquals("Ctech1", work.get("EmployeeId").getAsString());
        // The work line points at the service line through its DetailsServId.
        assertEquals(order.getAsJsonArray("Services").get(0).getAsJsonObject().get("DetailsServId").getAsString(),
                work.get("DetailId").getAsString());
    }

    @Test
    public void titleBarIconOpensAConsumptionOrder() {
        View icon = screen.findViewById(R.id.iv_right);
        assertReachable(icon);
        icon.performClick();

        Intent order = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConsumptionOrderActivity.class.getName(), order.getComponent().getClassName());
        // The title-bar icon opens the consumption order with type 1.
        assertEquals(1, order.getIntExtra("type", 0));
    }

    @Test
    public void titleBarBackLeaves() {
        assertReachable(screen.findViewById(R.id.iv_left));
        screen.findViewById(R.id.iv_left).performClick();

        assertTrue(screen.isFinishing());
    }

    @Test
    public void moreThanTheCardHoldsIsRefused() {
        grid().performItemClick(null, 0, 0);
        // The third tap would exceed Number 2, so it is refused and the count stays × 2.
        grid().performItemClick(null, 0, 0);
        grid().performItemClick(null, 0, 0);

        assertEquals("数量不足！", ShadowToast.getTextOfLatestToast());
        assertEquals("× 2", ((TextView) screen.findViewById(R.id.tv_mcc_sl)).getText().toString());
        assertTrue(!screen.isFinishing());
    }
}
