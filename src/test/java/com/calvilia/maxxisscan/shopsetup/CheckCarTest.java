/*
 * Drives the car-check screen, CheckCarActivity, through Robolectric against the test server's
 * in-memory store. Each test seeds a check model and a check order, starts the screen for that
 * order, taps through categories and item details, completes the check, and then reads the saved
 * order back from the store. Robolectric records a started activity without launching it. So each
 * item-details screen is built by hand from the intent the check screen recorded, and its result
 * is handed back with receiveResult to close the round trip.
 */
package com.calvilia.maxxisscan.shopsetup;

import static com.calvilia.maxxisscan.shopsetup.MaintenanceRecordTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvilia.maxxisscan.palmeshop.activity.checkCar.CheckCarItemDetailsActivity;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.checkCar.CheckCarActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import me.iwf.photopicker.PhotoPicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/** Check car: the check screen as the check-car record list opens it (type 2, carCode, CheckCarID). */
public class CheckCarTest extends AppTestBase {

    /** A one-item light check (item 101, element 1001) of car 沪A12345, opened as the check-car record list opens it. */
    private CheckCarActivity open() {
        // The model element carries CheckResult:true and the order starts with no stored items.
        // The screen therefore begins with nothing recorded. Tests that need a stored result use
        // the two-argument form.
        return open("{CarCheckItemId:'101',ParentId:'1',ItemName:'前大灯',Elements:[{CarCheckElementId:'1001',CarCheckItemId:'101',ElementName:'亮度',Standard:'正常',CheckResult:true}]}", "");
    }

    /**
     * Both arguments are spliced into JSON arrays, so each must be zero or more comma-separated
     * objects; an empty string gives an empty array. The model is M1 and the order is CO1 in
     * Status '2', and start later opens that same order id.
     */
    private CheckCarActivity open(String modelItems, String orderItems) {
        loginAs(addUser("boss", "123456", "13800000000"));
        // The single-quoted, unquoted-key text parses only because Gson's JsonParser.parse reads
        // in lenient mode.
        server.store.table("checkmodels").add(new JsonParser().parse("{CarCheckModelId:'M1',ModelName:'标准查车',modelItems:["
                + modelItems + "]}").getAsJsonObject());
        server.store.table("checkorders").add(new JsonParser().parse(
                "{CheckOrderId:'CO1',CarCode:'沪A12345',CarCheckModelId:'M1',Status:'2',Items:[" + orderItems + "]}").getAsJsonObject());
        // Type 2 opens the screen as the check-car record list does, per the class comment.
        return start(2);
    }

    /**
     * The car code and order id always match what open seeds, and only the type varies. This lets
     * a test reopen the same stored order in another mode after open.
     */
    private CheckCarActivity start(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckCarActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("carCode", "沪A12345");
        intent.putExtra("CheckCarID", "CO1");
        // setup() runs create, start, resume and makes the activity visible, so views are laid
        // out. The check content arrives later, hence the wait below.
        CheckCarActivity activity = Robolectric.buildActivity(CheckCarActivity.class, intent).setup().get();
        // Waits until the content frame holds at least one child, so no test touches the lists
        // before the screen has filled them.
        waitFor(() -> activity.findViewById(R.id.fl_check_car_conent) != null
                && ((android.view.ViewGroup) activity.findViewById(R.id.fl_check_car_conent)).getChildCount() > 0);
        return activity;
    }

