/*
 * Drives the parts and services information-set lists and their edit forms against the test
 * server's proditems table. item seeds the rows, and rows and row read the list without its header
 * and footer views. With type 2 the lists are used to edit and delete the shop's items; with type
 * 1 they share picked counts with the reception order through LinkedHashMapShare's memory map;
 * with type 8 a tapped part is returned as the result. Edits are checked on the stored objects,
 * and lists are reloaded by a pause and resume.
 */
package com.calvilia.maxxisscan.shopsetup;

import static com.calvilia.maxxisscan.shopsetup.MaintenanceRecordTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.AccessoriesInformationSetActivity;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.AddAccessoriesActivity;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.AddServiceActivity;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.SeviceInformationSetActivity;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.utils.LinkedHashMapShare;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shop set-up: the parts and services information sets, as the business set-up screen opens them (type 2). */
public class InformationSetTest extends AppTestBase {

    @Before
    public void login() {
        loginAs(addUser("boss", "123456", "13800000000"));
        // Seeds category 21, 轮胎, which item gives to every part, so a part's row shows this
        // category name.
        JsonObject c = new JsonObject();
        c.addProperty("ProdCateId", "21");
        c.addProperty("ProdCateName", "轮胎");
        c.addProperty("ParentId", "2");
        server.store.table("prodcates").add(c);
    }

    static JsonObject item(String type, String name, String shop, String price) {
        JsonObject i = new JsonObject();
        i.addProperty("ItemType", type);
        i.addProperty("ProductName", name);
        // Parts get the seeded category 21; services get 11, for which no category row is seeded.
        i.addProperty("ProdCateID", type.equals("part") ? "21" : "11");
        i.addProperty("Price", price);
        i.addProperty("CostPrice", "0");
        i.addProperty("Status", "1");
        i.addProperty("ShopId", shop);
        // Returns the stored object with its generated ProdItemID; tests read both the key and
        // later server changes from it.
        return server.store.insert("proditems", "ProdItemID", i);
    }

    static ProdItemModel row(ListView list, int i) {
        ListAdapter a = list.getAdapter();
        // Adapter positions include header views, so row 0 is at position 0 plus the header count.
        return (ProdItemModel) a.getItem(i + list.getHeaderViewsCount());
    }

    static int rows(ListView list) {
        // Counts only the data rows: for example, 4 adapter items with 1 header and no footer give
        // 3.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void changesThePriceOfAPartFromTheList() {
        // Of these three rows only the tyre is both a part and in shop S1, and the list settles on
        // that one row.
        JsonObject tyre = item("part", "玛吉斯 205/55R16", "S1", "450");
        item("part", "别店的配件", "S2", "10");
        item("service", "精洗", "S1", "60");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccessoriesInformationSetActivity.class);
        intent.putExtra("type", 2);
        ActivityController<AccessoriesInformationSetActivity> set = Robolectric.buildActivity(AccessoriesInformationSetActivity.class, intent).setup();
        ListView list = (ListView) set.get().findViewById(R.id.lv_pjxx_content);
        // The list loads asynchronously, so the test waits for its row count.
        waitFor(() -> rows(list) == 1);
        assertEquals("玛吉斯 205/55R16", row(list, 0).getProdItemName());
        assertReachable(set.get().findViewById(R.id.iv_left));
        android.support.v7.widget.RecyclerView categories = set.get().findViewById(R.id.rv_category_selection_menu);
        // Builds a holder of the category list directly to check that a row's height wraps its
        // content.
        assertEquals(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, // a row of the vertical category list
                categories.getAdapter().onCreateViewHolder(categories, 0).itemView.getLayoutParams().height);
        assertEquals("轮胎", row(list, 0).getProdCateName());

        // The click position is offset by the header count, the same way row() reads it.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent edit = shadowOf(set.get()).getNextStartedActivity();
        // The edit form is opened with type 9.
        assertEquals(9, edit.getIntExtra("type", 0));
        AddAccessoriesActivity form = Robolectric.buildActivity(AddAccessoriesActivity.class, edit).setup().get();
        assertEquals("玛吉斯 205/55R16", ((EditText) form.findViewById(R.id.yjadd_pjName)).getText().toString());
        ((EditText) form.findViewById(R.id.yjadd_pjPrice)).setText("480");
        assertReachable(form.findViewById(R.id.pj_save));
        click(form.findViewById(R.id.pj_save));
        waitFor(form::isFinishing);
        // The save updates the stored tyre's price and adds no new row, so the table still holds
        // 3.
        assertEquals("480", tyre.get("Price").getAsString());
        assertEquals(3, server.store.table("proditems").size());

