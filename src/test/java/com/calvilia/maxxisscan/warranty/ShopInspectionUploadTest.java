/*
 * Opens one inspection cycle's detail as the history page does, photographs its only project
 * through CameraFullScreenActivity, uploads with the screen's own button, and checks the cycle's
 * audit result and the stored image.
 */
package com.calvilia.maxxisscan.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.shop_inspection.CameraFullScreenActivity;
import com.calvilia.maxxisscan.activity.shop_inspection.ShopInspectionDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** 店检上传: this month's cycle, its photo taken and uploaded, the cycle sent for review. */
public class ShopInspectionUploadTest extends WarrantyTestSupport {

    @Test
    public void photoTakenIsUploadedAndTheCycleGoesToReview() throws Exception {
        JsonArray cycles = new JsonArray();
        // The cycle the screen opens: AuditResult starts at 0 and must read 2 on this same object
        // after the upload.
        JsonObject c = new JsonObject();
        c.addProperty("CycleId", "CY2");
        c.addProperty("CycleTime", "2026-12-01 00:00:00");
        c.addProperty("Status", 1);
        c.addProperty("AuditResult", 0);
        cycles.add(c);
        row("inspections", "ActivitieId", "ACT1", "ActivitieName", "冬季店检", "WCustId", "S1", "Status", 2,
                "SubShopInspection", cycles);
        // One project for ACT1 with no image yet, giving the single row awaited below.
        row("inspectionprojects", "ActivityID", "ACT1", "ProjectID", "P1", "ProjectName", "门头照片", "ProjectImg", "");
        // as the history page opens this month's cycle
        Intent i = new Intent().putExtra("CycleId", "CY2").putExtra("Status", 1).putExtra("AuditResult", 0)
                .putExtra("CycleTime", "2026-12-01 00:00:00").putExtra("ActivitieId", "ACT1");
        // The extras mirror the staged cycle's values.
        ShopInspectionDetailActivity a = Robolectric.buildActivity(ShopInspectionDetailActivity.class, i).setup().get();
        ShadowActivity sa = shadowOf(a);
        RecyclerView list = a.findViewById(R.id.rcv);
        waitForCount(list, 1);
        // still to be uploaded: no result, score or reward yet
        assertFalse(a.findViewById(R.id.tv_no_reward).isShown() || a.findViewById(R.id.tv_score).isShown());

        list.getChildAt(0).findViewById(R.id.ll_photo).performClick();
        // The row's tap starts CameraFullScreenActivity for a result, which is handed back by hand
        // below.
        Intent toCamera = sa.getNextStartedActivityForResult().intent;
        assertEquals(CameraFullScreenActivity.class.getName(), toCamera.getComponent().getClassName());
        CameraFullScreenActivity cam = Robolectric.buildActivity(CameraFullScreenActivity.class, toCamera).setup().get();
        // The camera screen itself starts the device camera; shoot writes a small JPEG to its
        // output address and returns OK.
        shoot(cam);
        waitFor(cam::isFinishing);
        // Hands the camera screen's result code and intent back to the detail, as the platform
        // would on its return.
        sa.receiveResult(toCamera, shadowOf(cam).getResultCode(), shadowOf(cam).getResultIntent());

        ((android.view.View) field(a, "tv_upload")).performClick(); // the screen's button, not the row's
        waitFor(a::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, c.get("AuditResult").getAsInt());
        JsonObject img = server.store.where("inspectionimages", "CycleId", "CY2").get(0);
        // The stored Img equals the code extra the camera screen returned, which ties the upload
        // to the photo taken.
        assertEquals(shadowOf(cam).getResultIntent().getStringExtra("code"), img.get("Img").getAsString());
    }
}
