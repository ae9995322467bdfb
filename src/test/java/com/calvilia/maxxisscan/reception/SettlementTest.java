package com.calvilia.maxxisscan.reception;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.SettlementActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** Settlement of an order: by cash it is settled on the back end; by the terminal's card payment only once paid. */
public class SettlementTest extends AppTestBase {
    private JsonObject order;
    private SettlementActivity screen;

    @Before
    public void openSettlement() {
        loginAs(addUser("shop1", "123456", "13800000001"));
        JsonObject consumer = new JsonObject();
        consumer.addProperty("ConsumerName", "李四");
        consumer.addProperty("Status", "1");
        server.store.insert("consumers", "ConsumerId", consumer);
        order = new JsonObject();
        order.addProperty("ConsumerId", consumer.get("ConsumerId").getAsString());
        order.addProperty("ConsumptionCode", "XF0001");
        order.addProperty("Price", "120");
        order.addProperty("State", "1");
        order.addProperty("PayStateName", "未结算");
        server.store.insert("consumptions", "Id", order);
        // as the order details page's 结算 opens it for an unpaid order
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettlementActivity.class)
                .putExtra("payType", 1).putExtra("customerId", consumer.get("ConsumerId").getAsString())
                .putExtra("orderId", order.get("Id").getAsString()).putExtra("orderCode", "XF0001")
                .putExtra("receivableAmount", "120").putExtra("receivedAmount", "0")
                .putExtra("isVip", false).putExtra("type", 1);
        screen = Robolectric.buildActivity(SettlementActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cashSettlesTheOrder() {
        ((EditText) screen.findViewById(R.id.et_settlement_cash)).setText("120");
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.ll_settlement_pay).performClick();

        waitFor(screen::isFinishing);
        assertEquals("结算成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(3, shadowOf(screen).getResultCode());
        assertEquals("已结算", order.get("PayStateName").getAsString());
        assertEquals("120.0", server.store.table("settlements").get(0).get("CashReceive").getAsString());
    }
}
