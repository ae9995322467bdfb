/*
 * Drives SqybActivity, the claim screen for order O1, against the stub server. tickedWithSixPhotos
 * builds the shared starting state: orders seeded, permissions granted, the single tyre row
 * ticked, and six photo slots each filled through the photo popup and a faked PhotoPicker result.
 * From there one test submits successfully and follows the claim into HxsqActivity's claim tab.
 * Two others break the submit, one by deleting a photo file and one by making every HTTP call
 * throw; after each they wait for tv_qrtj to be enabled and expect the progress dialog hidden. A
 * separate test checks that submitting with no tyre ticked is refused.
 */
package com.calvilia.maxxisscan.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.HxsqActivity;
import com.calvilia.maxxisscan.activity.SqybActivity;
import com.calvilia.maxxisscan.application.MyApplication;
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

import okhttp3.OkHttpClient;

import me.iwf.photopicker.PhotoPicker;

/** 换新申请: applying for new tyres under 安心跑 cover; ticking no tyre is refused. */
public class SqybTest extends WarrantyTestSupport {

    /**
     * Built anew on each call, so the two seeded orders hold separate arrays.
     */
    private JsonArray tyres() {
        JsonArray a = new JsonArray();
        JsonObject t = new JsonObject();
        t.addProperty("ProductId", "T1");
        t.addProperty("ProductName", "玛吉斯 205/55R16");
        t.addProperty("BarCode", "12345678901");
        t.addProperty("LeadTime", "12个月");
        t.addProperty("ProductStatus", -1);
        a.add(t);
        return a;
    }

    /**
     * O2 belongs to another shop; only O1 is opened by these tests.
     */
    private void seed() {
        row("anxinorders", "Id", "O1", "OrderId", "O1", "Code", "AX2026001", "WCustId", "S1", "ConsumerName", "李四",
                "CarCode", "沪A12345", "PayAmount", "800", "CreateTime", "2026-12-01 10:00:00", "LimitDate", "2027-12-01",
                "AnXinStatus", 1, "Products", tyres());
        row("anxinorders", "Id", "O2", "OrderId", "O2", "Code", "AX2026002", "WCustId", "S2", "ConsumerName", "别家",
                "CarCode", "苏C1", "AnXinStatus", 1, "Products", tyres());
    }

    @Test
    public void applyingWithoutTickingATyreIsRefused() {
        seed();
        Intent i = new Intent().putExtra("OrderId", "O1").putExtra("id", "O1").putExtra("IsReapply", false)
                .putExtra("ReapplyCode", "AX2026001");
        SqybActivity a = Robolectric.buildActivity(SqybActivity.class, i).setup().get();
        ViewGroup rows = field(a, "ll_content");
        // The order's tyres are loaded asynchronously; one row appears for the single tyre.
        waitFor(() -> rows.getChildCount() == 1);
        ((android.view.View) field(a, "tv_qrtj")).performClick();
        assertEquals("请勾选需要理赔的轮胎", ShadowToast.getTextOfLatestToast());
        // The refusal happens before anything reaches the server, so the claims table stays empty.
        assertTrue(server.store.table("claims").isEmpty());
    }

