/*
 * Tests VehicleConditionCheckActivity, the condition check opened for a car by its plate. open
 * seeds a customer and a car, then waits until the plate shows. Tests fill sections of the check
 * such as battery, lights, tyres, body photos and reminders, save through tv_vcc_bc, and read the
 * carcheckorders table. There each check is a MainOrder, an Items list addressed by FirstKind,
 * SecondKind and sometimes ThirdKind, and a picList. Closing without saving keeps a draft in
 * ReceptionCarHistoryDB that ReceptionCarActivity lists, which is why drafts are deleted after
 * every test. Photos come through a popup and a picker started for a result, whose reply is faked
 * with PhotoPicker's selected-photos extra.
 */
package com.calvilia.maxxisscan.shopsetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.receptioncar.ReceptionCarActivity;
import com.calvilia.maxxisscan.palmeshop.activity.receptioncar.VehicleConditionCheckActivity;
import com.calvilia.maxxisscan.palmeshop.activity.receptioncar.XiaoFeiLiShiActivity;
import com.calvilia.maxxisscan.utils.db.ReceptionCarHistoryDB;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.gson.JsonObject;

import me.iwf.photopicker.PhotoPicker;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/** Reception: the vehicle condition check of a car, as the reception menu opens it with the car's plate. */
public class VehicleConditionCheckTest extends AppTestBase {

    /**
     * Drafts live in ReceptionCarHistoryDB and outlive the activity, so they are deleted here;
     * otherwise the draft count in the reception test would include drafts from other tests.
     */
    @After
    public void forgetTheDrafts() {
        ReceptionCarHistoryDB.delete();
    }