    @Test
    public void marksTheLightItemsQualifiedAndCompletesTheCheck() {
        CheckCarActivity activity = open();
        assertEquals("沪A12345", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertReachable(activity.findViewById(R.id.iv_left));

        assertReachable(activity.findViewById(R.id.ll_check_car_inspection_qualified));
        click(activity.findViewById(R.id.ll_check_car_inspection_qualified));
        // Qualifying a whole category first asks for confirmation, and the confirm button of the
        // latest dialog applies it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        assertReachable(activity.findViewById(R.id.ll_check_car_complete));
        click(activity.findViewById(R.id.ll_check_car_complete));
        // Completing finishes the activity. Waiting for isFinishing means the store reads below
        // see what the screen saved.
        waitFor(activity::isFinishing);

        JsonObject order = server.store.find("checkorders", "CheckOrderId", "CO1");
        // The seeded Status '2' becomes "1" once the check is completed.
        assertEquals("1", order.get("Status").getAsString());
        JsonArray items = order.getAsJsonArray("Items");
        assertEquals(1, items.size());
        JsonObject item = items.get(0).getAsJsonObject();
        assertEquals("101", item.get("CarCheckItemId").getAsString());
        // The Result sits inside a nested element, so the test matches the serialized JSON text.
        // The message argument prints the whole item when the match fails.
        assertTrue(item.toString(), item.toString().contains("\"Result\":\"1\""));
    }

    @Test
    public void recordsAnAbnormalItemFromItsDetails() throws Exception {
        CheckCarActivity activity = open();

        ListView lights = (ListView) activity.findViewById(R.id.lv_light_content);
        // Tapping the first light item only records a start-for-result request on the check
        // screen.
        lights.performItemClick(null, 0, 0);
        ShadowActivity shadow = shadowOf(activity);
        // peek leaves the intent queued, so getNextStartedActivityForResult can still take it
        // later when the result is routed back.
        Intent open = shadow.peekNextStartedActivityForResult().intent;
        CheckCarItemDetailsActivity details = Robolectric.buildActivity(CheckCarItemDetailsActivity.class, open).setup().get();
        // the element asks for a result, not a number: the result choices show, the number field doesn't
        assertFalse(details.findViewById(R.id.et_check_car_item_details_test_numerical).isShown());
        assertTrue(details.findViewById(R.id.rb_check_car_item_details_abnormal).isShown());
        click(details.findViewById(R.id.rb_check_car_item_details_abnormal));
        ((EditText) details.findViewById(R.id.et_check_car_item_details_fault_description)).setText("左前大灯不亮");
        // a fault photo: the photo grid's add tile tapped, a photo picked from the album
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView photos = details.findViewById(R.id.recycler_check_car_item_details_fault_pictures);
        // Running the main looper's pending work lets the photo grid lay out its children before
        // they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertReachable(photos);
        assertReachable(photos.getChildAt(0)); // the add-photo tile
        // A down at (10,10) and an up 50 ms later at the same point form a tap inside the first
        // child, dispatched to the grid itself.
        photos.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photos.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The tap opens a popup window, and its tv_pp_xchq view is the album choice.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pp_xchq).performClick();
        // A real file with JPEG bytes is written so that the path returned as the picked photo
        // points at readable image data.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "fault.jpg");
        Files.write(photo.toPath(), jpeg());
        // Answers the picker launch that details recorded with RESULT_OK and a one-path list under
        // PhotoPicker.KEY_SELECTED_PHOTOS.
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Collections.singletonList(photo.getPath()))));
        click(details.findViewById(R.id.ll_check_car_item_details_complete));
        assertTrue(details.isFinishing());
        ShadowActivity back = shadowOf(details);
        // Hands details' result code and intent to the check screen as the answer to the list
        // tap's request; without this the check screen never learns the item's result.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, back.getResultCode(), back.getResultIntent());
        ListView menu = (ListView) activity.findViewById(R.id.lv_check_car_menu);
        // Menu position 0 is the lights category. A fresh row from getView shows the adapter's
        // count right after the result arrives, before any save.
        TextView lightCount = menu.getAdapter().getView(0, null, menu).findViewById(R.id.tv_check_car_meun_errorNumber);
        assertEquals("1", lightCount.getText().toString()); // at once, on 灯光, the item's own category

        click(activity.findViewById(R.id.ll_check_car_complete));
        waitFor(activity::isFinishing);
        JsonObject item = server.store.find("checkorders", "CheckOrderId", "CO1").getAsJsonArray("Items").get(0).getAsJsonObject();
        assertTrue(item.toString(), item.toString().contains("左前大灯不亮"));
        assertTrue(item.toString(), item.toString().contains("\"Result\":\"3\""));
        // One entry in picList shows that the picked photo went out with the saved item.
        assertEquals(item.toString(), 1, item.getAsJsonArray("picList").size()); // the fault photo uploaded
    }

    @Test
    public void recordsGoodTappedOverAStoredAbnormalResult() {
        // The stored order already holds element 1001 with Result '3'. Tapping good must overwrite
        // it, and the saved Result is expected to be "1".
        CheckCarActivity activity = open("{CarCheckItemId:'101',ParentId:'1',ItemName:'前大灯',Elements:[{CarCheckElementId:'1001',CarCheckItemId:'101',ElementName:'亮度',Standard:'正常',CheckResult:true}]}",
                "{CarCheckItemId:'101',ParentId:'1',IsChecked:true,Elements:[{CarCheckElementId:'1001',Result:'3'}]}");
        ((ListView) activity.findViewById(R.id.lv_light_content)).performItemClick(null, 0, 0);
        ShadowActivity shadow = shadowOf(activity);
        CheckCarItemDetailsActivity details = Robolectric.buildActivity(CheckCarItemDetailsActivity.class,
                shadow.peekNextStartedActivityForResult().intent).setup().get();
        android.view.View good = details.findViewById(R.id.rb_check_car_item_details_good);
        // A width above zero checks that the button was laid out with room, not merely marked
        // visible.
        assertTrue(good.isShown() && good.getWidth() > 0); // 良好 has room to be tapped
        click(good);
        click(details.findViewById(R.id.ll_check_car_item_details_complete));
        ShadowActivity back = shadowOf(details);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, back.getResultCode(), back.getResultIntent());
        click(activity.findViewById(R.id.ll_check_car_complete));
        waitFor(activity::isFinishing);
        JsonObject item = server.store.find("checkorders", "CheckOrderId", "CO1").getAsJsonArray("Items").get(0).getAsJsonObject();
        assertTrue(item.toString(), item.toString().contains("\"Result\":\"1\""));
    }

    @Test
    public void aCheckOpenedFromItsOrderShowsNoCategoryMenu() {
        open();
        // Reopens the order that open seeded, now with type 5. This mode keeps the complete button
        // but hides the category menu.
        CheckCarActivity record = start(5); // as an order's check record opens it
        assertTrue(record.findViewById(R.id.ll_check_car_complete).isShown());
        assertFalse(record.findViewById(R.id.lv_check_car_menu).isShown());
    }

    /** The menu's error count of the entry at position (5: 最终检查). */
    private static String errors(CheckCarActivity activity, int position) {
        // A null convertView makes getView build a fresh row, so the count reflects the adapter's
        // data at call time.
        ListView menu = (ListView) activity.findViewById(R.id.lv_check_car_menu);
        return ((TextView) menu.getAdapter().getView(position, null, menu).findViewById(R.id.tv_check_car_meun_errorNumber)).getText().toString();
    }

    @Test
    public void movingOnPastTheSteeringItemsSavesTheFinalCheckOnce() {
        // Item 501 has ParentId 5 and item 801 has ParentId 8, and only 801 has a stored result,
        // '3'.
        CheckCarActivity activity = open("{CarCheckItemId:'501',ParentId:'5',ItemName:'方向盘',Elements:[{CarCheckElementId:'5001',CarCheckItemId:'501',ElementName:'间隙',Standard:'正常'}]},"
                        + "{CarCheckItemId:'801',ParentId:'8',ItemName:'底盘',Elements:[{CarCheckElementId:'8001',CarCheckItemId:'801',ElementName:'外观',Standard:'正常'}]}",
                "{CarCheckItemId:'801',ParentId:'8',IsChecked:true,Elements:[{CarCheckElementId:'8001',Result:'3'}]}");
        // The stored abnormal 801 is counted under menu entry 5, so ParentId 8 items belong to
        // 最终检查.
        assertEquals("1", errors(activity, 5));

        ListView menu = (ListView) activity.findViewById(R.id.lv_check_car_menu);
        click(menu.getAdapter().getView(4, null, menu).findViewById(R.id.ll_check_car_menu_item)); // 转向系统
        ((ListView) activity.findViewById(R.id.lv_steering_system_content)).performItemClick(null, 0, 0);
        ShadowActivity shadow = shadowOf(activity);
        CheckCarItemDetailsActivity details = Robolectric.buildActivity(CheckCarItemDetailsActivity.class,
                shadow.peekNextStartedActivityForResult().intent).setup().get();
        // Completing the details without choosing anything still sets a result that is passed back
        // below.
        click(details.findViewById(R.id.ll_check_car_item_details_complete));
        ShadowActivity back = shadowOf(details);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, back.getResultCode(), back.getResultIntent());
        // After the answer arrives, the pending work moves the screen on to the final inspection
        // list, which is checked next.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.lv_final_inspection_content).isShown()); // moved on to 最终检查

        click(activity.findViewById(R.id.ll_check_car_complete));
        waitFor(activity::isFinishing);
        JsonArray items = server.store.find("checkorders", "CheckOrderId", "CO1").getAsJsonArray("Items");
        // Exactly two items are saved: the steering item just checked and the stored final-check
        // item. A duplicate save of the final check would make three.
        assertEquals(items.toString(), 2, items.size());
        // A fresh screen on the same order still shows one error under entry 5, so the stored
        // abnormal result survived the save.
        assertEquals("1", errors(start(2), 5));
    }

    @Test
    public void batchQualifyingTheFinalCheckMarksItsItems() {
        CheckCarActivity activity = open("{CarCheckItemId:'801',ParentId:'8',ItemName:'底盘',Elements:[{CarCheckElementId:'8001',CarCheckItemId:'801',ElementName:'外观',Standard:'正常'}]}", "");
        ListView menu = (ListView) activity.findViewById(R.id.lv_check_car_menu);
        // Entry 5 is chosen directly from the menu rather than reached by moving on from the
        // steering items.
        click(menu.getAdapter().getView(5, null, menu).findViewById(R.id.ll_check_car_menu_item)); // 最终检查
        assertTrue(activity.findViewById(R.id.lv_final_inspection_content).isShown());
        assertReachable(activity.findViewById(R.id.ll_check_car_inspection_qualified));
        // The same qualify-and-confirm path as for lights marks every final-check item, here only
        // 801.
        click(activity.findViewById(R.id.ll_check_car_inspection_qualified));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        click(activity.findViewById(R.id.ll_check_car_complete));
        waitFor(activity::isFinishing);

        JsonObject item = server.store.find("checkorders", "CheckOrderId", "CO1").getAsJsonArray("Items").get(0).getAsJsonObject();
        assertEquals("801", item.get("CarCheckItemId").getAsString());
        assertTrue(item.toString(), item.toString().contains("\"Result\":\"1\""));
    }

    @Test
    public void cancellingASkipKeepsTheItemsResult() {
        CheckCarActivity activity = open();
        ((ListView) activity.findViewById(R.id.lv_light_content)).performItemClick(null, 0, 0);
        ShadowActivity shadow = shadowOf(activity);
        CheckCarItemDetailsActivity details = Robolectric.buildActivity(CheckCarItemDetailsActivity.class,
                shadow.peekNextStartedActivityForResult().intent).setup().get();
        // The abnormal result is chosen before skipping, so the test can tell whether the
        // cancelled skip cleared it.
        click(details.findViewById(R.id.rb_check_car_item_details_abnormal));
        assertReachable(details.findViewById(R.id.ll_check_car_item_details_skip));
        click(details.findViewById(R.id.ll_check_car_item_details_skip));
        // Skip asks for confirmation. Cancel leaves details open, which the next assertion checks.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn));
        assertFalse(details.isFinishing());
        click(details.findViewById(R.id.ll_check_car_item_details_complete));
        ShadowActivity back = shadowOf(details);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, back.getResultCode(), back.getResultIntent());
        click(activity.findViewById(R.id.ll_check_car_complete));
        waitFor(activity::isFinishing);

        JsonObject item = server.store.find("checkorders", "CheckOrderId", "CO1").getAsJsonArray("Items").get(0).getAsJsonObject();
        // The abnormal choice made before the cancelled skip is what gets saved.
        assertTrue(item.toString(), item.toString().contains("\"Result\":\"3\""));
    }
}