    /** The claim screen for order O1 with its tyre ticked and the six photos picked from the album. */
    private SqybActivity tickedWithSixPhotos() throws IOException {
        seed();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent i = new Intent().putExtra("OrderId", "O1").putExtra("id", "O1").putExtra("IsReapply", false)
                .putExtra("ReapplyCode", "AX2026001");
        SqybActivity a = Robolectric.buildActivity(SqybActivity.class, i).setup().get();
        ShadowActivity sa = shadowOf(a);
        ViewGroup rows = field(a, "ll_content");
        waitFor(() -> rows.getChildCount() == 1);
        // Ticking cb selects the one tyre for the claim.
        rows.getChildAt(0).findViewById(R.id.cb).performClick();
        // The six photo slots sit inside the first child of ll_photo_item.
        ViewGroup photos = (ViewGroup) ((ViewGroup) field(a, "ll_photo_item")).getChildAt(0);
        int[] slots = {R.id.iv_gbnl_1, R.id.iv_gbdywz_1, R.id.iv_ltgg_1, R.id.iv_ltzq_1, R.id.iv_xczp_1, R.id.iv_clxsz_1};
        for (int n = 0; n < slots.length; n++) {
            // Each slot opens photpPop, and its tv_pp_xchq option starts the picker for a result.
            photos.findViewById(slots[n]).performClick();
            ((PopupWindow) field(a, "photpPop")).getContentView().findViewById(R.id.tv_pp_xchq).performClick();
            ArrayList<String> picked = new ArrayList<>();
            // The files are named claim0 to claim5 in slot order, so claim3.png is the fourth
            // slot.
            picked.add(photo("claim" + n + ".png"));
            // The result is delivered to the picker intent the activity just started, carrying the
            // path under KEY_SELECTED_PHOTOS.
            sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, picked));
        }
        return a;
    }

    @Test
    public void tickedTyreWithItsSixPhotosIsClaimed() throws Exception {
        SqybActivity a = tickedWithSixPhotos();
        ((android.view.View) field(a, "tv_qrtj")).performClick();
        // The activity finishes once the claim is accepted, so finishing marks the end of the
        // submit.
        waitFor(a::isFinishing);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        JsonObject claim = server.store.table("claims").get(0);
        assertEquals("O1", claim.get("OrderId").getAsString());
        assertEquals("12345678901", claim.getAsJsonArray("Products").get(0).getAsJsonObject().get("BarCode").getAsString());
        // Six images, one for each slot.
        assertEquals(6, server.store.table("images").size());
        // The order's AnXinStatus must change from its seeded 1 to 4 after the claim.
        assertEquals(4, server.store.find("anxinorders", "Id", "O1").get("AnXinStatus").getAsInt());
        // 换新订单 lists the claim with its order's price and cover date
        HxsqActivity list = Robolectric.buildActivity(HxsqActivity.class).setup().get();
        RecyclerView claims = field(list, "RecyclerView");
        waitForCount(claims, 1); // the first tab's answer (安心跑订单) is in before the tab changes
        list.findViewById(R.id.ll_hxdd).performClick();
        // The claims tab first shows the previous tab's row, so each poll waits for a single row
        // and then looks for the claim's code.
        waitFor(() -> { waitForCount(claims, 1); return shows(claims, "订单编号：HX1001"); });
        // The claim row shows O1's PayAmount and LimitDate, taken from its order.
        assertTrue(shows(claims, "￥800.00"));
        assertTrue(shows(claims, "安心跑 至 2027-12-01"));
    }

    @Test
    public void aPhotoThatCannotBeCompressedEndsTheSubmit() throws Exception {
        SqybActivity a = tickedWithSixPhotos();
        // The file is deleted after it was picked, so the fourth slot points to a missing file
        // when the submit compresses it.
        new File(RuntimeEnvironment.getApplication().getCacheDir(), "claim3.png").delete();
        android.view.View submit = field(a, "tv_qrtj");
        submit.performClick();
        waitFor(submit::isEnabled);
        assertEquals("图片出现问题,请重新拍照选择!", ShadowToast.getTextOfLatestToast());
        assertFalse(((android.app.Dialog) field(a, "progressDialog")).isShowing());
        // Nothing is stored when compressing fails.
        assertTrue(server.store.table("claims").isEmpty());
    }

    @Test
    public void aLostNetworkDuringTheUploadEndsTheSubmit() throws Exception {
        SqybActivity a = tickedWithSixPhotos();
        // mOkHttpClient is static, which is why get and set take null.
        java.lang.reflect.Field client = MyApplication.class.getDeclaredField("mOkHttpClient");
        client.setAccessible(true);
        Object online = client.get(null);
        // Every request now fails with an IOException before reaching the server.
        client.set(null, new OkHttpClient.Builder().addInterceptor(chain -> {
            throw new IOException("network lost");
        }).build());
        try {
            android.view.View submit = field(a, "tv_qrtj");
            submit.performClick();
            waitFor(submit::isEnabled);
            assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
            assertFalse(((android.app.Dialog) field(a, "progressDialog")).isShowing());
        } finally {
            // Restored in finally, so later tests use the real client again.
            client.set(null, online);
        }
    }

    /**
     * Writes an 8x8 ARGB PNG into the cache directory and returns its absolute path;
     * try-with-resources closes the stream even if compressing fails.
     */
    private static String photo(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }
}
