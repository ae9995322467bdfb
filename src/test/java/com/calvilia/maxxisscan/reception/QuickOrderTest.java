/*
 * Exercises the quick consumption order for a stored member, opened the way the member card page
 * opens it: with type 2 and a Customer extra. Setup stores a consumer and their car, and builds
 * the Customer from the consumer's id. Tests that need cards add them to the membercards table and
 * call open again so the screen loads them. Picked services and parts reach the screen through the
 * shared LinkedHashMapShare map plus a picker result; card items come back through the card item
 * picker's own result. Each test then checks what the store holds after 开单 or card settlement, and
 * which details page opens next.
 */
package com.calvilia.maxxisscan.reception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionOrderDetailsActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.MemberCardItemSelectActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.QuickOrderCustomerOrderActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.utils.LinkedHashMapShare;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Quick order: a member's consumption order with a picked service, a member-card item settled by the card, and the order refused with nothing picked. */
public class QuickOrderTest extends ReceptionTestSupport {
    /**
     * Replaced on each open call, so a test that stores cards reopens to get a screen that has
     * read them.
     */
    private QuickOrderCustomerOrderActivity screen;

    /**
     * Tests set its card code and reopen with it; its id and ConsumerId both hold the stored
     * consumer's key.
     */
    private Customer customer;

    @Before
    public void openQuickOrder() {
        loginAs(addUser("shop1", "123456", "13800000001"));
        LinkedHashMapShare.getInstance().getMemoryMap().clear(); // the pickers' shared choice outlives a test
        // The car is stored under the same id the Customer will carry, so the order's customer and
        // car belong together.
        String id = storeConsumer().get("ConsumerId").getAsString();
        storeCar(id);
        customer = new Customer();
        customer.setId(id);
        customer.setConsumerId(id);
        customer.setConsumerName("李四");
        open();
    }

