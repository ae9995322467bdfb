/*
 * Drives NewAxckOrderActivity against the stub server: the owner is looked up from a scanned
 * phone, tyres are scanned into map_item_selected_msf, and 完成 is submitted. The tests then check
 * the stored consumptions, the tyres' Out flag, the scan records and the screens that follow.
 * LinkedHashMapShare's memory map is shared through getInstance(), so tests clear it first to keep
 * one test's entries out of the next. The long test also reopens the saved order for editing and
 * checks that the resubmit merges tyres without recording the first one again. Another test makes
 * one submit fail by swapping the route's handler, and restores it in finally.
 */
package com.calvilia.maxxisscan.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.ScanActivity;
import com.calvilia.maxxisscan.activity.axck.AxpOrderActivity;
import com.calvilia.maxxisscan.activity.order.NewAxckOrderActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionOrderDetailsActivity;
import com.calvilia.maxxisscan.utils.LinkedHashMapShare;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.Json;
import stubserver.StubServer;

import java.util.List;

/** 安心出库开单: the owner found by the scanned phone, a scanned tyre with its cycle, submitted as an order. */
public class NewAxckOrderTest extends WarrantyTestSupport {

    @Test
    public void aTyresEditDialogHasNoHoursOrQuantity() throws InterruptedException {
        // Cleared before the activity is built, so the screen starts with no tyre entries left
        // over.
        LinkedHashMapShare.getInstance().getMemoryMapMsf().clear();
        row("tyres", "BarCode", "12345678901", "ProdItemId", "T1", "ProdItemName", "玛吉斯 205/55R16",
                "Price", "500", "ActualUnitPrice", "500", "WCustId", "S1");
        NewAxckOrderActivity a = Robolectric.buildActivity(NewAxckOrderActivity.class,
                new Intent().putExtra("CarCode", "沪A12345").putExtra("type", 1)).setup().get();
        pause();
        scanTyre(a, "12345678901");
        // Tyre rows are keyed by barcode, and each value is the row's view.
        java.util.Map<String, View> rows = field(a, "map_item_selected_msf");
        rows.get("12345678901").findViewById(R.id.ll_order_update).performClick(); // 修改
        android.app.Dialog edit = dialogWith(R.id.tv_item_sl);
        assertTrue(edit.findViewById(R.id.tv_item_name).isShown());
        // The dialog is open, as its name field shows, yet neither tv_item_sl nor tv_item_gs is
        // visible.
        assertTrue(!edit.findViewById(R.id.tv_item_sl).isShown() && !edit.findViewById(R.id.tv_item_gs).isShown());
        LinkedHashMapShare.getInstance().getMemoryMapMsf().clear();
    }

