package com.calvilia.maxxisscan.customer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.customer.AddCarActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Add car to a customer: the plate (upper-cased) and the "brand-model" choice are stored with the owner. */
public class AddCarTest extends AppTestBase {

    @Test
    public void carIsStoredForCustomer() {
        loginAs(addUser("boss", "123456", "13800000000"));
        JsonObject row = new JsonObject();
        row.addProperty("ShopId", "S1");
        row.addProperty("Name", "李四");
        server.store.insert("consumers", "Id", row);
        Customer customer = new Customer();
        customer.setConsumerId(row.get("Id").getAsString());
        customer.setConsumerName("李四");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCarActivity.class);
        intent.putExtra("customer", customer);
        AddCarActivity a = Robolectric.buildActivity(AddCarActivity.class, intent).setup().get();
        ((TextView) a.findViewById(R.id.tv_car_cph)).setText("沪d88888");
        ((TextView) a.findViewById(R.id.tv_car_cx)).setText("大众-朗逸");
        a.findViewById(R.id.tv_car_bc).performClick();
        waitFor(a::isFinishing);
        assertEquals("添加成功!", ShadowToast.getTextOfLatestToast());
        JsonObject car = server.store.find("cars", "ComsumerId", row.get("Id").getAsString());
        assertEquals("沪D88888", car.get("CarCode").getAsString());
        assertEquals("大众", car.get("Brand").getAsString());
        assertEquals("朗逸", car.get("Model").getAsString());
    }
}
