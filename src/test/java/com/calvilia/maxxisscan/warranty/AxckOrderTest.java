/*
 * Drives the 安心出库 order screen through a full sale and through smaller behaviours of its form. The
 * main test seeds a tyre and its barcode, grants the needed permissions, registers a camera app,
 * then feeds results for the phone, plate, VIN photo and tyre scan back into the screen before
 * completing the order. It then checks the stored order, the tyre marked out, the outbound scan
 * record, the owner's VIN photo path and the details screen opened next. The other tests cover
 * folding the customer section, dragging the floating button, confirming before a back navigation,
 * refusing a tyre already out, and the scan receiver's lifecycle.
 */
package com.calvilia.maxxisscan.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.axck.AxckOrderActivity;
import com.calvilia.maxxisscan.activity.axck.AxpOrderDetailsActivity;
import com.calvilia.maxxisscan.activity.return_goods.ScanQueryActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CameraActivity;
import com.calvilia.maxxisscan.utils.LinkedHashMapShare;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** 安心出库 from the main menu: a new owner's phone and plate, the VIN photo taken, a tyre scanned with its cycle, the order made and shown. */
public class AxckOrderTest extends WarrantyTestSupport {

    @Test
    public void tyreGoesOutWithCoverAndTheOrderIsShown() throws Exception {
        // The shared map from LinkedHashMapShare is emptied first so that nothing an earlier test
        // left there reaches this screen.
        LinkedHashMapShare.getInstance().getMemoryMapMsf().clear();
        // The tyre and its barcode row share the same BarCode and shop S1, so the scan finds the
        // tyre in this shop's stock.
        row("tyres", "BarCode", "12345678901", "ProdItemId", "T1", "ProdItemName", "玛吉斯 205/55R16", "WCustId", "S1");
        row("barcodes", "BarCode", "12345678901", "ShopId", "S1", "Specifications", "205/55R16", "TireSize", "16");
        // Granted before the screens open, so permission checks for camera, phone state and
        // storage report them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the device's camera app
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        // A camera activity is registered with an ACTION_IMAGE_CAPTURE filter in the DEFAULT
        // category, so a capture intent resolves in the package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
        AxckOrderActivity a = Robolectric.buildActivity(AxckOrderActivity.class).setup().get();
        ShadowActivity sa = shadowOf(a);
        // With no tyre scanned the tyre area shows only this placeholder text.
        assertEquals("扫码添加轮胎", ((TextView) a.findViewById(R.id.tv_no_mjslt)).getText().toString()); // no tyre scanned yet

        pause();
        assertReachable(a.findViewById(R.id.ll_phone_scan));
        a.findViewById(R.id.ll_phone_scan).performClick();
        // The phone scan's answer is handed back with result code 899 and the number under the
        // "result" extra, which the form then shows in tv_phone.
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, 899, new Intent().putExtra("result", "13900000002"));
        TextView phone = a.findViewById(R.id.tv_phone);
        waitFor(() -> "13900000002".equals(phone.getText().toString()));
        pause();
        assertReachable(a.findViewById(R.id.ll_car_code_scan));
        a.findViewById(R.id.ll_car_code_scan).performClick();
        // The plate comes back with RESULT_OK under the "carCode" extra.
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("carCode", "沪A12345"));
        pause();
        assertReachable(a.findViewById(R.id.ll_vin_scan));
        a.findViewById(R.id.ll_vin_scan).performClick();
        // The intent the order screen sent out builds a real CameraActivity, whose photo result is
        // then fed back with its own result code and intent.
        Intent toCamera = sa.getNextStartedActivityForResult().intent;
        CameraActivity cam = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        cam.findViewById(R.id.tv_camera_take).performClick();
        shoot(cam);
        sa.receiveResult(toCamera, shadowOf(cam).getResultCode(), shadowOf(cam).getResultIntent());
        // A drawable in iv_vin shows the VIN photo reached the form.
        assertNotNull(((ImageView) a.findViewById(R.id.iv_vin)).getDrawable());

        pause();
        // A scanned tyre must have its cycle number filled in; "2320" is typed into tv_zq.
        scanTyre(a, "12345678901");
        assertReachable(a.findViewById(R.id.tv_zq));
        ((EditText) a.findViewById(R.id.tv_zq)).setText("2320");

        complete(a);
        // The first stored order must hold the scanned mobile and, in BarCodeInfo, the tyre's
        // barcode and the cycle number under the key "CyleNum" as spelled.
        JsonObject order = server.store.table("axporders").get(0);
        assertEquals("13900000002", order.get("Mobile").getAsString());
        JsonObject bar = order.getAsJsonArray("BarCodeInfo").get(0).getAsJsonObject();
        assertEquals("12345678901", bar.get("BarCode").getAsString());
        assertEquals("2320", bar.get("CyleNum").getAsString());
        // The sold tyre is flagged Out, the state the refusal test below starts from.
        assertTrue(server.store.find("tyres", "BarCode", "12345678901").get("Out").getAsBoolean());
        // the tyre sold is the shop's outbound (Type 2) scan record, as the 出库 rebate details list it
        JsonObject sold = server.store.find("scanrecords", "BarCode", "12345678901");
        // Three fields are joined with "|" so one assert checks them together: shop S1, Type 2 and
        // ValidateResult 1.
        assertEquals("S1|2|1", sold.get("ShopId").getAsString() + "|" + sold.get("Type").getAsString() + "|"
                + sold.get("ValidateResult").getAsString());
        // The path of the first uploaded image must be the owner's VinPhotoUrl, linking the VIN
        // photo to the owner found by mobile.
        assertEquals(server.store.table("images").get(0).get("Path").getAsString(),
                server.store.find("carowners", "Mobile", "13900000002").get("VinPhotoUrl").getAsString());

        // Completing the order starts the details screen, which is built from that same intent and
        // must come to show the order's code.
        Intent details = sa.getNextStartedActivity();
        assertEquals(AxpOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        AxpOrderDetailsActivity d = Robolectric.buildActivity(AxpOrderDetailsActivity.class, details).setup().get();
        waitFor(() -> shows(d.getWindow().getDecorView(), order.get("OrderCode").getAsString()));
    }

    @Test
    public void collapsedCustomerInfoHidesItsScans() {
        AxckOrderActivity a = Robolectric.buildActivity(AxckOrderActivity.class).setup().get();
        assertReachable(a.findViewById(R.id.ll_order));
        // Folding 客户信息 must hide both of its scan rows while the tyre scan row of 消费项目 stays
        // visible.
        a.findViewById(R.id.ll_order).performClick(); // 客户信息 folds while 消费项目 stays open
        assertFalse(a.findViewById(R.id.ll_phone_scan).isShown() || a.findViewById(R.id.ll_vin_scan).isShown());
        assertTrue(a.findViewById(R.id.ll_smck).isShown());
    }

    @Test
    public void theMiniProgramButtonIsDragged() {
        AxckOrderActivity a = Robolectric.buildActivity(AxckOrderActivity.class).setup().get();
        View b = a.findViewById(R.id.fl_xcxm);
        int top = b.getTop();
        // The finger goes down at y 300 and moves to y 200, a rise of 100, so the button's top
        // margin must end at its starting top minus 100.
        b.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        b.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 90, 200, 0));
        assertEquals(top - 100, ((FrameLayout.LayoutParams) b.getLayoutParams()).topMargin);
    }

    @Test
    public void titleBackAsksBeforeDroppingWhatWasEntered() {
        AxckOrderActivity a = Robolectric.buildActivity(AxckOrderActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.tv_phone)).setText("13900000002");
        assertTrue(a.findViewById(R.id.iv_left).isShown());
        a.findViewById(R.id.ll_base_back).performClick();
        assertFalse(a.isFinishing());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.calvilia.maxxisscan.view.MessageDialog);
    }

    @Test
    public void aTyreThatWentOutIsRefusedWhenScannedAgain() {
        row("tyres", "BarCode", "12345678901", "ProdItemId", "T1", "ProdItemName", "玛吉斯 205/55R16", "WCustId", "S1",
                "Out", true);
        // as the order screen sends a scanned tyre to be checked
        Intent i = new Intent().putExtra("barCode", "12345678901").putExtra("type", 1).putExtra("isAxck", 1);
        ScanQueryActivity q = Robolectric.buildActivity(ScanQueryActivity.class, i).setup().get();
        TextView why = q.findViewById(R.id.tv_scan_query_state_ts);
        waitFor(() -> "该条码已出库".equals(why.getText().toString()));
        // A tyre already marked Out gets the 该条码已出库 message, and the confirm row is GONE so it
        // cannot be added.
        assertEquals(android.view.View.GONE, q.findViewById(R.id.ll_scan_query_determine).getVisibility());
    }

    @Test
    public void theScanReceiverGoesWithTheScreen() throws ReflectiveOperationException {
        // The whole controller is passed rather than the activity alone.
        assertScanReceiverGoesWith(Robolectric.buildActivity(AxckOrderActivity.class).setup());
    }
}
