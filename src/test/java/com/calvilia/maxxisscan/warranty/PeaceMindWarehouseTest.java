package com.calvilia.maxxisscan.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.PeaceMindWarehouseActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 安心出库: a phone number typed finds the car owner; the plate menu lists the owner's cars to pick from. */
public class PeaceMindWarehouseTest extends WarrantyTestSupport {

    private static JsonObject car(String id, String code, String vin) {
        JsonObject c = new JsonObject();
        c.addProperty("CarId", id);
        c.addProperty("CarCode", code);
        c.addProperty("VINCode", vin);
        return c;
    }

    @Test
    public void phoneLookupFillsTheCarAndThePlateMenuPicksAnother() {
        JsonArray cars = new JsonArray();
        cars.add(car("K1", "沪A12345", "LSVAA1234"));
        cars.add(car("K2", "沪B67890", "LSVBB5678"));
        row("consumers", "ConsumerId", "P1", "WCustId", "S1", "ConsumerMobile", "13900000002", "ConsumerCars", cars);
        PeaceMindWarehouseActivity a = Robolectric.buildActivity(PeaceMindWarehouseActivity.class).setup().get();
        TextView plate = a.findViewById(R.id.tv_car_code);
        ((EditText) a.findViewById(R.id.et_phone)).setText("13900000002");
        waitFor(() -> "沪A12345".equals(plate.getText().toString()));

        plate.performClick();
        PopupWindow pop = field(a, "carCodePop");
        assertTrue(pop.isShowing());
        RecyclerView rv = pop.getContentView().findViewById(R.id.rcv);
        waitForCount(rv, 2);
        assertTrue(shows(rv, "沪B67890"));
        rv.getChildAt(1).findViewById(R.id.ll_item).performClick();
        assertEquals("沪B67890", plate.getText().toString());
        assertEquals("LSVBB5678", ((TextView) a.findViewById(R.id.tv_vin)).getText().toString());
        assertTrue(!pop.isShowing());
    }
}
