package com.calvilia.maxxisscan.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.axck.AxckOrderActivity;
import com.calvilia.maxxisscan.activity.axck.AxpOrderDetailsActivity;
import com.calvilia.maxxisscan.activity.return_goods.ScanQueryActivity;
import com.calvilia.maxxisscan.utils.LinkedHashMapShare;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** 安心出库 from the main menu: a known owner picked by phone, a tyre scanned with its cycle, the order made and shown. */
public class AxckOrderTest extends WarrantyTestSupport {

    @Test
    public void tyreGoesOutWithCoverAndTheOrderIsShown() throws InterruptedException {
        LinkedHashMapShare.getInstance().getMemoryMapMsf().clear();
        row("carowners", "WCustId", "S1", "Mobile", "13900000002", "CarCode", "沪A12345", "VINCode", "LSVAA1234",
                "VinPhotoUrl", "upload/vin1.jpg", "Brand", "大众");
        row("tyres", "BarCode", "12345678901", "ProdItemId", "T1", "ProdItemName", "玛吉斯 205/55R16", "WCustId", "S1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AxckOrderActivity a = Robolectric.buildActivity(AxckOrderActivity.class).setup().get();
        ShadowActivity sa = shadowOf(a);

        pause();
        a.findViewById(R.id.ll_phone_scan).performClick();
        Intent phoneScan = sa.getNextStartedActivityForResult().intent;
        sa.receiveResult(phoneScan, 899, new Intent().putExtra("result", "13900000002"));
        waitFor(() -> field(a, "carCodePop") != null);
        PopupWindow pop = field(a, "carCodePop");
        RecyclerView rv = pop.getContentView().findViewById(R.id.rcv);
        waitForCount(rv, 1);
        rv.getChildAt(0).findViewById(R.id.ll_item).performClick();
        pop.getContentView().findViewById(R.id.tv_select).performClick();
        assertEquals("沪A12345", ((TextView) a.findViewById(R.id.tv_car_code)).getText().toString());

        pause();
        scanTyre(a, "12345678901");
        ((EditText) a.findViewById(R.id.tv_zq)).setText("2320");

        pause();
        a.findViewById(R.id.rl_complete).performClick();
        waitFor(a::isFinishing);
        assertEquals("开单成功!", ShadowToast.getTextOfLatestToast());
        JsonObject order = server.store.table("axporders").get(0);
        assertEquals("13900000002", order.get("Mobile").getAsString());
        JsonObject bar = order.getAsJsonArray("BarCodeInfo").get(0).getAsJsonObject();
        assertEquals("12345678901", bar.get("BarCode").getAsString());
        assertEquals("2320", bar.get("CyleNum").getAsString());
        assertTrue(server.store.find("tyres", "BarCode", "12345678901").get("Out").getAsBoolean());

        Intent details = sa.getNextStartedActivity();
        assertEquals(AxpOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        AxpOrderDetailsActivity d = Robolectric.buildActivity(AxpOrderDetailsActivity.class, details).setup().get();
        waitFor(() -> shows(d.getWindow().getDecorView(), order.get("OrderCode").getAsString()));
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
        assertEquals(android.view.View.GONE, q.findViewById(R.id.ll_scan_query_determine).getVisibility());
    }
}
