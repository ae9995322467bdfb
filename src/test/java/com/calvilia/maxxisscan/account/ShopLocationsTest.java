/*
 * Drives the shop-location screens end to end against the server store. The tests cover adding a
 * sub-shop through the map picker, adding a located address from the confirm-address screen, using
 * back on the locating dialog, renaming and cancelling a shop from its detail screen, and paging
 * the shop list across a network loss. Each test logs in first and seeds or reads rows in
 * server.store. It builds every activity with Robolectric and passes started intents and results
 * between them by hand, because Robolectric only records a start. The location given to
 * LocationClient and MyApplication.titleList are static and shared, so they are reset after each
 * test.
 */
package com.calvilia.maxxisscan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.ConfirmAddressActivity;
import com.calvilia.maxxisscan.activity.location.AddShopActivity;
import com.calvilia.maxxisscan.activity.location.LocationManagementActivity;
import com.calvilia.maxxisscan.activity.location.ShopDetailActivity;
import com.calvilia.maxxisscan.activity.location.ShopLocationActivity;
import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shop locations (门店管理): a shop placed on the map page is added and listed; its detail renames and cancels it. 定位管理 adds a located address. */
public class ShopLocationsTest extends AccountTestBase {

    /**
     * Runs after every test so a fix or title list set by one test cannot reach the next. The
     * back-handling test sets no location and depends on this reset leaving none.
     */
    @After
    public void noFix() {
        LocationClient.setLocation(null);
        MyApplication.titleList = null;
    }

