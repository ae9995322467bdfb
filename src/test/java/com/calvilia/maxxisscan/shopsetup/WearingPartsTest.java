/*
 * Seeds two maintenance rules, one maintenance record and one stocked part for car A12345, then
 * opens the wearing-parts screen with the car and a current mileage and waits until both rules
 * show as groups. The tests read that screen through its expandable list adapter. One checks the
 * history children and that a ticked group reaches the recommendation screen with its matching
 * stock part. One checks that a ticked flag survives view recycling, and one goes through the
 * vehicle condition check and back to gain a third group. The screen loads from the store as it
 * starts, so every row it needs must be stored before the activity is built.
 */
package com.calvilia.maxxisscan.shopsetup;

import static com.calvilia.maxxisscan.shopsetup.MaintenanceRecordTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RadioButton;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.maintain.MaintainRecommendedActivity;
import com.calvilia.maxxisscan.palmeshop.activity.maintain.WearingPartsActivity;
import com.calvilia.maxxisscan.palmeshop.activity.receptioncar.VehicleConditionCheckActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.MaintenanceProject;
import com.calvilia.maxxisscan.palmeshop.bean.MaintenanceProjectItem;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Maintenance: a car's wearing parts with their maintenance history, as the reception screen opens the page. */
public class WearingPartsTest extends AppTestBase {

    /**
     * Stores one row in the maintainrules table, keyed by its ProdCateID, with the cycle fixed at
     * "6". The tests expect each stored rule to appear as one group.
     */
    private static void rule(String cate, String name, String mileage) {
        JsonObject r = new JsonObject();
        r.addProperty("ProdCateID", cate);
        r.addProperty("ProdCateName", name);
        r.addProperty("Mileage", mileage);
        r.addProperty("Cyclet", "6");
        server.store.table("maintainrules").add(r);
    }

    private WearingPartsActivity activity;
    private ExpandableListView list;

