/*
 * Tests OrderManageActivity's order lists against consumption orders seeded into the test server's
 * store. The screen is opened with the extra ltyb 1, or without it in one test, and the groups and
 * children of the expandable list elv_wm are read. The first tab lists open orders placed from 施工,
 * one group per day; btn_pfdd switches to the orders of Kind 2. The search boxes et_om_ssgjc and
 * et_ssgjc_maxxis filter the list of their tab. Data arrives asynchronously, so every check waits
 * on the adapter first.
 */
package com.calvilia.maxxisscan.shopsetup;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.order.OrderManageActivity;
import com.calvilia.maxxisscan.palmeshop.bean.SimpleOrderModel;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 施工管理 (order management): the orders placed from it, of the first tab (awaiting dispatch) grouped by day and of the second (kind 2), as the menu opens the screen. */
public class OrderManageTest extends AppTestBase {

    /** An order as the app's reception stores it (State 1 open, 3 finished, 0 voided), of kind 1 placed from 施工 (IsExtensionOrder 1). */
    private static JsonObject order(String id, String state, String time) {
        // Every order shares the car, customer, price and shop, so the id, state, time and kind
        // are what set them apart. The object returned is the one added to the table, and callers
        // change it afterwards, before the screen reads the store.
        JsonObject o = new JsonObject();
        o.addProperty("Id", id);
        o.addProperty("ConsumptionCode", "XS" + id);
        o.addProperty("CarCode", "A12345");
        o.addProperty("ConsumerName", "李四");
        o.addProperty("Price", "100");
        o.addProperty("ShopId", "S1");
        o.addProperty("CreateTime", time);
        o.addProperty("State", state);
        o.addProperty("PayStateName", "未结算");
        o.addProperty("Kind", "1");
        o.addProperty("IsExtensionOrder", "1");
        server.store.table("consumptions").add(o);
        return o;
    }