    /** As the member card page's 消费开单 opens it. */
    private void open() {
        // type 2 marks this entry as the member card page's; the Customer travels as a
        // Serializable extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickOrderCustomerOrderActivity.class)
                .putExtra("type", 2).putExtra("customer", customer);
        screen = Robolectric.buildActivity(QuickOrderCustomerOrderActivity.class, intent).setup().get();
        // Running posted work lets the loads started during creation reach the screen before
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedServiceIsOrdered() {
        JsonObject oilDiscount = new JsonObject(); // the member's card prices 换机油 at 80%
        oilDiscount.addProperty("ProdItemId", "P2");
        oilDiscount.addProperty("Price", "120");
        oilDiscount.addProperty("Discount", "80");
        JsonObject card = new JsonObject();
        card.addProperty("Id", "M2");
        card.addProperty("CardCode", "VIP0002");
        card.addProperty("ConsumerId", customer.getConsumerId());
        // Items is empty and DisItems lists only P2, so of the four items picked later, only 换机油
        // should carry the discount mark.
        card.add("Items", new JsonArray());
        card.add("DisItems", new JsonArray());
        card.getAsJsonArray("DisItems").add(oilDiscount);
        // The card goes straight into the table rather than through insert, since it already
        // carries its own Id.
        server.store.table("membercards").add(card);
        customer.setCardCode("VIP0002");
        open();
        // The card code on screen shows the card lookup has come back, and the later discount mark
        // depends on it.
        waitFor(() -> ((TextView) screen.findViewById(R.id.tv_qoco_memberCard)).getText().toString().equals("VIP0002"));
        // a new order: 开单 and each add button once, none of the saved order's 结算, 派工, 修改工单, 作废
        assertEquals(1, shown(screen, R.id.rl_qoco_kd));
        assertEquals(1, shown(screen, R.id.ll_order_service, R.id.ll_reception_order_addService));
        assertEquals(1, shown(screen, R.id.ll_order_parts, R.id.ll_reception_order_addPart));
        assertEquals(0, shown(screen, R.id.ll_qoco_js, R.id.ll_qoco_pg, R.id.ll_qoco_zbj, R.id.ll_qoco_zf));
        assertReachable(screen.findViewById(R.id.ll_order_service));
        screen.findViewById(R.id.ll_order_service).performClick();
        // The picker itself is not built. Its choice is put into the shared map keyed by item id,
        // and the screen is told it is done with result code 48 and an ok extra.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Two services and two parts, each priced 120 with one selected, so the service list and
        // the parts list should each gain two rows.
        for (String[] p : new String[][]{{"P2", "换机油", "服务"}, {"P3", "洗车", "服务"}, {"A1", "机滤", "配件"}, {"A2", "空滤", "配件"}}) {
            ProdItemModel picked = new ProdItemModel();
            picked.setProdItemId(p[0]);
            picked.setProdItemName(p[1]);
            picked.setProdType(p[2]);
            picked.setPrice("120");
            picked.setActualUnitPrice("120");
            picked.setSelectNumber(1);
            picked.setSelectNumberPart(1);
            picked.setShopId("S1");
            LinkedHashMapShare.getInstance().getMemoryMap().put(p[0], picked);
        }
        shadowOf(screen).receiveResult(picker, 48, new Intent().putExtra("ok", true));

        shadowOf(Looper.getMainLooper()).idle();
        assertRowsStack(screen.findViewById(R.id.ll_order_service_items), 2); // one under another, not side by side
        assertRowsStack(screen.findViewById(R.id.ll_order_accessories_items), 2);
        // Row 0 is expected to be 换机油: it went into the shared map first and is the only item the
        // card discounts.
        TextView discounted = ((ViewGroup) screen.findViewById(R.id.ll_order_service_items)).getChildAt(0).findViewById(R.id.tv_kjkd_hui);
        assertTrue(discounted.isShown());
        assertEquals("惠", discounted.getText().toString());
        // After picking, the add buttons still show once and the saved-order actions stay hidden,
        // because nothing is saved until 开单.
        assertEquals(1, shown(screen, R.id.ll_order_service, R.id.ll_reception_order_addService));
        assertEquals(0, shown(screen, R.id.ll_qoco_js, R.id.ll_qoco_pg, R.id.ll_qoco_zbj, R.id.ll_qoco_zf));
        assertReachable(screen.findViewById(R.id.rl_qoco_kd));
        screen.findViewById(R.id.rl_qoco_kd).performClick();

        // 开单 saves the order and finishes the screen. The store then holds a single consumption
        // whose Items list starts with 换机油.
        waitFor(screen::isFinishing);
        assertEquals("开单成功!", ShadowToast.getTextOfLatestToast());
        List<JsonObject> orders = server.store.table("consumptions");
        assertEquals(1, orders.size());
        assertEquals("换机油", orders.get(0).getAsJsonArray("Items").get(0).getAsString());
        // The next screen started is the saved order's details, built from that intent to check
        // its four action buttons.
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomerCarReceptionOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        // the saved order opens on its details: 结算, 派工, 编辑 (修改工单) and 作废 show there
        CustomerCarReceptionOrderDetailsActivity saved =
                Robolectric.buildActivity(CustomerCarReceptionOrderDetailsActivity.class, details).setup().get();
        // The details fill asynchronously, so the test waits for four child views before counting
        // the buttons.
        waitFor(() -> ((ViewGroup) saved.findViewById(R.id.ll_order_details_item)).getChildCount() == 4);
        assertEquals(4, shown(saved, R.id.ll_order_details_settlement, R.id.ll_order_details_paigong,
                R.id.ll_order_details_edition, R.id.ll_order_details_invalid));
    }

    /** A card's service item: three 精洗 of the shop's service P1. */
    private static JsonObject wash() {
        // A new object on each call, so a test may change the one it gets, as the wax item does,
        // while the other keeps Number 3.
        JsonObject wash = new JsonObject();
        wash.addProperty("Id", "CI1");
        wash.addProperty("Name", "精洗");
        wash.addProperty("ProdItemId", "P1");
        wash.addProperty("Number", "3");
        wash.addProperty("TypeName", "服务");
        wash.addProperty("ShopId", "S1");
        wash.addProperty("Donate", "false");
        return wash;
    }

    @Test
    public void cardItemIsSettledByTheCard() {
        JsonObject wash = wash();
        JsonObject card = new JsonObject();
        card.addProperty("Id", "M1");
        card.addProperty("CardCode", "VIP0001");
        card.addProperty("PackageName", "洗车卡");
        card.addProperty("Amount", "0");
        card.addProperty("ConsumerId", customer.getConsumerId());
        card.add("Items", new JsonArray());
        card.getAsJsonArray("Items").add(wash);
        JsonObject wax = wash(); // a second card item and eight discounted ones: more rows than the screen holds
        wax.addProperty("Name", "打蜡");
        wax.addProperty("ProdItemId", "P3");
        card.getAsJsonArray("Items").add(wax);
        card.add("DisItems", new JsonArray());
        // i runs from 4 to 11, giving eight entries P4 to P11, which match the eight stacked
        // preferential rows checked in the picker.
        for (int i = 4; i < 12; i++) {
            JsonObject discount = new JsonObject();
            discount.addProperty("ProdItemId", "P" + i);
            discount.addProperty("Discount", "80");
            card.getAsJsonArray("DisItems").add(discount);
        }
        server.store.table("membercards").add(card);
        customer.setCardCode("VIP0001");
        open();
        waitFor(() -> ((TextView) screen.findViewById(R.id.tv_qoco_memberCard)).getText().toString().equals("VIP0001"));
        assertReachable(screen.findViewById(R.id.ll_qoco_hyk));
        screen.findViewById(R.id.ll_qoco_hyk).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Here the picker is built from the request intent so its real rows can be tapped; its
        // result code and intent are then handed back to the order screen.
        MemberCardItemSelectActivity items = Robolectric.buildActivity(MemberCardItemSelectActivity.class, picker).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertRowsStack(items.findViewById(R.id.ll_member_card_item), 2);
        assertRowsStack(items.findViewById(R.id.ll_member_card_item_preferential), 8);
        assertReachable(items.findViewById(R.id.ll_member_card_qd));
        ((ViewGroup) items.findViewById(R.id.ll_member_card_item)).getChildAt(0).performClick();
        items.findViewById(R.id.ll_member_card_qd).performClick();
        shadowOf(screen).receiveResult(picker, shadowOf(items).getResultCode(), shadowOf(items).getResultIntent());

        shadowOf(Looper.getMainLooper()).idle();
        assertReachable(screen.findViewById(R.id.rl_qoco_hykzjjs));
        // The card settlement button settles the order and closes the screen; the success toast
        // and stored state are checked after it finishes.
        screen.findViewById(R.id.rl_qoco_hykzjjs).performClick();

        waitFor(screen::isFinishing);
        assertEquals("结算成功！", ShadowToast.getTextOfLatestToast());
        JsonObject order = server.store.table("consumptions").get(0);
        assertEquals("已结算", order.get("PayStateName").getAsString());
        // wash is the same object held in the stored card, so its Number dropping from 3 to 2
        // shows the settlement used one 精洗 from that card.
        assertEquals("2", wash.get("Number").getAsString());
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomerCarReceptionOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details must open on the settled order's Id as the store holds it.
        assertEquals(order.get("Id").getAsString(), details.getStringExtra("OrderId"));
        CustomerCarReceptionOrderDetailsActivity page = Robolectric.buildActivity(CustomerCarReceptionOrderDetailsActivity.class, details).setup().get();
        waitFor(() -> ((TextView) page.findViewById(R.id.tv_order_details_transaction_status)).getText().toString().equals("已支付"));
        assertEquals("张三", ((TextView) page.findViewById(R.id.tv_order_details_payee)).getText().toString()); // who took it, and when
        // The time is checked only by shape, four-digit year to minutes, so the check holds on any
        // date.
        assertTrue(((TextView) page.findViewById(R.id.tv_order_details_payment_time)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
    }

    @Test
    public void orderWithoutServiceIsRefused() {
        // With nothing picked, 开单 is refused by a toast, the screen stays open and no consumption
        // is stored.
        assertReachable(screen.findViewById(R.id.rl_qoco_kd));
        screen.findViewById(R.id.rl_qoco_kd).performClick();

        assertEquals("请选择服务项目!", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
        assertTrue(server.store.table("consumptions").isEmpty());
    }

    @Test
    public void customerWithoutCardsHasNoCardPicker() {
        waitFor(() -> screen.findViewById(R.id.ll_qoco_hykmc).getVisibility() == android.view.View.GONE); // no card came back
        assertTrue(!screen.findViewById(R.id.ll_qoco_memberCard).isShown());
    }

    @Test
    public void cardPickedWithoutItemsHidesTheFirstCardsItems() {
        JsonObject wash = wash();
        for (String code : new String[]{"VIP0001", "VIP0002"}) { // the second card holds no items
            JsonObject card = new JsonObject();
            card.addProperty("Id", code);
            card.addProperty("CardCode", code);
            card.addProperty("ConsumerId", customer.getConsumerId());
            card.add("Items", new JsonArray());
            // Only VIP0001 holds 精洗; VIP0002's Items is an empty array.
            if (code.equals("VIP0001")) card.getAsJsonArray("Items").add(wash);
            server.store.table("membercards").add(card);
        }
        customer.setCardCode("VIP0001");
        open();
        waitFor(() -> ((TextView) screen.findViewById(R.id.tv_qoco_memberCard)).getText().toString().equals("VIP0001"));
        screen.findViewById(R.id.ll_qoco_hyk).performClick();
        MemberCardItemSelectActivity items = Robolectric.buildActivity(MemberCardItemSelectActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        // Kept by reference: the first row is 精洗 from VIP0001, the card the picker opens on.
        android.view.View washRow = ((ViewGroup) items.findViewById(R.id.ll_member_card_item)).getChildAt(0);
        assertTrue(washRow.isShown());

        // The card selector opens a popup whose content view is a ListView of the customer's
        // cards; position 1 is VIP0002.
        items.findViewById(R.id.rl_member_car_select).performClick();
        android.widget.ListView cards = (android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // getView builds the second card's row directly, and clicking it picks that card without
        // laying the popup out; the wash row must then be hidden.
        cards.getAdapter().getView(1, null, cards).performClick();
        assertTrue(!washRow.isShown());
    }
}