    /**
     * Runs before each test, so every test starts with a store holding exactly these rows and a
     * newly built activity.
     */
    @Before
    public void open() {
        loginAs(addUser("boss", "123456", "13800000000"));
        rule("31", "机油", "5000");
        rule("32", "刹车片", "30000");
        JsonObject rec = new JsonObject();
        rec.addProperty("CarCode", "A12345");
        rec.addProperty("StoreID", "S1");
        // Only category 31 is listed, so the 机油 group gets one history entry and 刹车片 gets none,
        // which the first test checks as counts 1 and 0.
        rec.addProperty("ProdCateIDList", "31");
        rec.addProperty("Mileage", "10000");
        rec.addProperty("MaintainTime", "2026-06-01");
        server.store.table("maintainrecords").add(rec);
        // ProdCateID is added to the row the helper returns, and that ties the stocked part to
        // category 31. This is how it later appears under 机油 in the chosen project.
        InformationSetTest.item("part", "美孚机油", "S1", "300").addProperty("ProdCateID", "31");

        Car car = new Car();
        car.setCarCode("A12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WearingPartsActivity.class);
        intent.putExtra("car", car);
        intent.putExtra("currentMileage", "16000");
        // setup() drives the activity through create, start and resume, so the screen has begun
        // loading before the list is looked up.
        activity = Robolectric.buildActivity(WearingPartsActivity.class, intent).setup().get();
        list = (ExpandableListView) activity.findViewById(R.id.lv_wearing_parts);
        // The group count of 2 matches the two rules seeded above, and the tests rely on it for
        // group indices 0 and 1.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
    }

    @Test
    public void showsTheHistoryAndPassesTheChosenPartOnToTheRecommendation() {
        ExpandableListAdapter a = list.getExpandableListAdapter();
        assertEquals(1, a.getChildrenCount(0));
        assertEquals(0, a.getChildrenCount(1));

        ((CheckBox) a.getGroupView(0, true, null, list).findViewById(R.id.cb_wearing_parts_item_select)).setChecked(true);
        // The checkbox belongs to a newly drawn group view, not a view on screen. The add button
        // can therefore pick up the choice only if ticking it marked the project itself.
        click(activity.findViewById(R.id.ll_wearing_parts_add));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MaintainRecommendedActivity.class.getName(), next.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<MaintenanceProject> chosen = (List<MaintenanceProject>) next.getSerializableExtra("maintenanceProjectList");
        // Only the one ticked project crosses over in the serialized list, and it carries the
        // stock part matched by category 31.
        assertEquals(1, chosen.size());
        assertEquals("机油", chosen.get(0).getProdCateName());
        List<MaintenanceProjectItem> parts = chosen.get(0).getProductItemList();
        assertEquals("美孚机油", parts.get(0).getProductName());
    }

    @Test
    public void aChosenPartStaysChosenWhenItsRowIsReusedForAnother() {
        ExpandableListAdapter a = list.getExpandableListAdapter();
        // The same view is passed back as convertView for group 1 below, the way a list reuses a
        // row while scrolling.
        android.view.View row = a.getGroupView(0, true, null, list);
        ((CheckBox) row.findViewById(R.id.cb_wearing_parts_item_select)).setChecked(true);
        a.getGroupView(1, true, row, list); // the row scrolled off and drawn again for 刹车片
        // The selection must live on the MaintenanceProject objects. Redrawing the reused row for
        // group 1 must neither clear group 0's flag nor copy it onto group 1.
        assertTrue(((MaintenanceProject) a.getGroup(0)).getIsSelect());
        org.junit.Assert.assertFalse(((MaintenanceProject) a.getGroup(1)).getIsSelect());
    }

    @Test
    public void addsThePartsTheVehicleCheckFoundWorn() {
        // This rule is stored after the screen has loaded its two groups. The test expects it as a
        // third group only once the check's result has come back.
        rule("33", "蓄电池", "0");
        JsonObject car = new JsonObject();
        car.addProperty("CarCode", "A12345");
        car.addProperty("ShopId", "S1");
        server.store.insert("cars", "Id", car);

        click(activity.findViewById(R.id.ll_wearing_parts_checkCar));
        ShadowActivity shadow = shadowOf(activity);
        // peek leaves the request queued, so getNextStartedActivityForResult can still take it
        // when the result is delivered below.
        Intent toCheck = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(8, toCheck.getIntExtra("type", 0));
        // The check screen is built from the exact intent the wearing-parts screen sent, so it
        // runs with the same extras.
        VehicleConditionCheckActivity check = Robolectric.buildActivity(VehicleConditionCheckActivity.class, toCheck).setup().get();
        waitFor(() -> check.findViewById(R.id.tv_cha_che_jbxx_cphm) != null);
        assertReachable(check.findViewById(R.id.ll_vcc_xdc));
        check.findViewById(R.id.ll_vcc_xdc).performClick();
        waitFor(() -> check.findViewById(R.id.rb_cha_che_dcjc_cd_gc) != null);
        ((RadioButton) check.findViewById(R.id.rb_cha_che_dcjc_cd_gc)).setChecked(true);
        // After the radio button is set, saving must finish the check screen and leave no dialog
        // showing.
        assertReachable(check.findViewById(R.id.tv_vcc_bc));
        check.findViewById(R.id.tv_vcc_bc).performClick();
        waitFor(check::isFinishing);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        ShadowActivity back = shadowOf(check);
        // The result code must be 58. The code and the result intent are handed back unchanged.
        assertEquals(58, back.getResultCode());
        // The two activities were built separately and are not linked, so the result is delivered
        // by hand in place of the framework.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, back.getResultCode(), back.getResultIntent());
        // After the result the list reloads, and the new category lands last, at group index 2.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 3);
        assertEquals("蓄电池", ((MaintenanceProject) list.getExpandableListAdapter().getGroup(2)).getProdCateName());
    }
}
