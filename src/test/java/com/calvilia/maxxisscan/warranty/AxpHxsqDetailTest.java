/*
 * Tests the 换新申请详情 screen for an extended-warranty claim, loaded from the store's axpclaims table
 * by the "OrderId" extra. claim seeds a claim for one old tyre in a given status; a submitted
 * claim must hide the exchange views, while an approved one shows them, takes a scanned new tyre
 * and, once the old tyre is marked taken back, submits and finishes. Submitting moves the claim to
 * status 5, links the new tyre to the old tyre's detail and marks it out. Separate tests cover a
 * claim id that is not found and the scan receiver following the screen's lifecycle.
 */
package com.calvilia.maxxisscan.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.axck.AxpHxsqDetailActivity;
import com.calvilia.maxxisscan.utils.LinkedHashMapShare;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 换新申请详情: an approved claim's new tyre scanned and handed over; the claim is done. */
public class AxpHxsqDetailTest extends WarrantyTestSupport {

    /**
     * The four views of the exchange step: hidden for a submitted claim, each one shown for an
     * approved claim.
     */
    private static final int[] EXCHANGE = {R.id.ll_smck, R.id.tv_no_mjslt, R.id.cb_hsjt, R.id.tv_qrtj};

    /** A claim of order AXP1001 for one old tyre, in the given status (1 submitted, 2 approved). */
    private JsonObject claim(int status) {
        // Clears the shared memory map, then stores one old tyre whose ExtensionInsuranceDetailID
        // "X1-1" the new tyre must later point back to.
        LinkedHashMapShare.getInstance().getMemoryMapMsf().clear();
        JsonArray info = new JsonArray();
        JsonObject old = new JsonObject();
        old.addProperty("BarCode", "12345678901");
        old.addProperty("ProductName", "玛吉斯 205/55R16");
        old.addProperty("CyleNum", "2320");
        old.addProperty("ExtensionInsuranceDetailID", "X1-1");
        info.add(old);
        return row("axpclaims", "ExtensionInsuranceID", "X1", "ExtensionInsuranceCode", "XHX1001",
                "OrderId", "O1", "OrderCode", "AXP1001", "WCustId", "S1", "Status", status, "AuditStatus", 2,
                "CreateTime", "2026-12-01 10:00:00", "ExtensionInsuranceInfo", info);
    }

    @Test
    public void pendingClaimOffersNoExchange() {
        claim(1);
        // The "OrderId" extra carries the claim id X1, not the claim's own OrderId value O1.
        AxpHxsqDetailActivity a = Robolectric.buildActivity(AxpHxsqDetailActivity.class,
                new Intent().putExtra("OrderId", "X1")).setup().get();
        // The screen has loaded once the waiting mark tv_dd shows; each exchange view must then be
        // hidden.
        waitFor(() -> a.findViewById(R.id.tv_dd).isShown()); // 等待审核
        for (int id : EXCHANGE) {
            assertFalse(a.findViewById(id).isShown());
        }
    }

    @Test
    public void approvedClaimGetsItsNewTyre() throws InterruptedException {
        JsonObject claim = claim(2);
        row("tyres", "BarCode", "12345678902", "ProdItemId", "T1", "ProdItemName", "玛吉斯 205/55R16", "WCustId", "S1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as the claim list opens a claim
        AxpHxsqDetailActivity a = Robolectric.buildActivity(AxpHxsqDetailActivity.class,
                new Intent().putExtra("OrderId", "X1")).setup().get();
        // ll_smht turning visible marks the approved claim as loaded.
        waitFor(() -> a.findViewById(R.id.ll_smht).getVisibility() == View.VISIBLE);
        for (int id : EXCHANGE) {
            assertTrue(a.findViewById(id).isShown());
        }
        assertTrue(shows(a.findViewById(R.id.ll_content), "12345678901"));
        // approved: neither the rejection, the waiting mark nor the new tyres yet
        for (int id : new int[]{R.id.ll_lpjd_bh, R.id.tv_bh_content, R.id.tv_dd, R.id.ll_ghxx}) {
            assertEquals(View.GONE, a.findViewById(id).getVisibility());
        }

        pause();
        scanTyre(a, "12345678902");

        // Submitting stays disabled until cb_hsjt is checked, and becomes enabled right after.
        assertFalse(a.findViewById(R.id.tv_qrtj).isEnabled()); // 确认提交 waits for 回收旧胎
        ((CheckBox) a.findViewById(R.id.cb_hsjt)).setChecked(true); // the old tyre was taken back
        assertTrue(a.findViewById(R.id.tv_qrtj).isEnabled());
        pause();
        a.findViewById(R.id.tv_qrtj).performClick();
        waitFor(a::isFinishing);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        // After submitting, the claim's status is 5 and its NewBarCodeInfo pairs the new barcode
        // with the old tyre's detail id.
        assertEquals(5, claim.get("Status").getAsInt());
        JsonObject fresh = claim.getAsJsonArray("NewBarCodeInfo").get(0).getAsJsonObject();
        assertEquals("12345678902", fresh.get("BarCode").getAsString());
        assertEquals("X1-1", fresh.get("ExtensionInsuranceDetailID").getAsString());
        assertTrue(server.store.find("tyres", "BarCode", "12345678902").get("Out").getAsBoolean());
    }

    @Test
    public void theOrderRowWaitsForAClaimThatDidNotLoad() {
        // Claim X9 was never stored, so the load ends in the 换新单不存在 toast.
        AxpHxsqDetailActivity a = Robolectric.buildActivity(AxpHxsqDetailActivity.class,
                new Intent().putExtra("OrderId", "X9")).setup().get();
        waitFor(() -> "换新单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertReachable(a.findViewById(R.id.ll_gldd));
        // With no claim loaded, tapping the order row must neither finish the screen nor start
        // another one.
        a.findViewById(R.id.ll_gldd).performClick();
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void theScanReceiverGoesWithTheScreen() throws ReflectiveOperationException {
        claim(2);
        ActivityController<AxpHxsqDetailActivity> c = Robolectric.buildActivity(AxpHxsqDetailActivity.class,
                new Intent().putExtra("OrderId", "X1")).setup();
        // The claim is let to load fully before the receiver check runs against the controller.
        waitFor(() -> c.get().findViewById(R.id.ll_smht).getVisibility() == View.VISIBLE);
        assertScanReceiverGoesWith(c);
    }
}
