/*
 * Tests the member package screens: the package grid of MemberPackageSetActivity, the form of
 * AddMemberPackageActivity with its tabs and item rows, and SeviceInformationSetActivity, which
 * the form starts for a result to pick services. Packages and services are seeded straight into
 * the test server's store, and saved packages are read back from it. Intents that pass between the
 * form and the picker go through a Parcel both ways, so only extras that survive parcelling reach
 * the other screen, as on a device. click is shared from MaintenanceRecordTest.
 */
package com.calvilia.maxxisscan.shopsetup;

import static com.calvilia.maxxisscan.shopsetup.MaintenanceRecordTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.SeviceInformationSetActivity;
import com.calvilia.maxxisscan.palmeshop.activity.set.AddMemberPackageActivity;
import com.calvilia.maxxisscan.palmeshop.activity.set.MemberPackageSetActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Shop set-up: the member package list, adding a package from its "add" button, its tabs and items, reopening it. */
public class MemberPackageTest extends AppTestBase {

    /**
     * Seeds a package of company S1 with the given status as text, straight into the custcardpkgs
     * table.
     */
    private static void pkg(String id, String name, String status) {
        JsonObject p = new JsonObject();
        p.addProperty("CustCardPkgID", id);
        p.addProperty("Name", name);
        p.addProperty("Status", status);
        p.addProperty("CompanyID", "S1");
        server.store.table("custcardpkgs").add(p);
    }

    @Test
    public void listsThePackagesAndAddsOne() {
        loginAs(addUser("boss", "123456", "13800000000"));
        // Two packages are seeded with different statuses, and the grid is expected to settle at a
        // single entry.
        pkg("P1", "年卡", "1");
        pkg("P2", "旧卡", "3");
        MemberPackageSetActivity list = Robolectric.buildActivity(MemberPackageSetActivity.class).setup().get();
        GridView grid = (GridView) ((com.calvilia.maxxisscan.view.gridView.PullToRefreshLayout) list.findViewById(R.id.refresh_view)).getPullableView();
        waitFor(() -> grid.getAdapter().getCount() == 1);

        // The add button's intent is captured instead of launched, then used to build the form as
        // a real activity, so the form sees exactly the extras the list sent.
        click(list.findViewById(R.id.iv_right_two));
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(AddMemberPackageActivity.class.getName(), open.getComponent().getClassName());
        AddMemberPackageActivity add = Robolectric.buildActivity(AddMemberPackageActivity.class, open).setup().get();
        assertEquals(android.view.View.GONE, add.findViewById(R.id.ll_amp_ts).getVisibility()); // only another shop's package is read-only
        save(add);

        // The saved package is found by the name save typed; its RechargeAmount comes back as the
        // text "500".
        List<JsonObject> saved = server.store.where("custcardpkgs", "Name", "洗车套餐");
        assertEquals(1, saved.size());
        assertEquals("500", saved.get(0).get("RechargeAmount").getAsString());
    }

    /**
     * Fills every field of the form with fixed values and taps 保存. Waiting for isFinishing means
     * the save reply came back and the form closed itself, so callers can read the store straight
     * after.
     */
    private static void save(AddMemberPackageActivity add) {
        ((EditText) add.findViewById(R.id.et_amp_tcmc)).setText("洗车套餐");
        ((EditText) add.findViewById(R.id.et_car_klje)).setText("500");
        ((EditText) add.findViewById(R.id.et_car_zsje)).setText("50");
        ((EditText) add.findViewById(R.id.et_car_gkyf)).setText("500");
        ((EditText) add.findViewById(R.id.et_amp_spzk)).setText("9");
        ((EditText) add.findViewById(R.id.et_amp_fwzk)).setText("8");
        ((EditText) add.findViewById(R.id.et_amp_kyxq)).setText("12");
        click(add.findViewById(R.id.btn_amp_bc));
        waitFor(add::isFinishing);
    }

    /** A service of the shop, as shop set-up stores it. */
    private static void service(String name, String price) {
        // Inserted with insert rather than add, so the store gives the service its own ProdItemID;
        // ShopId S1 is the same company id the packages use.
        JsonObject s = new JsonObject();
        s.addProperty("ItemType", "service");
        s.addProperty("ProductName", name);
        s.addProperty("Price", price);
        s.addProperty("Status", "1");
        s.addProperty("ShopId", "S1");
        server.store.insert("proditems", "ProdItemID", s);
    }

    /**
     * Writes the intent into a Parcel and reads it back. setDataPosition(0) rewinds to the start
     * before reading; without it createFromParcel would read from the end.
     */
    private static Intent parcelled(Intent intent) {
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(p);
    }

