/*
 * Checks the consumption records screen reached from a customer's details. The order helper seeds
 * one consumption row for a consumer in shop S1 and returns its generated Id, which the tests
 * compare with the list contents and the started intents. The first test seeds two of the
 * customer's orders on different days plus one order of another consumer. It expects two day
 * groups, newest first, and expects a tap to open order details for the newest order. The second
 * test fills a first page of 10 day groups, then expects a load-more tried offline to be repeated
 * online and bring the eleventh, oldest group.
 */
package com.calvilia.maxxisscan.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ExpandableListView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionOrderDetailsActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.CustomerConsumptionRecordsActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.CustomerDetailsActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.OrderHistory;
import com.calvilia.maxxisscan.view.MyExpandableListView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Customer details -> consumption records: the customer's orders by day, newest first; an order opens its details. */
public class CustomerConsumptionRecordsTest extends AppTestBase {

    /**
     * Every seeded row shares the car, price and shop. Only the consumer, time and order code
     * vary, so they are all the tests look at.
     */
    private static String order(String consumerId, String time, String code) {
        JsonObject c = new JsonObject();
        c.addProperty("ConsumerId", consumerId);
        c.addProperty("ConsumptionCode", code);
        c.addProperty("CarCode", "沪D88888");
        c.addProperty("Price", "60");
        c.addProperty("CreateTime", time);
        c.addProperty("ShopId", "S1");
        // insert assigns the Id, and that Id is what the order-details intent must carry.
        return server.store.insert("consumptions", "Id", c).get("Id").getAsString();
    }

    @Test
    public void ordersAreListedByDayAndOpen() {
        loginAs(addUser("boss", "123456", "13800000000"));
        JsonObject consumer = MemberCardDealtTest.storeConsumer();
        String id = consumer.get("Id").getAsString();
        order(id, "2026-11-01 10:00:00", "XF0001");
        String latest = order(id, "2026-12-01 10:00:00", "XF0002");
        // Consumer 999 is not the customer shown. Its later order must stay out of the list, so
        // the group count remains 2.
        order("999", "2026-12-02 10:00:00", "XF0003");
        Intent show = new Intent(RuntimeEnvironment.getApplication(), CustomerDetailsActivity.class);
        show.putExtra("customer", new Gson().fromJson(consumer, Customer.class));
        CustomerDetailsActivity details = Robolectric.buildActivity(CustomerDetailsActivity.class, show).setup().get();
        // Idling lets the details screen finish its posted work before the records row is checked
        // as reachable and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        assertReachable(details.findViewById(R.id.ll_customer_records_consumption));
        details.findViewById(R.id.ll_customer_records_consumption).performClick();
        Intent open = shadowOf(details).getNextStartedActivity();
        CustomerConsumptionRecordsActivity records = Robolectric.buildActivity(CustomerConsumptionRecordsActivity.class, open).setup().get();

        ExpandableListView list = records.findViewById(R.id.melv_customer_consumption_records);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        // Group 0, child 0 holding XF0002, the later of the two orders, shows that the newest day
        // comes first.
        assertEquals("XF0002", ((OrderHistory) list.getExpandableListAdapter().getChild(0, 0)).getOrderCode());
        // performItemClick takes a flat list position, so the packed position of group 0, child 0
        // is converted first.
        shadowOf(list).performItemClick(list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)));
        Intent order = MemberCardDealtTest.started(records, CustomerCarReceptionOrderDetailsActivity.class);
        assertEquals(latest, order.getStringExtra("OrderId"));
    }

    @Test
    public void aLoadMoreTriedOfflineLoadsTheNextPageOnceOnline() {
        loginAs(addUser("boss", "123456", "13800000000"));
        JsonObject consumer = MemberCardDealtTest.storeConsumer();
        String id = consumer.get("Id").getAsString();
        // Days 1 to 11 of one month give codes XF0001 to XF0011, each order in its own day group.
        for (int day = 1; day <= 11; day++) {
            order(id, String.format("2026-11-%02d 10:00:00", day), String.format("XF%04d", day));
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CustomerConsumptionRecordsActivity.class);
        open.putExtra("customer", new Gson().fromJson(consumer, Customer.class));
        CustomerConsumptionRecordsActivity records = Robolectric.buildActivity(CustomerConsumptionRecordsActivity.class, open).setup().get();
        MyExpandableListView list = records.findViewById(R.id.melv_customer_consumption_records);
        // A first page is 10 day groups, which leaves the oldest order for the next load.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 10);

        NetworkInfo online = network(null);
        // The first onLoad runs offline and fetches nothing. After the network is restored, the
        // second onLoad must still fetch the missed page, giving 11 groups.
        list.onLoad();
        network(online);
        list.onLoad();
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 11);
        // Group index 10, the last one, holds XF0001, the oldest order.
        assertEquals("XF0001", ((OrderHistory) list.getExpandableListAdapter().getChild(10, 0)).getOrderCode());
    }
}