    @Test
    public void listsTheOpenOrdersByDay() {
        loginAs(addUser("boss", "123456", "13800000000"));
        // Trace: only orders 1 and 2 are open and placed from 施工; 3 is finished, 4 voided and 5
        // lacks IsExtensionOrder. They fall on two different days, so two groups are expected.
        order("1", "1", "2026-12-01 09:00");
        order("2", "1", "2026-12-03 10:00");
        order("3", "3", "2026-12-03 11:00");
        order("4", "0", "2026-12-02 10:00");
        order("5", "1", "2026-12-03 12:00").remove("IsExtensionOrder"); // not placed from 施工
        OrderManageActivity activity = Robolectric.buildActivity(OrderManageActivity.class,
                new Intent().putExtra("ltyb", 1)).setup().get();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.elv_wm);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);

        ExpandableListAdapter a = list.getExpandableListAdapter();
        // The later day comes first: group 0 holds order 2 alone, and group 1 holds order 1.
        assertEquals(1, a.getChildrenCount(0));
        assertEquals("2", ((SimpleOrderModel) a.getChild(0, 0)).getOrderId());
        assertEquals("1", ((SimpleOrderModel) a.getChild(1, 0)).getOrderId());
        // A null convertView makes the adapter inflate a fresh child row, whose status reads 待派工
        // for an open order.
        assertEquals("待派工", ((TextView) a.getChildView(0, 0, false, null, list).findViewById(R.id.tv_omci_status)).getText().toString());
    }

    @Test
    public void secondTabListsTheOrdersOfKind2() {
        loginAs(addUser("boss", "123456", "13800000000"));
        order("1", "1", "2026-12-01 09:00");
        // One order of each kind, on different days; before the tab switch the list still settles
        // at two groups.
        order("2", "1", "2026-12-02 09:00").addProperty("Kind", "2"); // a wholesale order
        OrderManageActivity activity = Robolectric.buildActivity(OrderManageActivity.class,
                new Intent().putExtra("ltyb", 1)).setup().get();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.elv_wm);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        assertReachable(list);

        assertReachable(activity.findViewById(R.id.btn_pfdd));
        activity.findViewById(R.id.btn_pfdd).performClick();

        ExpandableListAdapter a = list.getExpandableListAdapter();
        // After the switch only order 2, of Kind 2, remains, alone in a single group.
        waitFor(() -> a.getGroupCount() == 1 && a.getChildrenCount(0) == 1);
        assertEquals("2", ((SimpleOrderModel) a.getChild(0, 0)).getOrderId());
    }

    @Test
    public void theSecondTabsSearchBoxSearchesItsOrders() {
        loginAs(addUser("boss", "123456", "13800000000"));
        order("1", "1", "2026-12-01 09:00").addProperty("Kind", "2");
        JsonObject other = order("2", "1", "2026-12-02 09:00");
        other.addProperty("Kind", "2");
        other.addProperty("CarCode", "B67890");
        OrderManageActivity activity = Robolectric.buildActivity(OrderManageActivity.class,
                new Intent().putExtra("ltyb", 1)).setup().get();
        // The adapter is taken once, before the tab switch, and still holds the new rows
        // afterwards, so switching tabs refills this same adapter.
        ExpandableListAdapter a = ((ExpandableListView) activity.findViewById(R.id.elv_wm)).getExpandableListAdapter();
        waitFor(() -> a.getGroupCount() == 2);
        assertReachable(activity.findViewById(R.id.btn_pfdd));
        activity.findViewById(R.id.btn_pfdd).performClick();
        // Both Kind 2 orders fall on different days, so the wholesale tab also shows two groups.
        waitFor(() -> a.getGroupCount() == 2);

        android.widget.EditText box = (android.widget.EditText) activity.findViewById(R.id.et_ssgjc_maxxis);
        assertReachable(box);
        box.setText("B67890");
        // Typing the plate is enough to filter; only order 2, with B67890, is left.
        waitFor(() -> a.getGroupCount() == 1 && "2".equals(((SimpleOrderModel) a.getChild(0, 0)).getOrderId()));
    }

    @Test
    public void theWholesaleTabShowsNoneOfTheConsumptionTabsFiltersOrSearch() {
        loginAs(addUser("boss", "123456", "13800000000"));
        // Without the ltyb extra the screen starts on the 消费 tab, whose wholesale filter row and
        // search box are hidden.
        OrderManageActivity activity = Robolectric.buildActivity(OrderManageActivity.class, new Intent()).setup().get();
        org.junit.Assert.assertFalse(activity.findViewById(R.id.ll_pfdd).isShown() || activity.findViewById(R.id.rl_sousuo_maxxis).isShown()); // 消费 at start
        activity.findViewById(R.id.btn_pfdd).performClick(); // 批发订单
        org.junit.Assert.assertTrue(activity.findViewById(R.id.ll_order_manage_all_maxxis).isShown());
        // On the wholesale tab the 消费 tab's filter rows and its search box are all hidden.
        for (int id : new int[]{R.id.ll_order_manage_all, R.id.ll_order_manage_fordispatching, R.id.et_om_ssgjc}) {
            org.junit.Assert.assertFalse(activity.findViewById(id).isShown());
        }
    }

    @Test
    public void searchFindsTheCustomersPhoneAndTheMaker() {
        loginAs(addUser("boss", "123456", "13800000000"));
        JsonObject owner = new JsonObject();
        owner.addProperty("Mobile", "13900000002");
        // insert gives the consumer a ConsumerId, which is read back just below to link order 1.
        server.store.insert("consumers", "ConsumerId", owner);
        order("1", "1", "2026-12-01 09:00").addProperty("ConsumerId", owner.get("ConsumerId").getAsString());
        order("2", "1", "2026-12-02 09:00").addProperty("CreateName", "王五"); // 制单人
        order("3", "1", "2026-12-03 09:00");
        OrderManageActivity activity = Robolectric.buildActivity(OrderManageActivity.class,
                new Intent().putExtra("ltyb", 1)).setup().get();
        ExpandableListAdapter a = ((ExpandableListView) activity.findViewById(R.id.elv_wm)).getExpandableListAdapter();
        waitFor(() -> a.getGroupCount() == 3);
        // Each pair is a search text and the one order it should leave: the phone reaches order 1
        // through its linked consumer, and the name reaches order 2 through CreateName. Order 3
        // matches neither.
        for (String[] c : new String[][]{{"13900000002", "1"}, {"王五", "2"}}) {
            ((android.widget.EditText) activity.findViewById(R.id.et_om_ssgjc)).setText(c[0]);
            waitFor(() -> a.getGroupCount() == 1 && c[1].equals(((SimpleOrderModel) a.getChild(0, 0)).getOrderId()));
        }
    }
}
