package com.calvilia.maxxisscan.reception;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionOrderActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionOrderDetailsActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.utils.LinkedHashMapShare;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Reception order: a service picked for the received car becomes an order on the back end. */
public class ReceptionOrderTest extends AppTestBase {

    @Test
    public void pickedServiceIsOrderedForTheCustomersCar() {
        loginAs(addUser("shop1", "123456", "13800000001"));
        LinkedHashMapShare.getInstance().getMemoryMap().clear(); // the pickers' shared choice outlives a test
        Customer customer = new Customer();
        customer.setConsumerId("7");
        customer.setId("7");
        customer.setConsumerName("李四");
        Car car = new Car();
        car.setId("3");
        car.setCarCode("沪A12345");
        // as CustomerCarReceptionActivity opens it for a received car
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerCarReceptionOrderActivity.class)
                .putExtra("type", 1).putExtra("customer", customer).putExtra("car", car);
        CustomerCarReceptionOrderActivity screen = Robolectric.buildActivity(CustomerCarReceptionOrderActivity.class, intent).setup().get();

        // the service picker leaves its choice in the shared map and returns with request 40
        screen.findViewById(R.id.tv_no_fwxm).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        ProdItemModel wash = new ProdItemModel();
        wash.setProdItemId("P1");
        wash.setProdItemName("洗车");
        wash.setProdType("服务");
        wash.setPrice("30");
        wash.setActualUnitPrice("30");
        wash.setSelectNumber(1);
        wash.setShopId("S1");
        LinkedHashMapShare.getInstance().getMemoryMap().put("P1", wash);
        shadowOf(screen).receiveResult(picker, 40, new Intent().putExtra("ok", true));

        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.rl_order).performClick();

        waitFor(screen::isFinishing);
        assertEquals("开单成功!", ShadowToast.getTextOfLatestToast());
        List<JsonObject> orders = server.store.where("consumptions", "ConsumerId", "7");
        assertEquals(1, orders.size());
        assertEquals("沪A12345", orders.get(0).get("CarCode").getAsString());
        assertEquals("洗车", orders.get(0).getAsJsonArray("Items").get(0).getAsString());
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomerCarReceptionOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(orders.get(0).get("Id").getAsString(), details.getStringExtra("OrderId"));
    }
}