    @Test
    public void scannedTyreIsOrderedForTheOwnersCar() throws InterruptedException {
        LinkedHashMapShare.getInstance().getMemoryMapMsf().clear();
        owner("P1", "13900000002");
        // The car's VIN photo path is checked after the submit to confirm it was kept unchanged.
        ownersCar("K1", "P1", "沪A12345", "LSVAA1234", "upload/vin1.jpg");
        row("tyres", "BarCode", "12345678901", "ProdItemId", "T1", "ProdItemName", "玛吉斯 205/55R16",
                "Price", "500", "ActualUnitPrice", "500", "WCustId", "S1");
        // Permissions are granted up front, so the scan flows do not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as the customer's page opens it for a car
        Intent open = new Intent().putExtra("CarCode", "沪A12345").putExtra("type", 1);
        // The controller is kept so the screen can later go through pause, stop and destroy.
        org.robolectric.android.controller.ActivityController<NewAxckOrderActivity> screen =
                Robolectric.buildActivity(NewAxckOrderActivity.class, open).setup();
        NewAxckOrderActivity a = screen.get();
        ShadowActivity sa = shadowOf(a);

        // the owner's code scanned: the phone finds the owner, whose car is picked from the menu
        pause();
        assertReachable(a.findViewById(R.id.ll_phone_scan));
        a.findViewById(R.id.ll_phone_scan).performClick();
        // The phone-scan click must start ScanActivity for a result; its intent is captured so the
        // reply can be matched to it.
        Intent phoneScan = sa.getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), phoneScan.getComponent().getClassName());
        // Delivers the phone number with request code 899, as if ScanActivity had returned it.
        sa.receiveResult(phoneScan, 899, new Intent().putExtra("result", "13900000002"));
        // The car popup exists only after the owner lookup has been answered, so the test waits
        // for the field to be set.
        waitFor(() -> a.getWindow() != null && field(a, "carCodePop") != null);
        PopupWindow pop = field(a, "carCodePop");
        RecyclerView rv = pop.getContentView().findViewById(R.id.rcv);
        waitForCount(rv, 1);
        // Choosing the only car in the menu fills tv_car_code.
        rv.getChildAt(0).findViewById(R.id.ll_item).performClick();
        assertEquals("沪A12345", ((TextView) a.findViewById(R.id.tv_car_code)).getText().toString());

        // a tyre scanned and checked, then its cycle typed
        pause();
        scanTyre(a, "12345678901");
        // findViewById returns the first match, which is the row of the single scanned tyre.
        TextView row = a.findViewById(R.id.tv_tm);
        assertEquals("12345678901", row.getText().toString());
        assertReachable(a.findViewById(R.id.tv_zq));
        ((EditText) a.findViewById(R.id.tv_zq)).setText("2320");

        complete(a);
        screen.pause().stop().destroy(); // the screen closes, and with it the tyres it held
        // Exactly one consumption for P1 shows the submit was sent once.
        List<JsonObject> orders = server.store.where("consumptions", "ConsumerId", "P1");
        assertEquals(1, orders.size());
        assertEquals("沪A12345", orders.get(0).get("CarCode").getAsString());
        assertEquals("玛吉斯 205/55R16", orders.get(0).getAsJsonArray("Items").get(0).getAsString());
        Intent details = sa.getNextStartedActivity();
        assertEquals(CustomerCarReceptionOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen is opened with the new consumption's Id as OrderId.
        assertEquals(orders.get(0).get("Id").getAsString(), details.getStringExtra("OrderId"));
        assertEquals("upload/vin1.jpg", server.store.find("cars", "Id", "K1").get("VINPhoto").getAsString());
        CustomerCarReceptionOrderDetailsActivity d = Robolectric.buildActivity(CustomerCarReceptionOrderDetailsActivity.class, details).setup().get();
        waitFor(() -> shows(d.getWindow().getDecorView(), "沪A12345"));
        assertTrue(shows(d.getWindow().getDecorView(), "玛吉斯 205/55R16"));

        // the tyre has gone out of stock and the sale shows among the shop's warranty orders
        assertTrue(server.store.find("tyres", "BarCode", "12345678901").get("Out").getAsBoolean());
        assertEquals("2", server.store.find("scanrecords", "BarCode", "12345678901").get("Type").getAsString());
        // The sale must also appear in AxpOrderActivity's list, showing its car and phone.
        AxpOrderActivity list = Robolectric.buildActivity(AxpOrderActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.RecyclerView);
        waitForCount(rows, 1);
        assertTrue(shows(rows, "沪A12345") && shows(rows, "13900000002"));

        // the order edited from its details opens with its tyre; a tyre scanned into it leaves the shop too, the first one
        // only once, and the order keeps both
        row("tyres", "BarCode", "12345678902", "ProdItemId", "T1", "ProdItemName", "玛吉斯 205/55R16",
                "Price", "500", "ActualUnitPrice", "500", "WCustId", "S1");
        pause();
        // Editing from the details starts NewAxckOrderActivity for a result; that intent builds
        // the edit screen e.
        d.findViewById(R.id.ll_order_details_edition).performClick();
        NewAxckOrderActivity e = Robolectric.buildActivity(NewAxckOrderActivity.class,
                shadowOf(d).getNextStartedActivityForResult().intent).setup().get();
        java.util.Map<String, View> tyreRows = field(e, "map_item_selected_msf");
        // The edit screen opens with the first tyre preloaded and nothing else.
        assertEquals("[12345678901]", tyreRows.keySet().toString());
        pause();
        scanTyre(e, "12345678902");
        ((EditText) tyreRows.get("12345678902").findViewById(R.id.tv_zq)).setText("2321");
        complete(e);
        assertTrue(server.store.find("tyres", "BarCode", "12345678902").get("Out").getAsBoolean());
        assertEquals("2", server.store.find("scanrecords", "BarCode", "12345678902").get("Type").getAsString());
        // The first tyre keeps a single scan record, so resubmitting does not scan it out a second
        // time.
        assertEquals(1, server.store.where("scanrecords", "BarCode", "12345678901").size());
        // Editing adds no second warranty order.
        assertEquals(1, server.store.table("axporders").size());
        JsonObject edited = server.store.find("consumptions", "Id", orders.get(0).get("Id").getAsString());
        // Both tyres are product T1 at 500, so they merge into one product line: Number 2 and
        // Price 1000.
        assertEquals("1000.0", edited.get("Price").getAsString());
        assertEquals("2.0", edited.getAsJsonArray("Products").get(0).getAsJsonObject().get("Number").getAsString());
    }

    @Test
    public void twoTyresOfOneProductAreSentAsTwoAgainAfterARefusal() throws InterruptedException {
        LinkedHashMapShare.getInstance().getMemoryMapMsf().clear();
        owner("P1", "13900000002");
        ownersCar("K1", "P1", "沪A12345", "LSVAA1234", "upload/vin1.jpg");
        String[] codes = {"12345678901", "12345678902"};
        for (String code : codes) {
            row("tyres", "BarCode", code, "ProdItemId", "T1", "ProdItemName", "玛吉斯 205/55R16",
                    "Price", "500", "ActualUnitPrice", "500", "WCustId", "S1");
        }
        NewAxckOrderActivity a = Robolectric.buildActivity(NewAxckOrderActivity.class,
                new Intent().putExtra("CarCode", "沪A12345").putExtra("type", 2)).setup().get();
        TextView phone = a.findViewById(R.id.tv_phone);
        // With type 2 the phone is filled in from the car, without any scan.
        waitFor(() -> "13900000002".equals(phone.getText().toString()));
        java.util.Map<String, View> rows = field(a, "map_item_selected_msf");
        for (String code : codes) {
            pause();
            scanTyre(a, code);
            ((EditText) rows.get(code).findViewById(R.id.tv_zq)).setText("2320");
        }
        // the server refuses the first 完成 once; the second one is taken
        java.util.Map<String, StubServer.Handler> routes = field(server, "routes");
        String post = "consumptionapi/postconsumptionbyapp";
        StubServer.Handler accept = routes.get(post);
        // Every call to this route now fails with 400 and the message shown as a toast.
        server.on(post, r -> Json.fail(400, "请稍后再试"));
        try {
            pause();
            a.findViewById(R.id.rl_complete).performClick();
            waitFor(() -> "请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored in finally, so a failed wait cannot leave the refusing handler behind.
            server.on(post, accept);
        }
        complete(a);
        JsonObject order = server.store.where("consumptions", "ConsumerId", "P1").get(0);
        // After the refusal and the retry the line still counts 2. Neither a doubled nor a dropped
        // tyre passes.
        assertEquals("2.0", order.getAsJsonArray("Products").get(0).getAsJsonObject().get("Number").getAsString());
    }

    @Test
    public void theMiniProgramButtonIsDragged() {
        Intent open = new Intent().putExtra("CarCode", "沪A12345").putExtra("type", 1);
        View b = Robolectric.buildActivity(NewAxckOrderActivity.class, open).setup().get().findViewById(R.id.fl_xcxm);
        int top = b.getTop();
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState. The pointer
        // moves from y 300 to y 200.
        b.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        b.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 90, 200, 0));
        // The 100 px upward move lowers topMargin by exactly 100 from the button's starting top.
        assertEquals(top - 100, ((FrameLayout.LayoutParams) b.getLayoutParams()).topMargin);
    }

    @Test
    public void anOrderWithoutTheOwnersPhoneIsNotSent() throws InterruptedException {
        Intent open = new Intent().putExtra("CarCode", "沪A12345").putExtra("type", 1);
        NewAxckOrderActivity a = Robolectric.buildActivity(NewAxckOrderActivity.class, open).setup().get();
        // with no tyre scanned the list's hint asks for one
        TextView hint = a.findViewById(R.id.tv_no_mjslt);
        // View.VISIBLE is 0, so the expected string checks visibility and hint text in one
        // comparison.
        assertEquals(View.VISIBLE + "扫码添加轮胎", hint.getVisibility() + hint.getText().toString());
        pause();
        assertReachable(a.findViewById(R.id.rl_complete));
        a.findViewById(R.id.rl_complete).performClick();
        // Without a scanned phone the submit stops at this toast, and the consumptions table stays
        // empty.
        assertEquals("请扫描11位手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("consumptions").isEmpty());
    }
}
