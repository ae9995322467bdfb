package com.calvilia.maxxisscan.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.checkCar.CheckCarActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.CustomerCheckCarRecordActivity;
import com.calvilia.maxxisscan.palmeshop.bean.CheckCars;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Customer details -> vehicle check records: the customer's checks grouped by day, newest first; a check opens. */
public class CustomerCheckCarRecordTest extends AppTestBase {

    private static void check(String id, String consumerId, String date) {
        JsonObject main = new JsonObject();
        main.addProperty("CheckCarId", id);
        main.addProperty("CheckOrderId", id);
        main.addProperty("CarCode", "沪D88888");
        main.addProperty("ConsumerId", consumerId);
        main.addProperty("CheckDate", date);
        JsonObject order = new JsonObject();
        order.addProperty("CheckCarId", id);
        order.addProperty("ShopId", "S1");
        order.add("MainOrder", main);
        server.store.table("carcheckorders").add(order);
    }

    @Test
    public void checksAreListedByDayAndOpen() {
        loginAs(addUser("boss", "123456", "13800000000"));
        JsonObject consumer = MemberCardDealtTest.storeConsumer();
        String id = consumer.get("Id").getAsString();
        check("1", id, "2026-11-02 09:00:00");
        check("2", id, "2026-12-01 10:00:00");
        check("3", "999", "2026-12-03 10:00:00");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerCheckCarRecordActivity.class);
        intent.putExtra("customer", new Gson().fromJson(consumer, Customer.class));
        CustomerCheckCarRecordActivity records = Robolectric.buildActivity(CustomerCheckCarRecordActivity.class, intent).setup().get();
        ExpandableListView list = records.findViewById(R.id.elv_check_car_record);
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("2026-12-01", list.getExpandableListAdapter().getGroup(0).toString());
        assertEquals("2", ((CheckCars) list.getExpandableListAdapter().getChild(0, 0)).getCheckOrderId());

        list.expandGroup(0);
        shadowOf(list).performItemClick(list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)));
        Intent open = shadowOf(records).getNextStartedActivity();
        assertEquals(CheckCarActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("CheckCarID"));
    }
}
