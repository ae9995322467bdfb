/*
 * Checks which maintenance items MaintainRecommendedActivity offers for a car, and how its parts
 * rows keep a quantity. Each test seeds maintenance rules and past records into the test server's
 * store, opens the screen under Robolectric with the car, the current mileage and an already
 * chosen oil project as intent extras, and then reads the expandable list the screen fills. The
 * first test counts the groups the screen builds. The other two open the same screen through
 * openWithChosenOil and drive the edit, plus, save and tick controls of the part's row, which
 * partsRow finds only after laying the list out.
 */
package com.calvilia.maxxisscan.shopsetup;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.maintain.MaintainRecommendedActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.MaintenanceProject;
import com.calvilia.maxxisscan.palmeshop.bean.MaintenanceProjectItem;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** Maintenance: the recommended items of a car, as the wearing-parts page opens the screen. */
public class MaintainRecommendedTest extends AppTestBase {

    /**
     * Adds one rule to the maintainrules table: a product category id, its name, and the mileage
     * interval as text, all as the screen reads them from the server.
     */
    private static void rule(String cate, String name, String mileage) {
        JsonObject r = new JsonObject();
        r.addProperty("ProdCateID", cate);
        r.addProperty("ProdCateName", name);
        r.addProperty("Mileage", mileage);
        server.store.table("maintainrules").add(r);
    }

    /** What the car's page hands on as chosen: 机油 with one part, 美孚机油 at 300. */
    private static ArrayList<MaintenanceProject> chosenOil() {
        // The single part carries price "300" at the default quantity of one; the save test
        // doubles it to the 600.00 it expects.
        MaintenanceProjectItem part = new MaintenanceProjectItem();
        part.setProdItemID("P1");
        part.setProductName("美孚机油");
        part.setPrice("300");
        MaintenanceProject chosen = new MaintenanceProject();
        chosen.setProdCateName("机油");
        chosen.setProductItemList(new ArrayList<>(Collections.singletonList(part)));
        return new ArrayList<>(Collections.singletonList(chosen));
    }

    @Test
    public void recommendsOnlyTheItemsDueAtTheCurrentMileage() {
        // Trace: category 31 was last done at 10000 and its interval is 5000, so it is next due at
        // 15000, beyond the current 12000; category 41 has no record. The expected two groups are
        // therefore the handed-on 机油 at index 0 and 轮胎换位 at index 1.
        loginAs(addUser("boss", "123456", "13800000000"));
        rule("31", "机油", "5000");
        rule("41", "轮胎换位", "10000");
        JsonObject rec = new JsonObject();
        rec.addProperty("CarCode", "A12345");
        rec.addProperty("ProdCateIDList", "31");
        rec.addProperty("Mileage", "10000");
        server.store.table("maintainrecords").add(rec);
        Car car = new Car();
        car.setCarCode("A12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaintainRecommendedActivity.class);
        intent.putExtra("car", car);
        intent.putExtra("currentMileage", "12000");
        intent.putExtra("maintenanceProjectList", chosenOil());
        MaintainRecommendedActivity activity = Robolectric.buildActivity(MaintainRecommendedActivity.class, intent).setup().get();

        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.elv_maintenance_project);
        // Waiting for more than one group, not just for an adapter, lets the asynchronous load of
        // rules and records finish before anything is counted.
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 1);
        ExpandableListAdapter a = list.getExpandableListAdapter();
        assertEquals(2, a.getGroupCount());
        assertEquals("轮胎换位", ((MaintenanceProject) a.getGroup(1)).getProdCateName());
        // A null convertView makes the adapter inflate a fresh row for child 0 of group 0, the
        // chosen part, whose count text outside editing reads "×1".
        TextView count = (TextView) a.getChildView(0, 0, true, null, list).findViewById(R.id.tv_maintenance_project_number_according);
        assertEquals("×1", count.getText().toString());
        assertReachable(activity.findViewById(R.id.iv_left));
    }

    @Test
    public void aPartsRowShowsItsQuantityStepperOnlyWhileEdited() {
        // A row that is not being edited shows only its count; the plus button becomes visible
        // after 编辑 is tapped.
        android.view.View row = partsRow(openWithChosenOil());
        org.junit.Assert.assertFalse(row.findViewById(R.id.iv_maintain_recommended_jia).isShown()); // "×1" only
        row.findViewById(R.id.tv_maintenance_project_update).performClick(); // 编辑
        org.junit.Assert.assertTrue(row.findViewById(R.id.iv_maintain_recommended_jia).isShown());
    }

    @Test
    public void aSavedQuantityStaysInTheTotalWhenThePartsRowIsDrawnAgain() {
        // Trace: one tap on plus makes the quantity 2, and 2 × 300 gives a total of 600.00. The
        // redraw then shows whether that 2 was kept in the adapter's data, since a redrawn row
        // shows only what the data holds.
        ExpandableListView list = openWithChosenOil();
        android.view.View row = partsRow(list);
        row.findViewById(R.id.tv_maintenance_project_update).performClick(); // 编辑
        row.findViewById(R.id.iv_maintain_recommended_jia).performClick(); // 2
        row.findViewById(R.id.tv_maintenance_project_update).performClick(); // 保存
        TextView total = (TextView) list.getRootView().findViewById(R.id.tv_maintenance_project_count);
        assertEquals("600.00", total.getText().toString());

        ((android.widget.BaseExpandableListAdapter) list.getExpandableListAdapter()).notifyDataSetChanged();
        row = partsRow(list); // drawn again, as after a scroll or a reload
        assertEquals("×2", ((TextView) row.findViewById(R.id.tv_maintenance_project_number_according)).getText().toString());
        android.widget.CheckBox tick = (android.widget.CheckBox) row.findViewById(R.id.cb_maintenance_project_item_select);
        // Unticking and ticking again makes the screen count the total anew from the quantity the
        // row holds; 600.00 rather than 300.00 shows that the saved 2 took part.
        tick.performClick();
        tick.performClick(); // ticked again: the total is counted anew
        assertEquals("600.00", total.getText().toString());
    }

    /** Logs in and opens the recommendations for A12345 with 机油 chosen; gives its list, expanded. */
    private ExpandableListView openWithChosenOil() {
        // No rules or records are seeded here, so the chosen project is the only group, which is
        // why the wait below is for exactly one.
        loginAs(addUser("boss", "123456", "13800000000"));
        Car car = new Car();
        car.setCarCode("A12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaintainRecommendedActivity.class).putExtra("car", car)
                .putExtra("currentMileage", "12000").putExtra("maintenanceProjectList", chosenOil());
        MaintainRecommendedActivity activity = Robolectric.buildActivity(MaintainRecommendedActivity.class, intent).setup().get();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.elv_maintenance_project);
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
        // The group must be expanded before its child rows can appear in the layout.
        list.expandGroup(0);
        return list;
    }

    /** Lays the list out and gives the row of the first part. */
    private static android.view.View partsRow(ExpandableListView list) {
        // An ExpandableListView creates its child views only during layout, so the list is
        // measured to 480 pixels wide and at most 2000 high, then placed, before its children are
        // read.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // A part's row is recognised by holding the plus button; the first row that has one is
            // returned.
            if (list.getChildAt(i).findViewById(R.id.iv_maintain_recommended_jia) != null) {
                return list.getChildAt(i);
            }
        }
        // Null when no laid-out row holds the plus button; the callers then fail on their first
        // findViewById.
        return null;
    }
}