    /** Taps the tab, then its 添加服务, and picks the n services the shop has. */
    private static void addServices(AddMemberPackageActivity add, int tab, int n) {
        // A width above zero shows the tab has been laid out, so tapping it is what a user could
        // do.
        assertTrue(add.findViewById(tab).getWidth() > 0);
        click(add.findViewById(tab));
        // The 添加服务 row appears only after a tab that takes items is chosen.
        assertTrue(add.findViewById(R.id.ll_add_service).isShown());
        click(add.findViewById(R.id.ll_add_service));
        Intent open = shadowOf(add).getNextStartedActivityForResult().intent;
        SeviceInformationSetActivity services = Robolectric.buildActivity(SeviceInformationSetActivity.class, parcelled(open)).setup().get();
        ListView list = services.findViewById(R.id.lv_set_service_content);
        // Header and footer views are left out of the count, so the wait ends once exactly the n
        // seeded services are listed.
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == n);
        for (int i = 0; i < n; i++) {
            // Each service row is inflated straight from the adapter at its position after the
            // headers, and its add icon is tapped.
            click(list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list).findViewById(R.id.iv_add));
        }
        assertReachable(services.findViewById(R.id.ll_service_complete));
        click(services.findViewById(R.id.ll_service_complete));
        // Hands the picker's result code and parcelled result intent back to the form, matched to
        // the intent of the original request; idling the main looper then runs the work the form
        // posts to draw the new rows.
        shadowOf(add).receiveResult(open, shadowOf(services).getResultCode(), parcelled(shadowOf(services).getResultIntent()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the form directly with the extra type 2, without going through the package list.
     */
    private static AddMemberPackageActivity openNew() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddMemberPackageActivity.class).putExtra("type", 2);
        return Robolectric.buildActivity(AddMemberPackageActivity.class, open).setup().get();
    }

    @Test
    public void eachTabShowsItsOwnPartsAndTheScreenScrolls() {
        // At the default density one dp is one pixel, so this screen is 720 pixels wide and a row
        // that fills the width measures 720.
        RuntimeEnvironment.setQualifiers("w720dp-h1280dp");
        loginAs(addUser("boss", "123456", "13800000000"));
        service("洗车", "30");
        service("四轮定位", "120");
        AddMemberPackageActivity add = openNew();
        // 卡内金额 holds the card's amounts and no items
        assertTrue(add.findViewById(R.id.et_car_klje).isShown());
        assertFalse(add.findViewById(R.id.ll_add_service).isShown());
        assertFalse(add.findViewById(R.id.ll_add_accessories).isShown());

        // Choosing 卡内项目 hides the card amount fields that show at first.
        addServices(add, R.id.rb_amp_knxm, 2);
        assertFalse(add.findViewById(R.id.et_car_klje).isShown());
        LinearLayout rows = add.findViewById(R.id.ll_amp_member_item);
        assertEquals(2, rows.getChildCount());
        assertEquals(720, rows.getChildAt(1).getWidth()); // one row under the other
        View state = add.findViewById(R.id.sb_amp_tczt); // below the rows: the screen scrolls to it
        // requestRectangleOnScreen with immediate set to true scrolls the enclosing view at once;
        // the visible rect must then cover the switch's whole height.
        state.requestRectangleOnScreen(new Rect(0, 0, state.getWidth(), state.getHeight()), true);
        Rect seen = new Rect();
        assertTrue(state.getHeight() > 0 && state.getGlobalVisibleRect(seen) && seen.height() == state.getHeight());

        addServices(add, R.id.rb_amp_yhxm, 2);
        assertFalse(rows.isShown()); // 优惠项目 shows its own rows, not 卡内项目's
        assertEquals(2, ((LinearLayout) add.findViewById(R.id.ll_amp_member_preferential_item)).getChildCount());
        assertTrue(add.findViewById(R.id.ll_amp_member_preferential_item).isShown());
        // 修改 on a 优惠项目 row edits its discount, not its count
        click(((LinearLayout) add.findViewById(R.id.ll_amp_member_preferential_item)).getChildAt(0).findViewById(R.id.ll_order_update));
        // The latest dialog is the one 修改 just opened for the row.
        android.app.Dialog edit = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(edit.findViewById(R.id.tv_item_update_discount).isShown());
        assertFalse(edit.findViewById(R.id.tv_item_update_number).isShown());
    }

    @Test
    public void anotherPackageTypeDropsTheChosenItemsFromTheListAndTheMarketPrice() {
        loginAs(addUser("boss", "123456", "13800000000"));
        service("洗车", "30");
        service("四轮定位", "120");
        AddMemberPackageActivity add = openNew();
        addServices(add, R.id.rb_amp_knxm, 2);
        // Trace: the two picked services cost 30 and 120, so the market price shows 30 + 120 =
        // 150.00.
        assertEquals("150.00", ((EditText) add.findViewById(R.id.et_car_scyj)).getText().toString());

        assertReachable(add.findViewById(R.id.rb_add_member_package_type_comprehensive_card));
        // Switching the package type empties the 卡内项目 rows and resets the market price to 0.00.
        click(add.findViewById(R.id.rb_add_member_package_type_comprehensive_card));
        assertEquals(0, ((LinearLayout) add.findViewById(R.id.ll_amp_member_item)).getChildCount());
        assertEquals("0.00", ((EditText) add.findViewById(R.id.et_car_scyj)).getText().toString());
    }

    @Test
    public void reopenedPackageShowsItsDiscountItemAtTheItemsPrice() {
        loginAs(addUser("boss", "123456", "13800000000"));
        service("四轮定位", "120");
        AddMemberPackageActivity add = openNew();
        addServices(add, R.id.rb_amp_yhxm, 1); // sent with its discount, 100, as Amount
        save(add);

        // Opened after save has closed the form, so the grid reads the package just stored.
        MemberPackageSetActivity list = Robolectric.buildActivity(MemberPackageSetActivity.class).setup().get();
        GridView grid = (GridView) ((com.calvilia.maxxisscan.view.gridView.PullToRefreshLayout) list.findViewById(R.id.refresh_view)).getPullableView();
        waitFor(() -> grid.getAdapter().getCount() == 1);
        // populateItems makes the grid create its child views, so that getChildAt(0) gives a view
        // for the item click.
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AddMemberPackageActivity again = Robolectric.buildActivity(AddMemberPackageActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        click(again.findViewById(R.id.rb_amp_yhxm));
        View item = ((LinearLayout) again.findViewById(R.id.ll_amp_member_preferential_item)).getChildAt(0);
        assertTrue(item.isShown());
        // The reopened item shows the service's own price, 120.00, and not the 100 it was saved
        // with as Amount.
        assertEquals("120.00", ((TextView) item.findViewById(R.id.tv_item_originalPrice)).getText().toString());
    }
}
