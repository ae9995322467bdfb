/*
 * Seeds two brands, opens the brand list the way add car does, and checks two things: the list
 * sorts the brands, and a tap passes the tapped brand to the model choice screen. The list fills
 * after start-up, so the test waits on the adapter count before it reads items or clicks.
 */
package com.calvilia.maxxisscan.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.customer.CarBrandSortActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.ChooseCarsActivity;
import com.calvilia.maxxisscan.palmeshop.bean.CarBrand;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Car brand list (opened from add car with type 3): the stored brands are listed A-Z and a tap hands the brand on to the model choice. */
public class CarBrandSortTest extends AppTestBase {

    /**
     * Adds a top-level brand row (ParentId 0) to the store's carcates table. Only the id and the
     * name differ from one brand to the next.
     */
    private void brand(String id, String name) {
        JsonObject b = new JsonObject();
        b.addProperty("CarInfoCateId", id);
        b.addProperty("ParentId", "0");
        b.addProperty("CateName", name);
        b.addProperty("CateType", "品牌");
        server.store.table("carcates").add(b);
    }

    @Test
    public void tappedBrandIsHandedOn() {
        loginAs(addUser("boss", "123456", "13800000000"));
        // Volvo is stored first and has the larger id. Audi still showing at position 0 means the
        // list orders rows by name, not by insertion order or id.
        brand("2", "Volvo");
        brand("1", "Audi");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarBrandSortActivity.class);
        intent.putExtra("type", 3);
        CarBrandSortActivity a = Robolectric.buildActivity(CarBrandSortActivity.class, intent).setup().get();
        ListView list = (ListView) a.findViewById(R.id.country_lvcountry);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("Audi", ((CarBrand) list.getAdapter().getItem(0)).getCateName());
        assertReachable(list);
        // After sorting, position 1 holds Volvo, so the started intent must carry that CarBrand
        // under carBrand.
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChooseCarsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Volvo", ((CarBrand) next.getSerializableExtra("carBrand")).getCateName());
    }
}
