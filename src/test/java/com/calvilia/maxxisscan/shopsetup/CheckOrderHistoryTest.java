/*
 * Checks the reception's check-order history list. Rows are written straight into the server
 * store's check-order table, and the activity loads them without blocking. The test waits until
 * the list holds the expected data rows, then checks their order and the intent that a row click
 * starts.
 */
package com.calvilia.maxxisscan.shopsetup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.checkCar.CheckCarActivity;
import com.calvilia.maxxisscan.palmeshop.activity.receptioncar.CheckOrderHistoryActivity;
import com.calvilia.maxxisscan.palmeshop.bean.CheckCars;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Reception: the check-car records of the shop, as the reception screen's title button opens them. */
public class CheckOrderHistoryTest extends AppTestBase {

    /**
     * Adds one check-order row to the server store. ShopId decides which shop's list shows it, and
     * CreateTime decides where it is placed.
     */
    private static void order(String id, String carCode, String shop, String time) {
        JsonObject o = new JsonObject();
        o.addProperty("CheckOrderId", id);
        o.addProperty("CarCode", carCode);
        o.addProperty("ShopId", shop);
        o.addProperty("CreateTime", time);
        server.store.table("checkorders").add(o);
    }

    @Test
    public void listsTheShopsChecksNewestFirstAndOpensOne() {
        loginAs(addUser("boss", "123456", "13800000000"));
        order("CO1", "A11111", "S1", "2026-12-01 09:00:00");
        order("CO2", "A22222", "S1", "2026-12-05 09:00:00");
        // Two rows belong to shop S1 and one to S2. The count of 2 awaited below shows that the S2
        // row is left out for this login.
        order("CO3", "B33333", "S2", "2026-12-06 09:00:00");
        CheckOrderHistoryActivity activity = Robolectric.buildActivity(CheckOrderHistoryActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_coh);
        // The adapter counts header and footer views as well, so they are subtracted to get the
        // data rows. The header count also offsets item positions.
        int head = list.getHeaderViewsCount();
        waitFor(() -> list.getAdapter().getCount() - head - list.getFooterViewsCount() == 2);
        // CO2 has the later create time, so it is listed before CO1.
        assertEquals("A22222", ((CheckCars) list.getAdapter().getItem(head)).getCarCode());
        assertEquals("A11111", ((CheckCars) list.getAdapter().getItem(head + 1)).getCarCode());

        // The click uses list position 1, and the CO2 extras checked below show it lands on the
        // first data row. A null view is passed, so only the position reaches the listener.
        list.performItemClick(null, 1, 0);
        Intent check = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckCarActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(2, check.getIntExtra("type", 0));
        assertEquals("CO2", check.getStringExtra("CheckCarID"));
        assertEquals("A22222", check.getStringExtra("carCode"));
    }
}
