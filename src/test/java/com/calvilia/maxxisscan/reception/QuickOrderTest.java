package com.calvilia.maxxisscan.reception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionOrderDetailsActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.QuickOrderCustomerOrderActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.utils.LinkedHashMapShare;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Quick order: a member's consumption order with a picked service, and the order refused with nothing picked. */
public class QuickOrderTest extends ReceptionTestSupport {
    private QuickOrderCustomerOrderActivity screen;

    @Before
    public void openQuickOrder() {
        loginAs(addUser("shop1", "123456", "13800000001"));
        LinkedHashMapShare.getInstance().getMemoryMap().clear(); // the pickers' shared choice outlives a test
        String id = storeConsumer().get("ConsumerId").getAsString();
        storeCar(id);
        Customer customer = new Customer();
        customer.setId(id);
        customer.setConsumerId(id);
        customer.setConsumerName("李四");
        // as the member card page's 消费开单 opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickOrderCustomerOrderActivity.class)
                .putExtra("type", 2).putExtra("customer", customer);
        screen = Robolectric.buildActivity(QuickOrderCustomerOrderActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedServiceIsOrdered() {
        screen.findViewById(R.id.ll_order_service).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        ProdItemModel oil = new ProdItemModel();
        oil.setProdItemId("P2");
        oil.setProdItemName("换机油");
        oil.setProdType("服务");
        oil.setPrice("120");
        oil.setActualUnitPrice("120");
        oil.setSelectNumber(1);
        oil.setShopId("S1");
        LinkedHashMapShare.getInstance().getMemoryMap().put("P2", oil);
        shadowOf(screen).receiveResult(picker, 48, new Intent().putExtra("ok", true));

        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.rl_qoco_kd).performClick();

        waitFor(screen::isFinishing);
        assertEquals("开单成功!", ShadowToast.getTextOfLatestToast());
        List<JsonObject> orders = server.store.table("consumptions");
        assertEquals(1, orders.size());
        assertEquals("换机油", orders.get(0).getAsJsonArray("Items").get(0).getAsString());
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomerCarReceptionOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
    }

    @Test
    public void orderWithoutServiceIsRefused() {
        screen.findViewById(R.id.rl_qoco_kd).performClick();

        assertEquals("请选择服务项目!", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
        assertTrue(server.store.table("consumptions").isEmpty());
    }
}