    /**
     * Measures and lays out the view at exactly 480 by 4000 pixels. A RecyclerView built by
     * Robolectric has no child views until this happens, so getChildAt would return null. The
     * fixed height is tall so that the rows read by index here get laid out.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 4000);
    }

    @Test
    public void shopPickedOnTheMapIsAddedAndListed() {
        loginAs(addUser("boss", "123456", "13800000000"));
        // Fixes the device location in 黄浦区, Shanghai. The map screen's city label is later awaited
        // to read 上海市 from this fix.
        LocationClient.setLocation(new BDLocation(31.238, 121.482, new Address("上海市", "上海市", "黄浦区", "人民大道")));
        LocationManagementActivity list = Robolectric.buildActivity(LocationManagementActivity.class).setup().get();
        // iv_right is the list's add control. Clicking it only records the AddShopActivity intent,
        // which the test then builds itself.
        click(list, R.id.iv_right);
        Intent toAdd = shadowOf(list).getNextStartedActivity();
        assertEquals(AddShopActivity.class.getName(), toAdd.getComponent().getClassName());

        AddShopActivity add = Robolectric.buildActivity(AddShopActivity.class, toAdd).setup().get();
        // The address row requests the map screen. Its result is handed back below through
        // receiveResult, as if the screen had returned.
        click(add, R.id.ll_shop_address);
        Intent toMap = shadowOf(add).getNextStartedActivity();
        assertEquals(ShopLocationActivity.class.getName(), toMap.getComponent().getClassName());

        ShopLocationActivity map = Robolectric.buildActivity(ShopLocationActivity.class, toMap).setup().get();
        // The city label fills only after the location arrives, so it is awaited before the search
        // text is typed.
        await(() -> "上海市".equals(((TextView) map.findViewById(R.id.tv_shop_address_city)).getText().toString()));
        type(map, R.id.et_shop_address, "徐家汇");
        RecyclerView places = map.findViewById(R.id.rv_shop_location);
        // Typing 徐家汇 runs a place search that is expected to return two places. The second one, at
        // index 1, is the service centre picked below.
        await(() -> places.getAdapter().getItemCount() == 2);
        layout(places);
        assertEquals("徐家汇汽车服务中心", ((TextView) places.getChildAt(1).findViewById(R.id.tv_shop_location_name)).getText().toString());
        // Picking a place finishes the map screen with a result code and intent. The next step
        // delivers both to the add screen.
        places.getChildAt(1).findViewById(R.id.ll_shop_location_item).performClick();
        assertTrue(map.isFinishing());
        shadowOf(add).receiveResult(toMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());

        type(add, R.id.et_shop_name, "徐汇分店");
        // Save posts the new sub-shop, and the screen finishes only after the reply, so the test
        // awaits isFinishing.
        click(add, R.id.tv_save);
        await(add::isFinishing);
        // The new row is found by its name in the subshops table. Its ParentShopId must be S1, the
        // same parent id the other tests seed for the logged-in boss.
        JsonObject shop = server.store.find("subshops", "ShopName", "徐汇分店");
        assertEquals("S1", shop.get("ParentShopId").getAsString());
        assertEquals("31.2", shop.get("Latitude").getAsString());
        assertTrue(shop.get("Address").getAsString().contains("徐家汇汽车服务中心"));

        // A fresh list screen is built so the rows come from a new server load and not from the
        // old instance.
        list = Robolectric.buildActivity(LocationManagementActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.RecyclerView);
        await(() -> rows.getAdapter().getItemCount() == 1);
        layout(rows);
        assertEquals("徐汇分店", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("开启", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_state)).getText().toString());
    }

    /**
     * Checks that the add control on the confirm-address screen works once and then disappears.
     */
    @Test
    public void locationAddedFromLocationManagementIsListed() {
        grantLoginPermissions();
        Employee e = loginAs(addUser("boss", "123456", "13800000000"));
        // An allowed-insert count of 1, saved back into the stored employee, makes the add button
        // visible. After one successful add the count is expected to drop to 0 and the button to
        // go.
        e.setInserShopLoctionCount(1);
        SharedTools.saveObject(e, SharedTools.EMPLOYEE);
        LocationClient.setLocation(new BDLocation(31.238, 121.482, new Address("上海市", "上海市", "黄浦区", "人民大道")));
        // as the main screen's 定位管理 opens it
        ConfirmAddressActivity confirm = Robolectric.buildActivity(ConfirmAddressActivity.class, new Intent().putExtra("type", 1)).setup().get();
        // The current-position text fills asynchronously from the fix, so its length is awaited
        // before the add flow starts.
        await(() -> ((TextView) confirm.findViewById(R.id.tv_confirm_address_current_position)).length() > 0);
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.tv_right).getVisibility());
        click(confirm, R.id.tv_right);
        type(confirm, R.id.et_title_2, "分店");
        click(confirm, R.id.ll_location_save);
        await(confirm::isFinishing);
        assertEquals("新增成功", ShadowToast.getTextOfLatestToast());
        // The added location is looked up by WCustId S1, and its title must be the one typed into
        // et_title_2.
        assertEquals("分店", server.store.find("shoplocations", "WCustId", "S1").get("Title").getAsString());
        // no more to add: the button is gone on the next visit
        assertEquals(0, ((Employee) SharedTools.readObject(SharedTools.EMPLOYEE)).getInserShopLoctionCount());
        // A second screen opened with the same type 1 extra now reads the saved count of 0.
        ConfirmAddressActivity again = Robolectric.buildActivity(ConfirmAddressActivity.class, new Intent().putExtra("type", 1)).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.tv_right).getVisibility());
        // titleList is filled asynchronously from the server. It is cleared after every test, so a
        // list of exactly one entry can only be the title added above.
        await(() -> MyApplication.titleList != null && MyApplication.titleList.size() == 1);
        assertEquals("分店", MyApplication.titleList.get(0).getTitle());
        // from location management the title bar's back control shows and closes the screen
        assertTrue(again.findViewById(R.id.iv_left).isShown());
        // ll_base_back is the clickable back area that contains the iv_left icon checked above.
        click(again, R.id.ll_base_back);
        assertTrue(again.isFinishing());
    }

    @Test
    public void backClosesLocatingWithNoFixThenLeavesTheScreen() {
        grantLoginPermissions();
        loginAs(addUser("boss", "123456", "13800000000"));
        ConfirmAddressActivity confirm = Robolectric.buildActivity(ConfirmAddressActivity.class, new Intent().putExtra("type", 1)).setup().get();
        // With no fix set, the latest dialog is the locating spinner that the screen shows on
        // create.
        Dialog locating = ShadowDialog.getLatestDialog();
        assertTrue(locating.isShowing());
        // a touch 40 px beside the spinner leaves it up
        locating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -40, -40, 0));
        locating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, -40, -40, 0));
        assertTrue(locating.isShowing());
        // The first back dismisses only the dialog, and the screen stays open.
        back(locating::dispatchKeyEvent);
        assertFalse(locating.isShowing());
        assertFalse(confirm.isFinishing());
        // With the dialog gone, a second back finishes the screen.
        back(confirm::dispatchKeyEvent);
        assertTrue(confirm.isFinishing());
        // left while 正在定位… is up, the screen takes its dialog with it
        ActivityController<ConfirmAddressActivity> again = Robolectric.buildActivity(ConfirmAddressActivity.class, new Intent().putExtra("type", 1)).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The activity is driven through pause, stop and destroy while the dialog is still up.
        // After that the dialog must no longer be showing.
        again.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Sends a back key as a down event followed by an up event to any dispatchKeyEvent. Android
     * dialogs and activities act on back at the up event after tracking the down, so the down
     * alone would do nothing.
     */
    private static void back(java.util.function.Consumer<KeyEvent> window) {
        window.accept(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.accept(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Checks that the detail screen refuses an empty name, saves a new name, and then cancels the
     * shop.
     */
    @Test
    public void detailRenamesThenCancelsTheShop() {
        loginAs(addUser("boss", "123456", "13800000000"));
        JsonObject sub = new JsonObject();
        sub.addProperty("ParentShopId", "S1");
        sub.addProperty("ShopName", "旧名");
        sub.addProperty("Address", "上海市黄浦区");
        sub.addProperty("UserName", "sub1");
        sub.addProperty("Status", 1);
        // insert assigns the ShopId. The test keeps this same object and later reads the server's
        // edits from it, as the rename and cancel checks below do.
        server.store.insert("subshops", "ShopId", sub);

        LocationManagementActivity list = Robolectric.buildActivity(LocationManagementActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.RecyclerView);
        await(() -> rows.getAdapter().getItemCount() == 1);
        layout(rows);
        // The start of the detail screen may come only after a reply, so the recorded intent is
        // awaited instead of being read once.
        rows.getChildAt(0).findViewById(R.id.ll_item).performClick();
        // A one-element array lets the lambda store the found intent, because a local variable
        // captured by a lambda must be effectively final.
        Intent[] toDetail = new Intent[1];
        await(() -> (toDetail[0] = shadowOf(list).getNextStartedActivity()) != null);
        assertEquals(ShopDetailActivity.class.getName(), toDetail[0].getComponent().getClassName());

        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, toDetail[0]).setup().get();
        assertEquals("上海市黄浦区", ((TextView) detail.findViewById(R.id.tv_shop_detail_address)).getText().toString());
        // An empty name is refused with the 请输入门店名称 toast before anything is sent.
        type(detail, R.id.et_shop_detail_name, "");
        click(detail, R.id.tv_save);
        assertEquals("请输入门店名称", ShadowToast.getTextOfLatestToast());
        type(detail, R.id.et_shop_detail_name, "新名");
        click(detail, R.id.tv_save);
        // The rename is confirmed on the stored row itself, so it is awaited until the server has
        // applied it.
        await(() -> "新名".equals(sub.get("ShopName").getAsString()));

        // A new detail screen is built from the same intent for the cancel step. Confirming the
        // dialog changes the row's Status from 1 to 3 and finishes the screen.
        ShopDetailActivity again = Robolectric.buildActivity(ShopDetailActivity.class, toDetail[0]).setup().get();
        click(again, R.id.tv_cancellation);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm_btn).performClick();
        await(again::isFinishing);
        assertEquals(3, sub.get("Status").getAsInt());
    }

    @Test
    public void aPageMissedWithNoNetworkIsLoadedOnTheNextScroll() {
        loginAs(addUser("boss", "123456", "13800000000"));
        // Inserts 21 rows, one more than a page, so a second page holding a single row exists.
        for (int i = 1; i <= 21; i++) { // a page holds 20
            JsonObject sub = new JsonObject();
            sub.addProperty("ParentShopId", "S1");
            sub.addProperty("ShopName", "分店" + i);
            sub.addProperty("UserName", "sub" + i);
            sub.addProperty("Status", 1);
            server.store.insert("subshops", "ShopId", sub);
        }
        LocationManagementActivity list = Robolectric.buildActivity(LocationManagementActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.RecyclerView);
        await(() -> rows.getAdapter().getItemCount() == 20);
        // network(null) takes the device offline and returns the previous NetworkInfo, which is
        // kept so the connection can be restored.
        android.net.NetworkInfo online = network(null);
        // Scrolling far past the end triggers a load-more while offline. await(() -> true) gives
        // pending work one chance to run.
        rows.scrollBy(0, 100000); // to the end with no network
        await(() -> true);
        network(online);
        // Scrolling back up and then down again makes the list reach its end a second time. Now
        // online, it must load the missed page and hold 21 rows.
        rows.scrollBy(0, -100000);
        rows.scrollBy(0, 100000); // to the end again
        await(() -> rows.getAdapter().getItemCount() == 21);
    }
}
