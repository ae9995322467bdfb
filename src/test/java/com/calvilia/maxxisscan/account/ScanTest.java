/*
 * Tests the tyre scan flow. A logged-in user opens the scanner with type 1, a code is delivered
 * through the camera preview, and the started result screen is built from the intent the scanner
 * fired. That screen's fields and panels are checked after the server has answered, along with the
 * scan record the server stored. Codes that are not digits, or links with nothing after them, must
 * start no result screen and must leave the scanner reading.
 */
package com.calvilia.maxxisscan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.ScanAchieveActivity;
import com.calvilia.maxxisscan.activity.ScanActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.bertsir.zbar.CameraPreview;

/** Scanning a tyre as the main screen's scan button opens it (type 1): the code is checked and the result shown. */
public class ScanTest extends AccountTestBase {

    @After
    public void noFix() {
        // Clears the location set by a test so that a fix never carries into the next one.
        LocationClient.setLocation(null);
    }

    private ScanActivity openScanner() {
        grantLoginPermissions();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class);
        // The type 1 extra picks the scan mode used by the main screen's scan button.
        intent.putExtra("type", 1);
        return Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
    }

    @Test
    public void aVerifiedTyreShowsNoBarcodeEntry() {
        loginAs(addUser("boss", "123456", "13800000000"));
        JsonObject tyre = new JsonObject();
        tyre.addProperty("BarCode", "81234567890");
        // ShopId S1 matches the WCustId that addUser gives the logged-in user, so the code belongs
        // to that user's shop.
        tyre.addProperty("ShopId", "S1");
        server.store.table("barcodes").add(tyre);
        LocationClient.setLocation(new BDLocation(31.2, 121.5, null));
        ScanActivity scan = openScanner();
        ((CameraPreview) scan.findViewById(R.id.cp)).deliverCode("1234567890");
        ScanAchieveActivity result = Robolectric.buildActivity(ScanAchieveActivity.class, shadowOf(scan).getNextStartedActivity()).setup().get();
        await(() -> result.findViewById(R.id.ll_scan_continue).isShown()); // the code is verified
        assertTrue(!result.findViewById(R.id.et_scan_tire_barcode_1).isShown()); // the entry for an unread code
    }


    @Test
    public void scannedTyreIsVerifiedAndShown() {
        loginAs(addUser("boss", "123456", "13800000000"));
        JsonObject tyre = new JsonObject();
        tyre.addProperty("BarCode", "81234567890");
        tyre.addProperty("ShopId", "S1");
        tyre.addProperty("Specifications", "205/55R16");
        server.store.table("barcodes").add(tyre);
        LocationClient.setLocation(new BDLocation(31.2, 121.5, null));

        ScanActivity scan = openScanner();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertReachable(scan.findViewById(R.id.iv_left));
        assertReachable(scan.findViewById(R.id.tv_historical_record));
        assertTrue(((CameraPreview) scan.findViewById(R.id.cp)).deliverCode("1234567890"));
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(ScanAchieveActivity.class.getName(), next.getComponent().getClassName());
        // The scanner passes the code on as 81234567890: the ten scanned digits with an 8 in
        // front, matching the stored barcode.
        assertEquals("81234567890", next.getStringExtra("result"));

        ScanAchieveActivity result = Robolectric.buildActivity(ScanAchieveActivity.class, next).setup().get();
        TextView spec = (TextView) result.findViewById(R.id.tv_scan_figure_specification);
        // The specification text appears only after the server's reply has been delivered on the
        // main looper.
        await(() -> "205/55R16".equals(spec.getText().toString()));
        assertReachable(result.findViewById(R.id.iv_left));
        assertEquals("81234567890", ((TextView) result.findViewById(R.id.tv_scan_tire_barcode)).getText().toString());
        // the success panel only: not the failure or the coupon write-off panel
        assertEquals(View.VISIBLE, result.findViewById(R.id.rl_scan_success).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.rl_scan_defeat).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.rl_scan_hx).getVisibility());
        // The server's stored scan record for the code must show ValidateResult 1.
        assertEquals("1", server.store.find("scanrecords", "BarCode", "81234567890").get("ValidateResult").getAsString());
    }

    @Test
    public void codeWithLettersIsRefused() {
        loginAs(addUser("boss", "123456", "13800000000"));
        ScanActivity scan = openScanner();
        ((CameraPreview) scan.findViewById(R.id.cp)).deliverCode("ABC123");
        // A code with letters must give the toast about whole-number, eleven-digit barcodes and
        // open no screen.
        assertEquals("条码必须为整数，请扫描11位条形码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void activityLinkWithNothingAfterItIsPassedOver() {
        loginAs(addUser("boss", "123456", "13800000000"));
        ScanActivity scan = openScanner();
        CameraPreview camera = scan.findViewById(R.id.cp);
        assertTrue(camera.deliverCode("https://port.tirevendor.example/Activity/"));
        assertNull(shadowOf(scan).getNextStartedActivity());
        // Two seconds of looper time pass so the scanner is reading again before the next code is
        // delivered.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(camera.deliverCode("ABC123")); // the scanner reads on
        assertEquals("条码必须为整数，请扫描11位条形码", ShadowToast.getTextOfLatestToast());
    }
}