        // Pausing and resuming reloads the list, which then shows the new price of 480.
        set.pause().resume();
        waitFor(() -> rows(list) == 1 && "480".equals(row(list, 0).getPrice()));
    }

    @Test
    public void deletesAServiceFromTheList() {
        JsonObject wash = item("service", "精洗", "S1", "60");
        item("part", "玛吉斯 205/55R16", "S1", "450");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeviceInformationSetActivity.class);
        intent.putExtra("type", 2);
        ActivityController<SeviceInformationSetActivity> set = Robolectric.buildActivity(SeviceInformationSetActivity.class, intent).setup();
        ListView list = (ListView) set.get().findViewById(R.id.lv_set_service_content);
        waitFor(() -> rows(list) == 1);
        assertEquals("精洗", row(list, 0).getProdItemName());
        assertReachable(set.get().findViewById(R.id.iv_left));
        // The services set shows this title when it is opened with type 2.
        assertEquals("服务信息设置", ((android.widget.TextView) set.get().findViewById(R.id.tv_title)).getText().toString());

        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        AddServiceActivity form = Robolectric.buildActivity(AddServiceActivity.class, shadowOf(set.get()).getNextStartedActivity()).setup().get();
        // Runs the main looper so the form's delete listener is bound before it is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertReachable(form.findViewById(R.id.serivce_delete));
        click(form.findViewById(R.id.serivce_delete));
        // The delete asks for confirmation in a dialog before anything is sent.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        waitFor(form::isFinishing);
        // Deleting leaves the row in the table with Status 3.
        assertEquals("3", wash.get("Status").getAsString());

        set.pause().resume();
        // After a reload the deleted service is no longer listed.
        waitFor(() -> rows(list) == 0);
    }

    @Test
    public void aServiceCountChangedForTheReceptionOrderIsDroppedByBack() {
        String id = item("service", "精洗", "S1", "60").get("ProdItemID").getAsString();
        ProdItemModel picked = new ProdItemModel(); // the reception order's service, picked once
        picked.setProdItemId(id);
        picked.setProdType("服务");
        picked.setSelectNumber(1);
        // The map is a shared singleton, so it is cleared before and after the test and no picks
        // carry over between tests.
        LinkedHashMapShare.getInstance().getMemoryMap().clear();
        LinkedHashMapShare.getInstance().getMemoryMap().put(id, picked);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeviceInformationSetActivity.class).putExtra("type", 1);
        SeviceInformationSetActivity set = Robolectric.buildActivity(SeviceInformationSetActivity.class, intent).setup().get();
        ListView list = (ListView) set.findViewById(R.id.lv_set_service_content);
        // The row shows the count taken from the map, 1, once the list has loaded.
        waitFor(() -> rows(list) == 1 && row(list, 0).getSelectNumber() == 1);

        // Increments the count through a row view built straight from the adapter, then goes back.
        click(list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.iv_add));
        assertReachable(set.findViewById(R.id.iv_left));
        click(set.findViewById(R.id.iv_left));
        // Going back drops the change, and the map's entry keeps its count of 1.
        assertEquals(1, picked.getSelectNumber());
        LinkedHashMapShare.getInstance().getMemoryMap().clear();
    }

    @Test
    public void aPartCountChangedForTheReceptionOrderIsDroppedByBack() {
        String id = item("part", "玛吉斯 205/55R16", "S1", "450").get("ProdItemID").getAsString();
        ProdItemModel picked = new ProdItemModel(); // the reception order's part, picked once
        picked.setProdItemId(id);
        picked.setProdType("配件");
        // Parts keep their picked count in the part count field, not in the service one.
        picked.setSelectNumberPart(1);
        LinkedHashMapShare.getInstance().getMemoryMap().clear();
        LinkedHashMapShare.getInstance().getMemoryMap().put(id, picked);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccessoriesInformationSetActivity.class).putExtra("type", 1);
        AccessoriesInformationSetActivity set = Robolectric.buildActivity(AccessoriesInformationSetActivity.class, intent).setup().get();
        ListView list = (ListView) set.findViewById(R.id.lv_pjxx_content);
        waitFor(() -> rows(list) == 1 && row(list, 0).getSelectNumber() == 1);

        click(list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.iv_add));
        assertReachable(set.findViewById(R.id.iv_left));
        click(set.findViewById(R.id.iv_left));
        // Going back leaves the part's count at 1.
        assertEquals(1, picked.getSelectNumberPart(), 0);
        LinkedHashMapShare.getInstance().getMemoryMap().clear();
    }

    @Test
    public void aHeadOfficePartCannotBeDeleted() {
        // An item with an empty ShopId is listed but belongs to no shop.
        JsonObject shared = item("part", "总部机油", "", "300");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccessoriesInformationSetActivity.class);
        intent.putExtra("type", 2);
        AccessoriesInformationSetActivity set = Robolectric.buildActivity(AccessoriesInformationSetActivity.class, intent).setup().get();
        ListView list = (ListView) set.findViewById(R.id.lv_pjxx_content);
        waitFor(() -> rows(list) == 1);

        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        AddAccessoriesActivity form = Robolectric.buildActivity(AddAccessoriesActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
        // For an item of another shop the save button is hidden and a tip is shown.
        assertEquals(View.GONE, form.findViewById(R.id.pj_save).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_yijianadd_ts).getVisibility());
        assertEquals("非本店配件，不能修改", ((android.widget.TextView) form.findViewById(R.id.tv_yijianadd_ts)).getText().toString());
        assertReachable(form.findViewById(R.id.accessories_delete));
        click(form.findViewById(R.id.accessories_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        // Delete is refused only after confirmation, with a toast; the status stays 1 and the form
        // stays open.
        waitFor(() -> "非本店配件不能删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", shared.get("Status").getAsString());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aPartOpenedFromTheListHasNoOpeningStockOrCostFields() {
        item("part", "玛吉斯 205/55R16", "S1", "450");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccessoriesInformationSetActivity.class).putExtra("type", 2);
        AccessoriesInformationSetActivity set = Robolectric.buildActivity(AccessoriesInformationSetActivity.class, intent).setup().get();
        ListView list = (ListView) set.findViewById(R.id.lv_pjxx_content);
        waitFor(() -> rows(list) == 1);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        AddAccessoriesActivity form = Robolectric.buildActivity(AddAccessoriesActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
        org.junit.Assert.assertTrue(form.findViewById(R.id.yjadd_pjName).isShown());
        // A part opened from the list shows its name but not the opening stock or cost price
        // fields.
        assertFalse(form.findViewById(R.id.et_yjadd_cqsl).isShown());
        assertFalse(form.findViewById(R.id.et_yjadd_cbdj).isShown());
    }

    @Test
    public void aMaintenanceItemsReplacementListHasNoSearch() {
        // as the maintenance recommendation's 替换 opens it for one category
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccessoriesInformationSetActivity.class)
                .putExtra("type", 8).putExtra("ProdCateID", "21");
        AccessoriesInformationSetActivity set = Robolectric.buildActivity(AccessoriesInformationSetActivity.class, intent).setup().get();
        org.junit.Assert.assertTrue(set.findViewById(R.id.lv_pjxx_content).isShown());
        assertFalse(set.findViewById(R.id.et_ss_ssgjc).isShown());
        assertFalse(set.findViewById(R.id.et_ss_car_ssgjc).isShown());
    }

    @Test
    public void aReplacementPartIsPricedForTheCarsGrade() {
        JsonObject tyre = item("part", "玛吉斯 205/55R16", "S1", "450");
        // With grade pricing on, a car of level 3 is quoted TopPrice.
        tyre.addProperty("CarGradeSetting", true);
        tyre.addProperty("TopPrice", "520");
        // as the maintenance recommendation's 替换 opens it for a top-grade car
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccessoriesInformationSetActivity.class)
                .putExtra("type", 8).putExtra("ProdCateID", "21").putExtra("carLevel", 3);
        AccessoriesInformationSetActivity set = Robolectric.buildActivity(AccessoriesInformationSetActivity.class, intent).setup().get();
        ListView list = (ListView) set.findViewById(R.id.lv_pjxx_content);
        waitFor(() -> rows(list) == 1);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);

        // Tapping the part returns it at once with result code 57, priced 520 for the car's grade
        // instead of the list price 450.
        assertEquals(57, shadowOf(set).getResultCode());
        ProdItemModel chosen = (ProdItemModel) shadowOf(set).getResultIntent().getSerializableExtra("prodItemModel");
        assertEquals("520", chosen.getPrice());
    }
}
