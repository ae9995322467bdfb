/*
 * Covers the 安心出库 staging flow between the order screen and AxckStagingActivity, with the store's
 * ordercaches table as the shared state. A form is staged through rl_staging and a confirm dialog,
 * which must leave the form empty; a staged record is brought back through the title bar's list.
 * The tests check that restaging a loaded record and then staging a new customer keeps two
 * separate records, that a tyre deleted from a loaded record stays deleted when restaged, and that
 * the staging list's clear action empties the table. stagedWithATyre seeds the cached record the
 * later tests start from.
 */
package com.calvilia.maxxisscan.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.axck.AxckOrderActivity;
import com.calvilia.maxxisscan.activity.axck.AxckStagingActivity;
import com.calvilia.maxxisscan.utils.LinkedHashMapShare;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** 安心出库暂存: the owner picked is put aside, listed on the staging page and brought back into the form. */
public class AxckStagingTest extends WarrantyTestSupport {

    @Test
    public void stagedOwnerIsListedAndBroughtBack() throws InterruptedException {
        // The shared memory map is cleared so the form opens with nothing held over from another
        // test.
        LinkedHashMapShare.getInstance().getMemoryMapMsf().clear();
        row("carowners", "WCustId", "S1", "Mobile", "13900000002", "CarCode", "沪A12345", "VINCode", "LSVAA1234",
                "VinPhotoUrl", "upload/vin1.jpg");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AxckOrderActivity a = Robolectric.buildActivity(AxckOrderActivity.class).setup().get();
        ShadowActivity sa = shadowOf(a);
        pause();
        assertReachable(a.findViewById(R.id.ll_phone_scan));
        a.findViewById(R.id.ll_phone_scan).performClick();
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, 899, new Intent().putExtra("result", "13900000002"));
        // The owner picker is reached through the screen's carCodePop field, which is only set
        // once the mobile lookup has answered.
        waitFor(() -> field(a, "carCodePop") != null);
        PopupWindow pop = field(a, "carCodePop");
        RecyclerView owners = pop.getContentView().findViewById(R.id.rcv);
        // One row is expected in the picker, the owner seeded above; picking it and pressing
        // tv_select fills the plate and VIN.
        waitForCount(owners, 1);
        owners.getChildAt(0).findViewById(R.id.ll_item).performClick();
        pop.getContentView().findViewById(R.id.tv_select).performClick();
        TextView phone = a.findViewById(R.id.tv_phone);

        // Running the main looper lets the updates posted by the selection finish before staging.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertReachable(a.findViewById(R.id.rl_staging));
        a.findViewById(R.id.rl_staging).performClick();
        // Staging asks for confirmation first; after the 暂存成功 toast the phone field must be empty,
        // so the form was reset.
        latestDialog().findViewById(R.id.confirm_btn).performClick();
        waitFor(() -> "暂存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", phone.getText().toString());

