/*
 * Stores one customer with a car and two completed checks on different days, plus one check on
 * another consumer's car. It then opens the check record screen and checks the grouping, the
 * order, the row text and what a tap opens. Only checks whose CarId belongs to one of the
 * customer's cars are expected, which is why two groups show and not three.
 */
package com.calvilia.maxxisscan.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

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

/** Customer details -> check records: the checks completed on the customer's cars grouped by day, newest first; a check opens. */
public class CustomerCheckCarRecordTest extends AppTestBase {

    /** A check completed on the check screen (checkorders, as its save stores it) of a car. */
    private static void check(String id, String carId, String finished) {
        // Each row is a finished check order with Status 1 and a FinishTime; the group labels
        // asserted below are the date part of FinishTime.
        JsonObject order = new JsonObject();
        order.addProperty("CheckOrderId", id);
        order.addProperty("CarId", carId);
        order.addProperty("CarCode", "沪D88888");
        order.addProperty("ShopId", "S1");
        order.addProperty("Status", "1");
        order.addProperty("FinishTime", finished);
        server.store.table("checkorders").add(order);
    }

    /**
     * Inserts a car for the given consumer and returns the Id the store assigned, so checks can
     * point at the car through CarId.
     */
    private static String car(String consumerId) {
        JsonObject car = new JsonObject();
        car.addProperty("ComsumerId", consumerId);
        car.addProperty("CarCode", "沪D88888");
        return server.store.insert("cars", "Id", car).get("Id").getAsString();
    }

    @Test
    public void checksAreListedByDayAndOpen() {
        loginAs(addUser("boss", "123456", "13800000000"));
        JsonObject consumer = MemberCardDealtTest.storeConsumer();
        String carId = car(consumer.get("Id").getAsString());
        check("1", carId, "2026-11-02 09:00:00");
        check("2", carId, "2026-12-01 10:00:00");
        // This check is on a car of a different consumer id and must not be listed. If it were,
        // the group count would be three.
        check("3", car("999"), "2026-12-03 10:00:00");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerCheckCarRecordActivity.class);
        intent.putExtra("customer", new Gson().fromJson(consumer, Customer.class));
        CustomerCheckCarRecordActivity records = Robolectric.buildActivity(CustomerCheckCarRecordActivity.class, intent).setup().get();
        ExpandableListView list = records.findViewById(R.id.elv_check_car_record);
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
        // The later of the two days heads the list, so groups are ordered newest first.
        assertEquals("2026-12-01", list.getExpandableListAdapter().getGroup(0).toString());
        assertEquals("2", ((CheckCars) list.getExpandableListAdapter().getChild(0, 0)).getCheckOrderId());
        // The child view is built directly from the adapter, with no layout pass, just to read its
        // label: the order id and the plate joined by two spaces.
        TextView row = list.getExpandableListAdapter().getChildView(0, 0, false, null, list).findViewById(R.id.tv_elv_child_name);
        assertEquals("2  沪D88888", row.getText().toString());

        // The child only gets a flat position once its group is expanded.
        // getPackedPositionForChild and getFlatListPosition turn (group 0, child 0) into the index
        // the click needs.
        list.expandGroup(0);
        shadowOf(list).performItemClick(list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)));
        Intent open = shadowOf(records).getNextStartedActivity();
        assertEquals(CheckCarActivity.class.getName(), open.getComponent().getClassName());
        // The check screen receives the order id under CheckCarID.
        assertEquals("2", open.getStringExtra("CheckCarID"));
    }
}
