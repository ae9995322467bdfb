/*
 * Tests plate entry on the reception screen, which opens without extras the way the home page
 * opens it. A plate is typed one character per box, then confirm is tapped. A full plate looks up
 * the stored customer and car; a short one is refused before any lookup. The customer's Status
 * decides the outcome: 1 opens the reception screen with Customer and Car extras, and 0 shows a
 * stopped toast and starts nothing.
 */
package com.calvilia.maxxisscan.reception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.ReceptionOrderActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Car reception: the plate typed on the reception screen finds the customer and their car. */
public class ReceptionEntryTest extends AppTestBase {
    /**
     * Eight single-character boxes in order. typePlate fills one box per character, so a plate
     * longer than eight characters would index past the end.
     */
    private static final int[] BOXES = {R.id.et_car_code_input_one, R.id.et_car_code_input_two,
            R.id.et_car_code_input_three, R.id.et_car_code_input_four, R.id.et_car_code_input_five,
            R.id.et_car_code_input_six, R.id.et_car_code_input_seven, R.id.et_car_code_input_eight};

    private ReceptionOrderActivity screen;

    @Before
    public void openReception() {
        loginAs(addUser("shop1", "123456", "13800000001"));
        // as the home page's 接车开单 opens it
        screen = Robolectric.buildActivity(ReceptionOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReceptionOrderActivity.class)).setup().get();
    }

    /**
     * The consumer is inserted first so its ConsumerId, filled in by the insert, can be copied
     * into Id and tied to the car through ComsumerId.
     */
    private void addCustomer(String name, String plate, String status) {
        JsonObject consumer = new JsonObject();
        consumer.addProperty("ConsumerName", name);
        consumer.addProperty("Name", name);
        consumer.addProperty("Mobile", "13900000002");
        consumer.addProperty("Status", status);
        server.store.insert("consumers", "ConsumerId", consumer);
        consumer.addProperty("Id", consumer.get("ConsumerId").getAsString());
        JsonObject car = new JsonObject();
        car.addProperty("CarCode", plate);
        car.addProperty("ComsumerId", consumer.get("ConsumerId").getAsString());
        car.addProperty("Brand", "大众");
        car.addProperty("ShopId", "S1");
        server.store.insert("cars", "Id", car);
    }

    private void typePlate(String plate) {
        // 沪A12345 fills seven boxes and leaves the eighth empty; 沪A123 fills only five, which the
        // screen refuses.
        for (int i = 0; i < plate.length(); i++) {
            ((EditText) screen.findViewById(BOXES[i])).setText(plate.substring(i, i + 1));
        }
    }

    private void tapOk() {
        // Idling first runs any work the typing posted before the confirm is checked and tapped.
        shadowOf(Looper.getMainLooper()).idle();
        assertReachable(screen.findViewById(R.id.ll_ro_qd));
        screen.findViewById(R.id.ll_ro_qd).performClick();
    }

    @Test
    public void plateOpensReceptionWithItsCustomerAndCar() {
        addCustomer("李四", "沪A12345", "1");
        typePlate("沪A12345");
        tapOk();

        // The lookup answers asynchronously, so the test waits until some activity has started
        // before popping it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomerCarReceptionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("李四", ((Customer) next.getSerializableExtra("customer")).getConsumerName());
        assertEquals("沪A12345", ((Car) next.getSerializableExtra("car")).getCarCode());
    }

    @Test
    public void shortPlateIsRefusedWithoutLookup() {
        typePlate("沪A123");
        tapOk();

        // The refusal comes at once, so the toast is read without waiting and no screen is
        // started.
        assertEquals("车牌号格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void stoppedCustomerIsNotReceived() {
        addCustomer("王五", "沪B54321", "0");
        typePlate("沪B54321");
        tapOk();

        // Status 0 marks the found customer as stopped; the toast only comes after the lookup,
        // hence the wait.
        waitFor(() -> "客户已被停用!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
