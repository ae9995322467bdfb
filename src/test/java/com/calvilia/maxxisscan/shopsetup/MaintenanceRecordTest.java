/*
 * Drives the add-maintenance-record screen and the car's maintenance page against the test
 * server's store: each test seeds rows, works the views as a user would, then reads back the
 * stored rows, toasts or list sizes. openScreen logs in, seeds one maintenance rule and opens the
 * add screen with a car extra, which the first three tests use to save a record or be refused one.
 * The remaining tests open MaintainRecommendedActivity instead, to check folding a record, paging
 * after a pause and resume, and the no-network toast. click pairs every tap with a main-looper
 * idle so posted work has run before anything is asserted.
 */
package com.calvilia.maxxisscan.shopsetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.maintain.AddMaintenanceRecordActivity;
import com.calvilia.maxxisscan.palmeshop.activity.maintain.MaintainRecommendedActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.view.AutoListView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Maintenance: adding a maintenance record for a car, as the car's maintenance-record page opens the screen. */
public class MaintenanceRecordTest extends AppTestBase {

    /**
     * Built again in openScreen before every test, so each test starts from a freshly resumed add
     * screen with the seeded rule.
     */
    private AddMaintenanceRecordActivity activity;

    @Before
    public void openScreen() {
        // The user is logged in before the screen opens, so whatever the screen requests at
        // creation already runs as that user.
        loginAs(addUser("boss", "123456", "13800000000"));
        // Exactly one rule is seeded, so the item grid should hold one cell; its ProdCateID "31"
        // is what the saved record's ProdCateIDList is later expected to carry.
        JsonObject oil = new JsonObject();
        oil.addProperty("ID", "1");
        oil.addProperty("ProdCateID", "31");
        oil.addProperty("ProdCateName", "机油");
        oil.addProperty("Mileage", "5000");
        server.store.table("maintainrules").add(oil);
        Car car = new Car();
        car.setCarCode("沪A12345");
        // The car travels as the "car" extra, the way the car's records page opens this screen;
        // setup() carries the activity through create, start and resume before any view is
        // touched.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddMaintenanceRecordActivity.class);
        intent.putExtra("car", car);
        activity = Robolectric.buildActivity(AddMaintenanceRecordActivity.class, intent).setup().get();
    }

    @Test
    public void addsARecordWithTheItemsPicked() {
        GridView grid = (GridView) activity.findViewById(R.id.gv_maintenance_record);
        // The grid is filled from the seeded rule, so the steps below wait until its adapter
        // reports that single item.
        waitFor(() -> grid.getAdapter().getCount() == 1);

        click(activity.findViewById(R.id.tv_maintenance_record_time));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month index 10 with day 3 is expected to show as
        // month "11" and day "03" in the time field.
        picker.updateDate(2026, 10, 3);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2026-11-03", ((TextView) activity.findViewById(R.id.tv_maintenance_record_time)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_maintenance_record_mileage)).setText("12000");
        // getView builds the cell for position 0 and clicks it, picking the only maintenance item,
        // the rule with category 31.
        grid.getAdapter().getView(0, null, grid).performClick();

        click(activity.findViewById(R.id.ll_maintenance_record_add));
        // The screen finishing is taken as the sign that the save went through before the store is
        // read.
        waitFor(activity::isFinishing);

        // Exactly one record must exist for the car, carrying the picked category id, the typed
        // mileage and the category name inside CateList.
        List<JsonObject> records = server.store.where("maintainrecords", "CarCode", "沪A12345");
        assertEquals(1, records.size());
        assertEquals("31", records.get(0).get("ProdCateIDList").getAsString());
        assertEquals("12000", records.get(0).get("Mileage").getAsString());
        assertEquals("机油", records.get(0).getAsJsonArray("CateList").get(0).getAsJsonObject().get("ProdCateName").getAsString());
    }

    /**
     * No date is picked here, so the toast asserted below comes from the add click without any
     * item or date chosen.
     */
    @Test
    public void refusesARecordWithoutADate() {
        ((EditText) activity.findViewById(R.id.et_maintenance_record_mileage)).setText("12000");
        click(activity.findViewById(R.id.ll_maintenance_record_add));
        // The missing-date refusal is the one shown, and nothing may reach the maintainrecords
        // table.
        assertEquals("请选择保养时间!", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("maintainrecords").isEmpty());
    }

    @Test
    public void refusesARecordWithNoItemPicked() {
        // Waiting for the grid first makes the refusal below come from no item being picked rather
        // than from the items not having loaded yet.
        waitFor(() -> ((GridView) activity.findViewById(R.id.gv_maintenance_record)).getAdapter().getCount() == 1);
        ((TextView) activity.findViewById(R.id.tv_maintenance_record_time)).setText("2026-11-03");
        ((EditText) activity.findViewById(R.id.et_maintenance_record_mileage)).setText("12000");
        click(activity.findViewById(R.id.ll_maintenance_record_add));
        assertEquals("请选择保养项目!", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("maintainrecords").isEmpty());
    }

