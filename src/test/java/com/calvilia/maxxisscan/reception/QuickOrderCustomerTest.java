/*
 * Drives the quick-order customer screen under Robolectric and reaches it the way a user does: the
 * consumption order is opened with type 1, and its title-bar icon starts the customer screen. A
 * recognised plate goes through a faked camera result. The screen then finishes and starts the
 * quick order with a Customer extra, which the helper returns for the tests to check. A typed
 * plate instead starts the customer query for a result; that screen is built by hand and its first
 * row is tapped. What the tests put in the server store before the plate is given decides whether
 * a stored customer or a walk-in one comes back.
 */
package com.calvilia.maxxisscan.reception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.customer.UpdateCarInsuranceTest;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CameraActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.ConsumptionOrderActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.QuickOrderCustomerActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.QuickOrderCustomerOrderActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.CustomerQueryActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Quick order's customer step: the recognised or typed plate finds its customer, or makes a walk-in one, for the quick order. */
public class QuickOrderCustomerTest extends AppTestBase {
    /**
     * Built fresh in each setup from the intent the consumption order started, so every test
     * begins on the screen as a user would reach it.
     */
    private QuickOrderCustomerActivity screen;

    @Before
    public void openQuickOrderCustomer() {
        loginAs(addUser("shop1", "123456", "13800000001"));
        // 施工管理's 消费开单 opens the consumption order; its title bar's icon opens the quick order
        ConsumptionOrderActivity order = Robolectric.buildActivity(ConsumptionOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConsumptionOrderActivity.class).putExtra("type", 1)).setup().get();
        // The icon must be shown, not only present, because performClick also fires on a hidden
        // view.
        View icon = order.findViewById(R.id.iv_right);
        assertTrue(icon.isShown());
        icon.performClick();
        // getNextStartedActivity pops the intent the click started. Its component proves the icon
        // leads to the customer step, and that same intent, with its extras, then builds the
        // screen.
        Intent open = shadowOf(order).getNextStartedActivity();
        assertEquals(QuickOrderCustomerActivity.class.getName(), open.getComponent().getClassName());
        screen = Robolectric.buildActivity(QuickOrderCustomerActivity.class, open).setup().get();
        // Idling the main looper runs the work posted during setup before any test touches the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Plays a plate recognition: it taps the camera icon, answers the camera's request with
     * RESULT_OK and a carCode extra, waits for the screen to finish, and returns the Customer it
     * passed on. Both recognise tests use it, so the found and walk-in cases differ only in what
     * the store holds.
     */
    private Customer recognise(String plate) {
        assertReachable(screen.findViewById(R.id.iv_qoc_cpsb));
        screen.findViewById(R.id.iv_qoc_cpsb).performClick();
        // Keeping the request lets the fake answer go back through the same onActivityResult path
        // the camera would use.
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(camera.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("carCode", plate));
        // The test waits instead of idling once, since the screen finishes only after the plate's
        // lookup has decided the customer.
        waitFor(screen::isFinishing);
        Intent order = shadowOf(screen).getNextStartedActivity();
        assertEquals(QuickOrderCustomerOrderActivity.class.getName(), order.getComponent().getClassName());
        return (Customer) order.getSerializableExtra("customer");
    }

    @Test
    public void recognisedPlateFindsItsCustomer() {
        // ConsumerId is read back from the same object after insert, so the insert must fill that
        // key in; the car points at it through ComsumerId, as the key is spelled.
        JsonObject consumer = new JsonObject();
        consumer.addProperty("ConsumerName", "李四");
        consumer.addProperty("Status", "1");
        server.store.insert("consumers", "ConsumerId", consumer);
        JsonObject car = new JsonObject();
        car.addProperty("CarCode", "沪A12345");
        car.addProperty("ComsumerId", consumer.get("ConsumerId").getAsString());
        car.addProperty("ShopId", "S1");
        server.store.insert("cars", "Id", car);

        Customer customer = recognise("沪A12345");

        assertEquals("李四", customer.getConsumerName());
        // The id check is what tells a found customer from a walk-in one, which carries no
        // ConsumerId.
        assertEquals(consumer.get("ConsumerId").getAsString(), customer.getConsumerId());
    }

    @Test
    public void typedPlateFindsACustomerAddedWithACar() {
        // Typing skips the camera. The confirm button starts the customer query for a result, and
        // the query is built from that exact intent, so its search uses the typed plate.
        UpdateCarInsuranceTest.addCustomerWithCar("沪C54321");
        ((EditText) screen.findViewById(R.id.et_member_read_card_code)).setText("沪C54321");
        assertReachable(screen.findViewById(R.id.btn_member_read_card_qd));
        screen.findViewById(R.id.btn_member_read_card_qd).performClick();
        Intent search = shadowOf(screen).getNextStartedActivityForResult().intent;
        CustomerQueryActivity query = Robolectric.buildActivity(CustomerQueryActivity.class, search).setup().get();
        RecyclerView list = query.findViewById(R.id.RecyclerView);
        // The list fills only after the search returns, so the test waits for exactly one row
        // before laying it out.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView makes no child views until it is measured and laid out; a 480 by 800
        // frame is enough for getChildAt(0) to return the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(R.id.ll_item).performClick();

        // Tapping the row finishes the query and returns the chosen Customer as its result, the
        // one the customer step would receive.
        assertTrue(query.isFinishing());
        assertEquals("沪C54321", ((Customer) shadowOf(query).getResultIntent().getSerializableExtra("customer")).getCarCode());
    }

    @Test
    public void unknownPlateGoesOnAsAWalkInCustomer() {
        // No rows are stored, so the plate finds nobody. It comes back as the walk-in customer's
        // name with a null ConsumerId.
        Customer customer = recognise("沪B99999");

        assertEquals("沪B99999", customer.getConsumerName());
        assertNull(customer.getConsumerId());
    }

    @Test
    public void emptyPlateOrCardIsRefused() {
        // The plate box is left empty, so confirm must be refused by a toast with nothing started.
        assertReachable(screen.findViewById(R.id.btn_member_read_card_qd));
        screen.findViewById(R.id.btn_member_read_card_qd).performClick();

        assertEquals("车牌号或会员卡号不能为空!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void titleBarBackLeaves() {
        // The title bar's left icon only closes the screen; no next screen is checked.
        assertReachable(screen.findViewById(R.id.iv_left));
        screen.findViewById(R.id.iv_left).performClick();

        assertTrue(screen.isFinishing());
    }
}