        assertReachable(a.findViewById(R.id.tv_right)); // 安检暂存单 in the title bar
        pickTheOnlyStaged(a, AxckStagingActivity.class); // 安检暂存单
        // The restored form must carry the mobile, plate and VIN of the staged owner.
        assertEquals("13900000002", phone.getText().toString());
        assertEquals("沪A12345", ((TextView) a.findViewById(R.id.tv_car_code)).getText().toString());
        assertEquals("LSVAA1234", ((TextView) a.findViewById(R.id.tv_vin)).getText().toString());
    }

    @Test
    public void anotherCustomerAfterStagingALoadedRecordIsStagedApart() throws InterruptedException {
        LinkedHashMapShare.getInstance().getMemoryMapMsf().clear();
        // The seeded record is kept so its mobile can be checked at the end, after a second
        // customer has been staged.
        JsonObject first = stagedWithATyre();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AxckOrderActivity a = Robolectric.buildActivity(AxckOrderActivity.class).setup().get();
        ShadowActivity sa = shadowOf(a);
        pickTheOnlyStaged(a, AxckStagingActivity.class); // 安检暂存单
        TextView phone = a.findViewById(R.id.tv_phone);
        assertEquals("13900000002", phone.getText().toString());

        pause();
        // The loaded record is staged again as it is, which must empty the form just as a new
        // staging does.
        a.findViewById(R.id.rl_staging).performClick(); // the loaded record staged as it is
        latestDialog().findViewById(R.id.confirm_btn).performClick();
        waitFor(() -> "暂存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", phone.getText().toString());

        pause();
        // The toast is reset so the wait below sees a new 暂存成功 rather than the earlier one.
        ShadowToast.reset();
        a.findViewById(R.id.ll_phone_scan).performClick(); // then another customer, with no tyre yet
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, 899, new Intent().putExtra("result", "13900000003"));
        waitFor(() -> "13900000003".equals(phone.getText().toString()));
        pause();
        a.findViewById(R.id.rl_staging).performClick();
        latestDialog().findViewById(R.id.confirm_btn).performClick();
        waitFor(() -> "暂存成功".equals(ShadowToast.getTextOfLatestToast()));

        // Two cached records must exist: the first still under its own mobile, and the new
        // customer's one with an empty tyre list.
        assertEquals(2, server.store.table("ordercaches").size());
        assertEquals("13900000002", first.get("Mobile").getAsString());
        JsonObject second = server.store.find("ordercaches", "Mobile", "13900000003");
        assertEquals(0, second.getAsJsonArray("NewBarCodeInputDto").size()); // none of the first record's tyres
    }

    @Test
    public void aTyreDeletedFromALoadedRecordStaysDeleted() throws InterruptedException {
        LinkedHashMapShare.getInstance().getMemoryMapMsf().clear();
        // The seeded record holds one tyre; once it is restored, its delete row removes that tyre
        // from the form.
        JsonObject staged = stagedWithATyre();
        AxckOrderActivity a = Robolectric.buildActivity(AxckOrderActivity.class).setup().get();
        pickTheOnlyStaged(a, AxckStagingActivity.class); // 安检暂存单
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertReachable(a.findViewById(R.id.ll_order_itemDelete));
        a.findViewById(R.id.ll_order_itemDelete).performClick();

        pause();
        a.findViewById(R.id.rl_staging).performClick();
        latestDialog().findViewById(R.id.confirm_btn).performClick();
        waitFor(() -> "暂存成功".equals(ShadowToast.getTextOfLatestToast()));
        // After restaging, the seeded record's tyre list must be empty rather than bring the
        // deleted tyre back.
        assertEquals(0, staged.getAsJsonArray("NewBarCodeInputDto").size());
    }

    /** A staged record of the owner 13900000002 (沪A12345) with one tyre, 12345678901. */
    private JsonObject stagedWithATyre() {
        // The owner goes under NewCarOwner and the tyre list under NewBarCodeInputDto, the keys
        // the restore and tyre checks in this class read.
        JsonObject owner = new JsonObject();
        owner.addProperty("Mobile", "13900000002");
        owner.addProperty("CarCode", "沪A12345");
        JsonObject tyre = new JsonObject();
        tyre.addProperty("BarCode", "12345678901");
        tyre.addProperty("CyleNum", "2320");
        JsonArray tyres = new JsonArray();
        tyres.add(tyre);
        return row("ordercaches", "ID", "C1", "CacheCode", "ZC1001", "WCustId", "S1", "Version", 1,
                "Mobile", "13900000002", "CarCode", "沪A12345", "CreateTime", "2026-12-01 10:00:00",
                "NewCarOwner", owner, "NewBarCodeInputDto", tyres);
    }

    @Test
    public void clearEmptiesTheStagingList() {
        // One cached record for shop S1 gives the staging list a single row to clear.
        row("ordercaches", "CacheCode", "ZC1001", "WCustId", "S1", "Mobile", "13900000002", "CreateTime", "2026-12-01 10:00:00");
        AxckStagingActivity s = Robolectric.buildActivity(AxckStagingActivity.class).setup().get();
        // The list is read from the screen's field named "RecyclerView".
        RecyclerView list = field(s, "RecyclerView");
        waitForCount(list, 1);
        // On this screen tv_right is the clear action, which needs a confirm before the rows and
        // the stored records go.
        assertTrue(s.findViewById(R.id.tv_right).isShown()); // 清空
        s.findViewById(R.id.tv_right).performClick();
        latestDialog().findViewById(R.id.confirm_btn).performClick();
        waitForCount(list, 0);
        assertEquals(0, server.store.table("ordercaches").size());
    }
}