    private VehicleConditionCheckActivity open() {
        // The consumer gets its ConsumerId from insert; the car then refers to it through the
        // ComsumerId key, spelled as the store holds it.
        loginAs(addUser("boss", "123456", "13800000000"));
        JsonObject consumer = new JsonObject();
        consumer.addProperty("ConsumerName", "李四");
        consumer.addProperty("Mobile", "13900000000");
        server.store.insert("consumers", "ConsumerId", consumer);
        JsonObject car = new JsonObject();
        car.addProperty("CarCode", "A12345");
        car.addProperty("Brand", "大众");
        car.addProperty("ComsumerId", consumer.get("ConsumerId").getAsString());
        car.addProperty("ShopId", "S1");
        server.store.insert("cars", "Id", car);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VehicleConditionCheckActivity.class);
        intent.putExtra("carCode", "A12345");
        VehicleConditionCheckActivity activity = Robolectric.buildActivity(VehicleConditionCheckActivity.class, intent).setup().get();
        // The plate field may not exist or may still be empty until the car has loaded, so both
        // are checked on each poll.
        waitFor(() -> {
            TextView plate = (TextView) activity.findViewById(R.id.tv_cha_che_jbxx_cphm);
            return plate != null && plate.getText().toString().equals("A12345");
        });
        return activity;
    }

    /** Saves the check and waits until the page has loaded the saved check again (its loading dialog closed). */
    private static void save(VehicleConditionCheckActivity activity) {
        assertReachable(activity.findViewById(R.id.tv_vcc_bc));
        activity.findViewById(R.id.tv_vcc_bc).performClick();
        // The click shows a loading dialog, so getLatestDialog is not null here; the wait ends
        // when that dialog closes after the saved check is loaded again.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Gives the Value of the first item whose FirstKind and SecondKind both match, or null when
     * none does; each item must carry both kinds.
     */
    private static JsonElement item(JsonObject order, int first, int second) {
        for (JsonElement e : order.getAsJsonArray("Items")) {
            JsonObject i = e.getAsJsonObject();
            if (i.get("FirstKind").getAsInt() == first && i.get("SecondKind").getAsInt() == second) {
                return i.get("Value");
            }
        }
        return null;
    }

    @Test
    public void savesTheBatteryCheckAndShowsTheNewCheckNumber() {
        VehicleConditionCheckActivity activity = open();
        // The mobile number comes from the consumer the car is linked to.
        assertEquals("13900000000", ((EditText) activity.findViewById(R.id.et_cha_che_jbxx_sjhm)).getText().toString());
        for (int id : new int[]{R.id.iv_left, R.id.tv_vcc_jcry, R.id.tv_vcc_jcsj, R.id.ll_vcc_xdc}) {
            assertReachable(activity.findViewById(id));
        }

        // Each section is built only when its header is tapped, so the test waits for the battery
        // radio button before using it.
        activity.findViewById(R.id.ll_vcc_xdc).performClick();
        waitFor(() -> activity.findViewById(R.id.rb_cha_che_dcjc_cd_yc) != null);
        ((RadioButton) activity.findViewById(R.id.rb_cha_che_dcjc_cd_yc)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_cha_che_dcjc_kzdy)).setText("12.6");
        save(activity);

        assertEquals(1, server.store.table("carcheckorders").size());
        JsonObject order = server.store.table("carcheckorders").get(0);
        // The check number shown is "JC" followed by the CheckCarId the store assigned.
        assertEquals("JC" + order.get("CheckCarId").getAsString(), ((TextView) activity.findViewById(R.id.tv_vcc_bh)).getText().toString());
        // The battery's 异常 choice is stored as "1" under kinds 6/601, and the voltage text as
        // typed under 6/602.
        assertEquals("1", item(order, 6, 601).getAsString());
        assertEquals("12.6", item(order, 6, 602).getAsString());
        assertEquals("李四", order.getAsJsonObject("MainOrder").get("ConsumerName").getAsString());

        // saved again after the reload: the same check is updated, each lamp item kept once
        JsonElement first = order.get("Items");
        save(activity);
        // A different Items array after the second save shows the list was written again, while
        // the table still holds one check, so the check was updated rather than added.
        assertTrue(order.get("Items") != first);
        assertEquals(1, server.store.table("carcheckorders").size());
        // Counting the FirstKind 7 items after the second save shows whether any lamp item was
        // stored twice; nine are expected.
        int lamps = 0;
        for (JsonElement e : order.getAsJsonArray("Items")) {
            lamps += e.getAsJsonObject().get("FirstKind").getAsInt() == 7 ? 1 : 0;
        }
        assertEquals(9, lamps);

        // the reception menu shown on the screen opens the car's consumption history
        ((FloatingActionsMenu) activity.findViewById(R.id.menu)).expand();
        // Idling the main looper lets the menu finish expanding before the entries are checked for
        // reachability.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertReachable(activity.findViewById(R.id.menu_yyjl)); // the open menu's last entry
        assertReachable(activity.findViewById(R.id.tv_vcc_bc)); // 保存 stays on the screen beside the open menu
        assertReachable(activity.findViewById(R.id.menu_xfls));
        activity.findViewById(R.id.menu_xfls).performClick();
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(XiaoFeiLiShiActivity.class.getName(), history.getComponent().getClassName());
        // The history screen gets the car's plate under carCode.
        assertEquals("A12345", history.getStringExtra("carCode"));
    }

    @Test
    public void abnormalLightsWithoutNamingTheLampAreNotSaved() {
        VehicleConditionCheckActivity activity = open();
        activity.findViewById(R.id.ll_vcc_dg).performClick();
        waitFor(() -> activity.findViewById(R.id.rb_cha_che_dgjc_dg_yc) != null);
        assertFalse(activity.findViewById(R.id.cb_cha_che_dgjc_dg_bz_ygd).isShown()); // 正常 hides the lamp boxes
        ((RadioButton) activity.findViewById(R.id.rb_cha_che_dgjc_dg_yc)).setChecked(true);
        assertTrue(activity.findViewById(R.id.cb_cha_che_dgjc_dg_bz_ygd).isShown());
        // With 异常 chosen and no lamp ticked, saving shows the toast and writes no check.
        activity.findViewById(R.id.tv_vcc_bc).performClick();
        waitFor(() -> "请选择异常灯光!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store.table("carcheckorders").isEmpty());
    }

    @Test
    public void closingKeepsADraftThatTheReceptionPageReopens() {
        VehicleConditionCheckActivity activity = open();
        activity.findViewById(R.id.ll_vcc_xdc).performClick();
        waitFor(() -> activity.findViewById(R.id.et_cha_che_dcjc_kzdy) != null);
        ((EditText) activity.findViewById(R.id.et_cha_che_dcjc_kzdy)).setText("11.8");
        assertReachable(activity.findViewById(R.id.iv_vcc_gb));
        // The close icon finishes the screen without posting the check, so the table stays empty.
        activity.findViewById(R.id.iv_vcc_gb).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(server.store.table("carcheckorders").isEmpty());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceptionCarActivity.class).putExtra("carCode", "A12345");
        ReceptionCarActivity reception = Robolectric.buildActivity(ReceptionCarActivity.class, intent).setup().get();
        GridView drafts = (GridView) reception.findViewById(R.id.gv_reception_car);
        // The draft kept on closing is the single entry of the reception page's grid.
        assertEquals(1, drafts.getAdapter().getCount());
        // Clicking position 0 with no view starts the check again with the extra type 4 and the
        // draft's data.
        drafts.performItemClick(null, 0, 0);
        Intent again = shadowOf(reception).getNextStartedActivity();
        assertEquals(4, again.getIntExtra("type", 0));

        VehicleConditionCheckActivity reopened = Robolectric.buildActivity(VehicleConditionCheckActivity.class, again).setup().get();
        reopened.findViewById(R.id.ll_vcc_xdc).performClick();
        waitFor(() -> reopened.findViewById(R.id.et_cha_che_dcjc_kzdy) != null);
        // The reopened check shows the voltage typed before closing, so the draft kept the unsaved
        // value.
        assertEquals("11.8", ((EditText) reopened.findViewById(R.id.et_cha_che_dcjc_kzdy)).getText().toString());
    }

    @Test
    public void savesTheRemindersOfTheOtherInformationTab() {
        VehicleConditionCheckActivity activity = open();
        // ll_vcc_tx opens the other-information tab, whose reminder fields are built when it
        // opens.
        activity.findViewById(R.id.ll_vcc_tx).performClick();
        waitFor(() -> activity.findViewById(R.id.et_oi_CustomMT1Name) != null);
        ((EditText) activity.findViewById(R.id.et_oi_CustomMT1Name)).setText("更换空调滤芯");
        ((EditText) activity.findViewById(R.id.ed_oi_xcbylc)).setText("20000");
        save(activity);

        JsonObject main = server.store.table("carcheckorders").get(0).getAsJsonObject("MainOrder");
        // The custom reminder is saved in MainOrder as CustomMT1Name, and the next maintenance
        // mileage as MileageMaintenance.
        assertEquals("更换空调滤芯", main.get("CustomMT1Name").getAsString());
        assertEquals("20000", main.get("MileageMaintenance").getAsString());
    }

    @Test
    public void savesTheTreadDepthPickedForATyre() {
        VehicleConditionCheckActivity activity = open();
        activity.findViewById(R.id.ll_vcc_lt).performClick();
        waitFor(() -> activity.findViewById(R.id.et_cha_che_ltjc_zql_hwsd) != null);
        // Idling lets the tyre section finish its layout, so the depth field can be reached and
        // tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertReachable(activity.findViewById(R.id.et_cha_che_ltjc_zql_hwsd));
        activity.findViewById(R.id.et_cha_che_ltjc_zql_hwsd).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((SeekBar) picker.findViewById(R.id.pb_dialog_seekbar_fwsd)).setProgress(35);
        picker.findViewById(R.id.btn_hwsd_qd).performClick();
        assertEquals("3.5", ((TextView) activity.findViewById(R.id.et_cha_che_ltjc_zql_hwsd)).getText().toString());
        save(activity);

        String depth = null;
        for (JsonElement e : server.store.table("carcheckorders").get(0).getAsJsonArray("Items")) {
            JsonObject i = e.getAsJsonObject();
            // Tread depth is stored under SecondKind 201 and ThirdKind 2001; if more than one item
            // matched, the last would win.
            if (i.get("SecondKind").getAsInt() == 201 && i.get("ThirdKind").getAsInt() == 2001) {
                depth = i.get("Value").getAsString();
            }
        }
        assertEquals("3.5", depth);
    }

    /** Taps the tile at position of a photo grid, as a finger does. */
    private static void tapTile(RecyclerView grid, int position) {
        // Idling first lets the grid lay out its tiles, so getChildAt and the tile's bounds are
        // current.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View tile = grid.getChildAt(position);
        assertReachable(tile);
        // The point is 10 pixels inside the tile's top-left corner, in the grid's coordinates; a
        // down at time 0 and an up at 50 milliseconds at the same point make a short tap rather
        // than a long press.
        float x = tile.getLeft() + 10, y = tile.getTop() + 10;
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Picks the photos from the album through the add tile at position of a photo grid. */
    private static void pick(VehicleConditionCheckActivity activity, RecyclerView grid, int position, ArrayList<String> photos) {
        tapTile(grid, position);
        // The popup's tv_pp_xchq entry starts the album picker for a result, which is answered at
        // once with RESULT_OK and the given paths.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pp_xchq).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos));
    }

    private static ArrayList<String> aPhoto(String name) throws Exception {
        // Camera and storage permissions are granted up front, so a permission check does not stop
        // the pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // jpeg() gives image bytes, so the file is a readable picture and not an empty file.
        Files.write(photo.toPath(), jpeg());
        return new ArrayList<>(Collections.singletonList(photo.getPath()));
    }

    @Test
    public void aBodyPhotoTakenOffAndPickedAgainIsSaved() throws Exception {
        VehicleConditionCheckActivity activity = open();
        activity.findViewById(R.id.ll_vcc_cs).performClick();
        waitFor(() -> activity.findViewById(R.id.recycler_view) != null);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        ArrayList<String> photo = aPhoto("body.jpg");
        // Picks the photo, then taps it to open its preview, answers the preview with an empty
        // list to take it off, and picks the same photo again.
        pick(activity, grid, 0, photo);
        tapTile(grid, 0); // the photo opens its preview, where it is taken off
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>()));
        pick(activity, grid, 0, photo);

        activity.findViewById(R.id.tv_vcc_bc).performClick();
        waitFor(() -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray pics = server.store.table("carcheckorders").get(0).getAsJsonArray("picList");
        // The array itself is the failure message, so a wrong count shows what was saved; exactly
        // one photo is expected, with KeyValue 1.
        assertEquals(pics.toString(), 1, pics.size());
        assertEquals(1, pics.get(0).getAsJsonObject().get("KeyValue").getAsInt());
    }

    @Test
    public void aLampTickedBeforeTheLightsAreSetNormalIsSavedUnticked() {
        VehicleConditionCheckActivity activity = open();
        activity.findViewById(R.id.ll_vcc_dg).performClick();
        waitFor(() -> activity.findViewById(R.id.rb_cha_che_dgjc_dg_yc) != null);
        ((RadioButton) activity.findViewById(R.id.rb_cha_che_dgjc_dg_yc)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.cb_cha_che_dgjc_dg_bz_ygd)).setChecked(true);
        ((RadioButton) activity.findViewById(R.id.rb_cha_che_dgjc_dg_zc)).setChecked(true);
        save(activity);

        String lamp = null;
        for (JsonElement e : server.store.table("carcheckorders").get(0).getAsJsonArray("Items")) {
            JsonObject i = e.getAsJsonObject();
            // has("ThirdKind") is checked first because some light items carry no ThirdKind, and
            // getAsInt on a missing value would fail.
            if (i.get("FirstKind").getAsInt() == 7 && i.has("ThirdKind") && i.get("ThirdKind").getAsInt() == 7015) {
                lamp = i.get("Value").getAsString();
            }
        }
        assertEquals("0", lamp);
    }

    @Test
    public void aPhotoPickedForTheTyresShowsInTheirGeneralGrid() throws Exception {
        VehicleConditionCheckActivity activity = open();
        activity.findViewById(R.id.ll_vcc_lt).performClick();
        waitFor(() -> activity.findViewById(R.id.recycler_view) != null);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // The photo is picked through the add tile of the tyre section's general grid, at position
        // 0.
        pick(activity, grid, 0, aPhoto("tyres.jpg"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, grid.getAdapter().getItemCount()); // the photo, then the add tile
    }

    @Test
    public void closingWithoutANetworkLeavesTheScreen() {
        loginAs(addUser("boss", "123456", "13800000000"));
        // network(null) switches the network off and returns the previous state, which finally
        // restores so later tests are online again.
        android.net.NetworkInfo online = network(null);
        try {
            // No customer or car is seeded here, and without a network nothing loads; the close
            // icon must still finish the screen.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VehicleConditionCheckActivity.class).putExtra("carCode", "A12345");
            VehicleConditionCheckActivity activity = Robolectric.buildActivity(VehicleConditionCheckActivity.class, intent).setup().get();
            assertReachable(activity.findViewById(R.id.iv_vcc_gb));
            activity.findViewById(R.id.iv_vcc_gb).performClick();
            assertTrue(activity.isFinishing());
        } finally {
            network(online);
        }
    }
}
