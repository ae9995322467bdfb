/*
 * Builds a one-branch car category tree in the store: brand, series, displacement, year and sales
 * model, with each row's ParentId pointing at the row above. It then opens the choose-car screen
 * for that brand and walks the picks. The series screen starts the displacement screen for result.
 * Because the two activities are built separately, the test feeds the displacement result back by
 * hand with receiveResult. The tests cover the full chain, confirming early at the displacement
 * step, and skipping the series altogether.
 */
package com.calvilia.maxxisscan.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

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

/** Choose a car (as the brand list opens it): series, then displacement, production year and sales model; the choice goes back to the brand list; the title bar confirms a part choice or skips the series. */
public class ChooseCarDisplacementTest extends AppTestBase {

    /**
     * Adds one category row and returns it, so the caller can reuse it as the intent's CarBrand.
     * CateType names the level and ParentId links the row to its parent, so the five calls in open
     * form a single path from brand to sales model.
     */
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

    /** The series list of a brand with one series, displacement, year and sales model, as the brand list opens it. */
    private ChooseCarsActivity open() {
        loginAs(addUser("boss", "123456", "13800000000"));
        JsonObject brand = cate("1", "0", "A", "奥迪", "品牌");
        // The series row holds a maker name in CateCode; its CateName is the value that later
        // comes back as carModel.
        cate("11", "1", "一汽奥迪", "A4L", "车系");
        cate("111", "11", "", "2.0T", "排量");
        cate("1111", "111", "", "2019款", "年款");
        cate("11111", "1111", "", "40 TFSI 时尚型", "车型");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseCarsActivity.class);
        // Gson turns the brand row into the CarBrand that the screen reads from its carBrand
        // extra.
        intent.putExtra("carBrand", new Gson().fromJson(brand, CarBrand.class));
        ChooseCarsActivity choose = Robolectric.buildActivity(ChooseCarsActivity.class, intent).setup().get();
        ExpandableListView series = choose.findViewById(R.id.elv_choose_cars);
        // A group count of one means the single series row has loaded under the brand. Tests
        // continue only after this, so their clicks land on a filled list.
        waitFor(() -> series.getExpandableListAdapter().getGroupCount() == 1);
        return choose;
    }

    /** Taps the first series; the displacement screen it opens. */
    private static ShadowActivity.IntentForResult pickSeries(ChooseCarsActivity choose) {
        ExpandableListView series = choose.findViewById(R.id.elv_choose_cars);
        // The group must be expanded first: a collapsed group has no child rows in the flat list,
        // so flat position 1 would not be the child.
        series.expandGroup(0);
        shadowOf(series).performItemClick(1); // the group's first child
        // The displacement screen is started for result. The IntentForResult keeps the request
        // intent so the test can answer it later through receiveResult.
        ShadowActivity.IntentForResult open = shadowOf(choose).getNextStartedActivityForResult();
        assertEquals(CarDisplacementActivity.class.getName(), open.intent.getComponent().getClassName());
        return open;
    }

    @Test
    public void chosenSalesModelIsHandedBack() {
        ChooseCarsActivity choose = open();
        ShadowActivity.IntentForResult open = pickSeries(choose);
        // The displacement screen is built from the exact intent the series tap produced, so it
        // receives the series just as it does in the app.
        CarDisplacementActivity pick = Robolectric.buildActivity(CarDisplacementActivity.class, open.intent).setup().get();
        ListView displacements = pick.findViewById(R.id.lv_car_displacement);
        waitFor(() -> displacements.getAdapter().getCount() == 1);
        // Each tap fills the next step's list, so there is a wait before every following click.
        shadowOf(displacements).performItemClick(0);
        ListView years = pick.findViewById(R.id.lv_car_year_production);
        waitFor(() -> years.getAdapter().getCount() == 1);
        shadowOf(years).performItemClick(0);
        ListView models = pick.findViewById(R.id.lv_car_model);
        waitFor(() -> models.getAdapter().getCount() == 1);
        shadowOf(models).performItemClick(0);

        // After the sales model is picked, the displacement screen finishes with code 55. That
        // code and its intent are delivered to the series screen, which then finishes itself with
        // code 2.
        assertEquals(55, shadowOf(pick).getResultCode());
        shadowOf(choose).receiveResult(open.intent, 55, shadowOf(pick).getResultIntent());
        Intent back = shadowOf(choose).getResultIntent();
        assertEquals(2, shadowOf(choose).getResultCode());
        // All four levels come back as separate CarBrand extras, each holding the row picked at
        // its step.
        assertEquals("A4L", ((CarBrand) back.getSerializableExtra("carModel")).getCateName());
        assertEquals("2.0T", ((CarBrand) back.getSerializableExtra("carDisplacement")).getCateName());
        assertEquals("2019款", ((CarBrand) back.getSerializableExtra("carYear")).getCateName());
        assertEquals("40 TFSI 时尚型", ((CarBrand) back.getSerializableExtra("salesCars")).getCateName());
    }

    @Test
    public void confirmHandsBackTheDisplacementAndTheYearsHideWithTheirStep() {
        ChooseCarsActivity choose = open();
        ShadowActivity.IntentForResult open = pickSeries(choose);
        CarDisplacementActivity pick = Robolectric.buildActivity(CarDisplacementActivity.class, open.intent).setup().get();
        View yearTab = pick.findViewById(R.id.ll_car_year_production_select);
        ListView years = pick.findViewById(R.id.lv_car_year_production);
        // The year tab stays hidden until a displacement has been chosen.
        assertFalse(yearTab.isShown());
        ListView displacements = pick.findViewById(R.id.lv_car_displacement);
        waitFor(() -> displacements.getAdapter().getCount() == 1);
        shadowOf(displacements).performItemClick(0);
        waitFor(() -> years.getAdapter().getCount() == 1);
        assertTrue(yearTab.isShown() && years.isShown());
        pick.findViewById(R.id.ll_car_displacement_select).performClick(); // back to the displacements
        // Stepping back hides both the year tab and its list again, so no year list is left
        // showing without a chosen displacement.
        assertFalse(yearTab.isShown() || years.isShown());
        shadowOf(Looper.getMainLooper()).idle(); // butterknife takes the next click once the looper ran

        TextView confirm = pick.findViewById(R.id.tv_right);
        assertTrue(confirm.isShown());
        assertEquals("确认", confirm.getText().toString());
        // Confirming at this step returns only what has been picked so far: carDisplacement is set
        // and salesCars is absent.
        confirm.performClick();
        assertEquals(55, shadowOf(pick).getResultCode());
        Intent back = shadowOf(pick).getResultIntent();
        assertEquals("2.0T", ((CarBrand) back.getSerializableExtra("carDisplacement")).getCateName());
        assertNull(back.getSerializableExtra("salesCars"));
    }

    @Test
    public void seriesAndModelCanBeSkipped() {
        ChooseCarsActivity choose = open();
        TextView skip = choose.findViewById(R.id.tv_right);
        assertTrue(skip.isShown());
        assertEquals("不选车系车型", skip.getText().toString());
        // Skip finishes the series screen straight away with code 2 and a result intent that has
        // no carModel.
        skip.performClick();
        assertTrue(choose.isFinishing());
        assertEquals(2, shadowOf(choose).getResultCode());
        assertNull(shadowOf(choose).getResultIntent().getSerializableExtra("carModel"));
    }
}
