/*
 * Follows a tyre return from scan to save. The return screen starts the scanner, and the scanned
 * code is fed back as its result. The query screen it then starts is built from that intent and
 * confirmed, and its result is fed back to the return screen before saving. Each activity is built
 * on its own, so every hand-off goes through receiveResult. The saved return is read from the
 * server's returns table.
 */
package com.calvilia.maxxisscan.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.ScanActivity;
import com.calvilia.maxxisscan.activity.return_goods.AddReturnGoodsActivity;
import com.calvilia.maxxisscan.activity.return_goods.ScanQueryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** 退货: a scanned tyre bar code is checked, added and returned: the stand-in stores the return. */
public class AddReturnGoodsTest extends WarrantyTestSupport {

    @Test
    public void scannedTyreIsReturnedAndListed() {
        // The tyre row that the query screen looks up by bar code. Its name is the text the wait
        // below expects.
        row("tyres", "BarCode", "12345678901", "ProdItemId", "T1", "ProdItemName", "玛吉斯 205/55R16",
                "UnitPrice", "500", "WCustId", "S1");
        // Camera and storage permissions are granted before the screen is built, so the permission
        // checks on the scan path pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AddReturnGoodsActivity a = Robolectric.buildActivity(AddReturnGoodsActivity.class).setup().get();
        a.findViewById(R.id.ll_add_return_goods_btn).performClick();
        ShadowActivity sa = shadowOf(a);
        Intent scan = sa.getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        // The scanned code is delivered as a barCode extra with RESULT_OK.
        sa.receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("barCode", "12345678901"));

        Intent query = sa.getNextStartedActivity();
        assertEquals(ScanQueryActivity.class.getName(), query.getComponent().getClassName());
        ScanQueryActivity q = Robolectric.buildActivity(ScanQueryActivity.class, query).setup().get();
        TextView name = q.findViewById(R.id.tv_scan_query_accessories_name);
        // The name is filled in after the lookup finishes, so the test waits for it.
        waitFor(() -> "玛吉斯 205/55R16".equals(name.getText().toString()));
        q.findViewById(R.id.ll_scan_query_determine).performClick();
        ShadowActivity sq = shadowOf(q);
        // Confirming replies with result code 1003, which is passed on to the return screen
        // unchanged.
        assertEquals(1003, sq.getResultCode());
        sa.receiveResult(query, sq.getResultCode(), sq.getResultIntent());
        assertTrue(shows(a.findViewById(R.id.ll_add_return_goods_content), "12345678901"));

        // Runs the pending main-looper work, so the title bar's save button is settled before it
        // is checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(a.findViewById(R.id.tv_right).isShown()); // 保存, the only one
        a.findViewById(R.id.tv_right).performClick();
        ((android.app.Dialog) field(a, "tsDialog")).findViewById(R.id.tv_sure).performClick();
        // Saving does not block, so the test waits for exactly one stored return.
        waitFor(() -> server.store.table("returns").size() == 1);
        // The stored return keeps its items in a ProductItems array, and the first item must carry
        // the scanned bar code.
        assertEquals("12345678901", server.store.table("returns").get(0).getAsJsonArray("ProductItems")
                .get(0).getAsJsonObject().get("BarCode").getAsString());

    }
}
