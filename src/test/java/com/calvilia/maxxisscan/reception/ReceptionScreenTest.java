package com.calvilia.maxxisscan.reception;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Car reception: the reception screen shows the customer, the car and the customer's unfinished order. */
public class ReceptionScreenTest extends AppTestBase {

    @Test
    public void receptionShowsCustomerCarAndUnfinishedOrders() {
        loginAs(addUser("shop1", "123456", "13800000001"));
        JsonObject consumer = new JsonObject();
        consumer.addProperty("ConsumerName", "李四");
        consumer.addProperty("Mobile", "13900000002");
        consumer.addProperty("Status", "1");
        server.store.insert("consumers", "ConsumerId", consumer);
        String consumerId = consumer.get("ConsumerId").getAsString();
        JsonObject order = new JsonObject();
        order.addProperty("ConsumerId", consumerId);
        order.addProperty("ConsumptionCode", "XF0001");
        order.addProperty("CarCode", "沪A12345");
        order.addProperty("State", "1");
        server.store.insert("consumptions", "Id", order);

        Customer customer = new Customer();
        customer.setConsumerId(consumerId);
        customer.setId(consumerId);
        customer.setConsumerName("李四");
        customer.setMobile("13900000002");
        Car car = new Car();
        car.setId("1");
        car.setCarCode("沪A12345");
        car.setBrand("大众");
        car.setModel("朗逸");
        // as ReceptionOrderActivity opens it once the plate is found
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerCarReceptionActivity.class)
                .putExtra("customer", customer).putExtra("car", car).putExtra("type", 1);
        CustomerCarReceptionActivity screen = Robolectric.buildActivity(CustomerCarReceptionActivity.class, intent).setup().get();

        assertEquals("李四", ((TextView) screen.findViewById(R.id.tv_ccr_name)).getText().toString());
        assertEquals("沪A12345", ((TextView) screen.findViewById(R.id.tv_cp)).getText().toString());
        assertEquals("大众朗逸", ((TextView) screen.findViewById(R.id.tv_ccr_car)).getText().toString());
        waitFor(() -> screen.findViewById(R.id.ll_ccr_hyk).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_ccr_wwgd).getVisibility());
    }
}
