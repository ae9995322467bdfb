/*
 * Follows a booking from the appts table through the reception screen to a placed consumption
 * order. The test seeds a consumer and a booking with two services, then opens the reception page
 * with Customer and Car extras matching that booking. It opens the order page through the
 * add-order button and submits. It then waits for the booking's Status to become 4 and checks the
 * stored consumption. Status is read off the JsonObject the test added, so the check relies on the
 * store updating that object in place.
 */
package com.calvilia.maxxisscan.reception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionOrderActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.utils.LinkedHashMapShare;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Car reception: the customer's booking is turned into an order with its booked service, and the booking is marked ordered. */
public class BookingOrderTest extends ReceptionTestSupport {

    @Test
    public void bookedServiceBecomesTheOrder() {
        loginAs(addUser("shop1", "123456", "13800000001"));
        // Without this clear, services picked in an earlier test would be added to this order.
        LinkedHashMapShare.getInstance().getMemoryMap().clear(); // the pickers' shared choice outlives a test
        JsonObject consumer = storeConsumer();
        // The same id goes into the booking's CustomerID and the Customer extra, which ties the
        // screen to this booking.
        String id = consumer.get("ConsumerId").getAsString();
        JsonObject booking = new JsonObject();
        booking.addProperty("APPTID", "A1");
        booking.addProperty("CustomerID", id);
        booking.addProperty("CarCode", "沪A12345");
        booking.addProperty("StartTime", "2026-12-20 09:00");
        // Status starts at 1, and the test later waits for 4 as the sign that the booking was
        // ordered.
        booking.addProperty("Status", 1);
        JsonObject alignment = new JsonObject();
        alignment.addProperty("ProdItemID", "P9");
        alignment.addProperty("ProductName", "四轮定位");
        alignment.addProperty("Price", "150");
        JsonArray services = new JsonArray();
        services.add(alignment);
        JsonObject wash = new JsonObject();
        wash.addProperty("ProdItemID", "P8");
        wash.addProperty("ProductName", "洗车");
        wash.addProperty("Price", "30");
        services.add(wash);
        booking.add("ServList", services);
        server.store.table("appts").add(booking);
        Customer customer = new Customer();
        customer.setConsumerId(id);
        customer.setId(id);
        customer.setConsumerName("李四");
        Car car = new Car();
        car.setId("3");
        // The car's plate equals the booking's CarCode, and the reception page shows it once the
        // booking is loaded.
        car.setCarCode("沪A12345");
        // as ReceptionOrderActivity opens it once the plate is found
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerCarReceptionActivity.class)
                .putExtra("customer", customer).putExtra("car", car).putExtra("type", 1);
        CustomerCarReceptionActivity reception = Robolectric.buildActivity(CustomerCarReceptionActivity.class, intent).setup().get();
        // The null check covers the view not being there yet. The plate text then shows that the
        // booking has been loaded onto the page.
        waitFor(() -> reception.findViewById(R.id.tv_booking_information_carCode) != null
                && ((TextView) reception.findViewById(R.id.tv_booking_information_carCode)).getText().toString().equals("沪A12345"));

        // the booked services stand one under another, 开单 still in reach
        assertRowsStack(reception.findViewById(R.id.ll_booking_information_item), 2);
        assertReachable(reception.findViewById(R.id.ll_booking_information_addOrder));
        reception.findViewById(R.id.ll_booking_information_addOrder).performClick();
        Intent open = shadowOf(reception).getNextStartedActivity();
        assertEquals(CustomerCarReceptionOrderActivity.class.getName(), open.getComponent().getClassName());
        CustomerCarReceptionOrderActivity order = Robolectric.buildActivity(CustomerCarReceptionOrderActivity.class, open).setup().get();
        // Runs work posted by the order page so its views are ready before rl_order is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        assertReachable(order.findViewById(R.id.rl_order));
        order.findViewById(R.id.rl_order).performClick();

        waitFor(() -> booking.get("Status").getAsInt() == 4);
        JsonObject made = server.store.table("consumptions").get(0);
        assertEquals(2, made.getAsJsonArray("Items").size()); // both booked services, in the picker map's order
        assertTrue(made.getAsJsonArray("Items").contains(new com.google.gson.JsonPrimitive("四轮定位")));
        // The order belongs to the booking's consumer.
        assertEquals(id, made.get("ConsumerId").getAsString());
    }
}