    @Test
    public void aRecordsArrowFoldsItsItems() {
        // Gson's JsonParser.parse reads leniently, which is why unquoted keys and single-quoted
        // values are accepted in this record.
        JsonObject rec = new com.google.gson.JsonParser().parse("{CarCode:'沪A12345',StoreID:'S1',MaintainTime:'2026-11-03',"
                + "PushModel:'手动录入',CateList:[{ProdCateName:'机油',Mileage:'12000'}]}").getAsJsonObject();
        // Stored with an ID key so the records tab has one row for the car, listing a single item.
        server.store.insert("maintainrecords", "ID", rec);
        Car car = new Car();
        car.setCarCode("沪A12345");
        // the car's maintenance page, its records tab
        MaintainRecommendedActivity page = Robolectric.buildActivity(MaintainRecommendedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MaintainRecommendedActivity.class).putExtra("car", car)
                        .putExtra("currentMileage", "12000").putExtra("maintenanceProjectList", new java.util.ArrayList<>())).setup().get();
        ((android.support.v4.view.ViewPager) page.findViewById(R.id.vp_maintain_recommended)).setCurrentItem(1);
        // Switching the pager to index 1 shows the records tab; the test goes on once a row's down
        // arrow has been inflated.
        waitFor(() -> page.findViewById(R.id.iv_maintenance_record_down) != null);
        TextView items = page.findViewById(R.id.tv_maintenance_record_items);
        assertEquals("机油", items.getText().toString());

        assertReachable(page.findViewById(R.id.iv_maintenance_record_down));
        click(page.findViewById(R.id.iv_maintenance_record_down));
        // After the arrow is tapped the item text must no longer be shown, since the row's item
        // list is folded away.
        assertTrue(!items.isShown());
    }

    @Test
    public void comingBackAfterLoadingMoreShowsEachRecordOnce() {
        // Twelve records are inserted for the same car, two more than the first page of 10
        // asserted below, so exactly one load-more is needed to show them all.
        for (int i = 1; i <= 12; i++) {
            server.store.insert("maintainrecords", "ID", new com.google.gson.JsonParser().parse("{CarCode:'沪A12345',StoreID:'S1',"
                    + "MaintainTime:'2026-11-" + (10 + i) + "',PushModel:'手动录入',CateList:[{ProdCateName:'机油',Mileage:'12000'}]}").getAsJsonObject());
        }
        Car car = new Car();
        car.setCarCode("沪A12345");
        ActivityController<MaintainRecommendedActivity> page = Robolectric.buildActivity(MaintainRecommendedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MaintainRecommendedActivity.class).putExtra("car", car)
                        .putExtra("currentMileage", "12000").putExtra("maintenanceProjectList", new java.util.ArrayList<>())).setup();
        AutoListView records = page.get().findViewById(R.id.alv_maintenance_record);
        // The first page shows 10 rows; onLoad fetches the next page, bringing the list to all 12.
        waitFor(() -> InformationSetTest.rows(records) == 10);
        records.onLoad();
        waitFor(() -> InformationSetTest.rows(records) == 12);

        // Pausing and resuming the controller stands for returning from another screen, when the
        // page reloads its records.
        page.pause().resume(); // back from another screen
        // The count is first allowed to change away from 12, then must settle at 10: the first
        // page again, with no row shown twice.
        waitFor(() -> InformationSetTest.rows(records) != 12);
        assertEquals(10, InformationSetTest.rows(records));
    }

    @Test
    public void aRefreshOfTheRecordsWithoutANetworkSaysSo() {
        Car car = new Car();
        car.setCarCode("沪A12345");
        MaintainRecommendedActivity page = Robolectric.buildActivity(MaintainRecommendedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MaintainRecommendedActivity.class).putExtra("car", car)
                        .putExtra("currentMileage", "12000").putExtra("maintenanceProjectList", new java.util.ArrayList<>())).setup().get();
        AutoListView records = page.findViewById(R.id.alv_maintenance_record);

        // The refresh runs while network is set to null, and the returned value is passed straight
        // back to network, so only this one call sees the change.
        android.net.NetworkInfo online = network(null);
        records.onRefresh();
        network(online);
        // The refresh without a connection must end in this toast rather than in silence.
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    /** A tap as the user makes it: the click, then the main looper runs (butterknife re-arms its listeners there). */
    static void click(View v) {
        // performClick runs the listener at once, while anything it posts to the main looper only
        // runs on the idle that follows, which is why both steps are needed.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
