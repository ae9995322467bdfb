/*
 * Stores an activated order with one or two tyres, opens the replacement claim editor for it,
 * ticks the tyres, and feeds each ticked tyre six photos through the picker's result path. Every
 * photo slot opens the same popup, and its option starts the picker for a result. The tests answer
 * that request with a real PNG from the cache directory. Submitting uploads the photos and writes
 * one claim, checked through the store's axpclaims and images tables. A claim with an empty slot
 * must stop with a toast and store nothing, and unticking a tyre must leave only the other tyre's
 * photos to upload.
 */
package com.calvilia.maxxisscan.warranty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.axck.AxpHxsqEditActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

/** 安心跑换新申请: a tyre of an activated order ticked, its six photos picked, uploaded and the claim submitted. */
public class AxpHxsqEditTest extends WarrantyTestSupport {

    /**
     * Writes an 8 by 8 PNG into the cache directory and returns its absolute path. This gives the
     * upload a real image file to read.
     */
    private static String photo(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    /**
     * Stores the order with AuditStatus 1 and one BarCodeInfo entry per code, each with
     * RenewalStatus 0. The editor is then expected to render one tyre row per entry.
     */
    private AxpHxsqEditActivity openWithTyresTicked(String... codes) {
        JsonArray bars = new JsonArray();
        for (String code : codes) {
            JsonObject bar = new JsonObject();
            bar.addProperty("BarCode", code);
            bar.addProperty("ProductName", "玛吉斯 205/55R16");
            bar.addProperty("CyleNum", "2320");
            bar.addProperty("RenewalStatus", 0);
            bars.add(bar);
        }
        row("axporders", "OrderId", "O1", "OrderCode", "AXP1001", "WCustId", "S1", "AuditStatus", 1,
                "CarCode", "沪A12345", "Mobile", "13900000002", "BarCodeInfo", bars);
        // Permissions are granted before the activity is built, so any permission check in the
        // photo flow finds them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as the claim list opens it for an order
        Intent open = new Intent().putExtra("OrderId", "O1");
        // Only OrderId is passed, and the editor must load the order itself.
        AxpHxsqEditActivity a = Robolectric.buildActivity(AxpHxsqEditActivity.class, open).setup().get();
        LinearLayout tyres = a.findViewById(R.id.ll_content);
        // Tyre rows appear once loading is done and are ticked in order, so row i matches
        // codes[i].
        waitFor(() -> tyres.getChildCount() == codes.length);
        for (int i = 0; i < codes.length; i++) {
            tyres.getChildAt(i).findViewById(R.id.cb).performClick();
        }
        return a;
    }

    /** Picks a photo for each of the six slots in the given tyre's photo row; gives back the files picked. */
    private static ArrayList<String> fillSixPhotos(AxpHxsqEditActivity a, int row) throws IOException {
        ShadowActivity sa = shadowOf(a);
        // Each ticked tyre has its own photo row under ll_photo_item at the same index, so row 1
        // belongs to the second tyre.
        ViewGroup photos = (ViewGroup) ((ViewGroup) a.findViewById(R.id.ll_photo_item)).getChildAt(row);
        // Every row uses the same six slot ids. Calling findViewById on the row limits the lookup
        // to that tyre.
        int[] slots = {R.id.iv_gbnl_1, R.id.iv_gbdywz_1, R.id.iv_ltgg_1, R.id.iv_ltzq_1, R.id.iv_xczp_1, R.id.iv_clxsz_1};
        ArrayList<String> files = new ArrayList<>();
        for (int i = 0; i < slots.length; i++) {
            photos.findViewById(slots[i]).performClick();
            ((PopupWindow) field(a, "photpPop")).getContentView().findViewById(R.id.tv_pp_xchq).performClick();
            // The popup's tv_pp_xchq option starts the picker for a result. That pending request
            // is taken and answered with a one-photo list.
            ArrayList<String> picked = new ArrayList<>();
            // Each file name joins row and slot, so the fourth slot of the second tyre gives
            // tyre1_3.png and no two files collide.
            picked.add(photo("tyre" + row + "_" + i + ".png"));
            sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, picked));
            files.add(picked.get(0));
        }
        return files;
    }

    @Test
    public void tyreWithItsSixPhotosIsClaimed() throws Exception {
        AxpHxsqEditActivity a = openWithTyresTicked("12345678901");
        fillSixPhotos(a, 0);
        // Idling lets work posted after the six results run before the claim is submitted.
        shadowOf(Looper.getMainLooper()).idle();

        pause();
        a.findViewById(R.id.tv_qrtj).performClick();
        waitFor(a::isFinishing);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        JsonObject claim = server.store.table("axpclaims").get(0);
        assertEquals("O1", claim.get("OrderId").getAsString());
        JsonObject tyre = claim.getAsJsonArray("ExtensionInsuranceInfo").get(0).getAsJsonObject();
        assertEquals("12345678901", tyre.get("BarCode").getAsString());
        // Six urls on the tyre and six stored images show that each slot was uploaded once.
        assertEquals(6, tyre.getAsJsonArray("BarCodeUrl").size());
        assertEquals(6, server.store.table("images").size());
    }

    @Test
    public void aClaimMissingAPhotoIsNotSent() throws Exception {
        AxpHxsqEditActivity a = openWithTyresTicked("12345678901");
        ViewGroup photos = (ViewGroup) ((ViewGroup) a.findViewById(R.id.ll_photo_item)).getChildAt(0);
        photos.findViewById(R.id.iv_gbnl_1).performClick();
        ((PopupWindow) field(a, "photpPop")).getContentView().findViewById(R.id.tv_pp_xchq).performClick();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo("tyre.png"));
        // Only the first of the six slots gets a photo. Submitting must stop with the completeness
        // toast and store no claim.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, picked));

        pause();
        a.findViewById(R.id.tv_qrtj).performClick();
        assertEquals("请核对上传图片是否齐全", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.store.table("axpclaims").size());
    }

    @Test
    public void untickingTheFirstOfTwoTyresLeavesTheOtherItsOwnPhotos() throws Exception {
        AxpHxsqEditActivity a = openWithTyresTicked("12345678901", "12345678902");
        LinearLayout tyres = a.findViewById(R.id.ll_content);
        fillSixPhotos(a, 0);
        ArrayList<String> secondTyres = fillSixPhotos(a, 1);
        // The first tyre is unticked after both rows are filled. The editor must then drop that
        // tyre's six photos and keep the second tyre's in slot order.
        tyres.getChildAt(0).findViewById(R.id.cb).performClick(); // the first tyre is unticked again
        shadowOf(Looper.getMainLooper()).idle();

        pause();
        a.findViewById(R.id.tv_qrtj).performClick();
        waitFor(a::isFinishing);
        // updatePhotos is read from the activity by field name and must equal the second tyre's
        // files exactly, in order.
        assertEquals(secondTyres, field(a, "updatePhotos")); // the photos uploaded are the second tyre's
        JsonObject tyre = server.store.table("axpclaims").get(0).getAsJsonArray("ExtensionInsuranceInfo").get(0).getAsJsonObject();
        // Only the tyre still ticked is sent, as the first entry of ExtensionInsuranceInfo.
        assertEquals("12345678902", tyre.get("BarCode").getAsString());
    }
}
