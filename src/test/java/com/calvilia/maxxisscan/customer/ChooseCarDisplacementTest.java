package com.calvilia.maxxisscan.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.customer.CarDisplacementActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.ChooseCarsActivity;
import com.calvilia.maxxisscan.palmeshop.bean.CarBrand;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Choose a car (as the brand list opens it): series, then displacement, production year and sales model; the choice goes back to the brand list. */
public class ChooseCarDisplacementTest extends AppTestBase {

    private static JsonObject cate(String id, String parent, String code, String name, String type) {
        JsonObject c = new JsonObject();
        c.addProperty("CarInfoCateId", id);
        c.addProperty("ParentId", parent);
        c.addProperty("CateCode", code);
        c.addProperty("CateName", name);
        c.addProperty("CateType", type);
        server.store.table("carcates").add(c);
        return c;
    }

    @Test
    public void chosenSalesModelIsHandedBack() {
        loginAs(addUser("boss", "123456", "13800000000"));
        JsonObject brand = cate("1", "0", "A", "奥迪", "品牌");
        cate("11", "1", "一汽奥迪", "A4L", "车系");
        cate("111", "11", "", "2.0T", "排量");
        cate("1111", "111", "", "2019款", "年款");
        cate("11111", "1111", "", "40 TFSI 时尚型", "车型");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseCarsActivity.class);
        intent.putExtra("carBrand", new Gson().fromJson(brand, CarBrand.class));
        ChooseCarsActivity choose = Robolectric.buildActivity(ChooseCarsActivity.class, intent).setup().get();
        ExpandableListView series = choose.findViewById(R.id.elv_choose_cars);
        waitFor(() -> series.getExpandableListAdapter().getGroupCount() == 1);
        series.expandGroup(0);
        shadowOf(series).performItemClick(1); // the group's first child

        ShadowActivity.IntentForResult open = shadowOf(choose).getNextStartedActivityForResult();
        assertEquals(CarDisplacementActivity.class.getName(), open.intent.getComponent().getClassName());
        CarDisplacementActivity pick = Robolectric.buildActivity(CarDisplacementActivity.class, open.intent).setup().get();
        ListView displacements = pick.findViewById(R.id.lv_car_displacement);
        waitFor(() -> displacements.getAdapter().getCount() == 1);
        shadowOf(displacements).performItemClick(0);
        ListView years = pick.findViewById(R.id.lv_car_year_production);
        waitFor(() -> years.getAdapter().getCount() == 1);
        shadowOf(years).performItemClick(0);
        ListView models = pick.findViewById(R.id.lv_car_model);
        waitFor(() -> models.getAdapter().getCount() == 1);
        shadowOf(models).performItemClick(0);

        assertEquals(55, shadowOf(pick).getResultCode());
        shadowOf(choose).receiveResult(open.intent, 55, shadowOf(pick).getResultIntent());
        Intent back = shadowOf(choose).getResultIntent();
        assertEquals(2, shadowOf(choose).getResultCode());
        assertEquals("A4L", ((CarBrand) back.getSerializableExtra("carModel")).getCateName());
        assertEquals("2.0T", ((CarBrand) back.getSerializableExtra("carDisplacement")).getCateName());
        assertEquals("2019款", ((CarBrand) back.getSerializableExtra("carYear")).getCateName());
        assertEquals("40 TFSI 时尚型", ((CarBrand) back.getSerializableExtra("salesCars")).getCateName());
    }
}
