/*
 * Three tests share one start: a customer of shop S1 and their cars are staged, the screen opened,
 * the mobile typed and the first car's plate awaited. They then pick another car from the plate
 * popup, go on to the order screen, or are refused for a stopped customer.
 */
package com.calvilia.maxxisscan.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.PeaceMindWarehouseActivity;
import com.calvilia.maxxisscan.activity.order.NewAxckOrderActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 安心出库: a phone number typed finds the car owner; the plate menu lists the owner's cars to pick from. */
public class PeaceMindWarehouseTest extends WarrantyTestSupport {

    @Test
    public void phoneLookupFillsTheCarAndThePlateMenuPicksAnother() {
        // owner and ownersCar add rows to the consumers and cars tables, tied together by the id
        // P1.
        owner("P1", "13900000002");
        ownersCar("K1", "P1", "沪A12345", "LSVAA1234", null);
        ownersCar("K2", "P1", "沪B67890", "LSVBB5678", null);
        PeaceMindWarehouseActivity a = Robolectric.buildActivity(PeaceMindWarehouseActivity.class).setup().get();
        TextView plate = a.findViewById(R.id.tv_car_code);
        ((EditText) a.findViewById(R.id.et_phone)).setText("13900000002");
        // No button is tapped: typing the number alone starts the lookup, and the plate shown is
        // the first staged car's.
        waitFor(() -> "沪A12345".equals(plate.getText().toString()));

        plate.performClick();
        // The popup is held only in this private field, read by reflection through field.
        PopupWindow pop = field(a, "carCodePop");
        assertTrue(pop.isShowing());
        RecyclerView rv = pop.getContentView().findViewById(R.id.rcv);
        waitForCount(rv, 2);
        assertTrue(shows(rv, "沪B67890"));
        // Row index 1 is the second car, so its plate and VIN must replace the first car's and the
        // popup must close.
        rv.getChildAt(1).findViewById(R.id.ll_item).performClick();
        assertEquals("沪B67890", plate.getText().toString());
        assertEquals("LSVBB5678", ((TextView) a.findViewById(R.id.tv_vin)).getText().toString());
        assertTrue(!pop.isShowing());
    }

    @Test
    public void nextOpensTheOrderForTheOwnersCar() {
        owner("P1", "13900000002");
        // Unlike the first test, this car has a VIN photo path.
        ownersCar("K1", "P1", "沪A12345", "LSVAA1234", "upload/vin1.jpg");
        PeaceMindWarehouseActivity a = Robolectric.buildActivity(PeaceMindWarehouseActivity.class).setup().get();
        TextView plate = a.findViewById(R.id.tv_car_code);
        ((EditText) a.findViewById(R.id.et_phone)).setText("13900000002");
        waitFor(() -> "沪A12345".equals(plate.getText().toString()));

        a.findViewById(R.id.tv_next).performClick();
        waitFor(a::isFinishing);
        android.content.Intent order = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(NewAxckOrderActivity.class.getName(), order.getComponent().getClassName());
        // getIntExtra gives the default 0 when ltyb is absent, so reading 1 also proves the extra
        // was set.
        assertEquals(1, order.getIntExtra("ltyb", 0));
        assertEquals("P1", ((Customer) order.getSerializableExtra("customer")).getConsumerId());
        assertEquals("沪A12345", ((Car) order.getSerializableExtra("car")).getCarCode());
    }

    @Test
    public void aStoppedCustomerGetsNoOrder() {
        // owner returns the stored row, so Status is changed to "0" before the screen ever reads
        // it.
        owner("P1", "13900000002").addProperty("Status", "0");
        ownersCar("K1", "P1", "沪A12345", "LSVAA1234", "upload/vin1.jpg");
        PeaceMindWarehouseActivity a = Robolectric.buildActivity(PeaceMindWarehouseActivity.class).setup().get();
        TextView plate = a.findViewById(R.id.tv_car_code);
        ((EditText) a.findViewById(R.id.et_phone)).setText("13900000002");
        waitFor(() -> "沪A12345".equals(plate.getText().toString()));

        a.findViewById(R.id.tv_next).performClick();
        waitFor(() -> "客户已被停用!".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The refusal is a toast only; no screen is started.
        assertTrue(org.robolectric.Shadows.shadowOf(a).getNextStartedActivity() == null);
    }
}
