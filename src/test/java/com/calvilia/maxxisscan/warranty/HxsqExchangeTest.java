package com.calvilia.maxxisscan.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.HxsqDetailActivity;
import com.calvilia.maxxisscan.utils.LinkedHashMapShare;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** 轮胎换新: a passed claim's new tyre scanned and handed over, the old one taken back. */
public class HxsqExchangeTest extends WarrantyTestSupport {

    @Test
    public void passedClaimGetsItsNewTyre() {
        LinkedHashMapShare.getInstance().getMemoryMapMsf().clear();
        JsonArray tyres = new JsonArray();
        JsonObject t = new JsonObject();
        t.addProperty("ProductId", "T1");
        t.addProperty("ProductName", "玛吉斯 205/55R16");
        t.addProperty("BarCode", "12345678901");
        tyres.add(t);
        JsonObject claim = row("claims", "Id", "H1", "Code", "HX1001", "OrderId", "O1", "OrderCode", "AX2026001",
                "WCustId", "S1", "ConsumerId", "P1", "CarCode", "沪A12345", "CreateTime", "2026-12-02 10:00:00",
                "Reason", 1, "InsuranceStatus", 3, "IsVerified", 0, "ProcessStatus", 2, "Products", tyres);
        row("tyres", "BarCode", "12345678902", "ProdItemId", "T1", "ProdItemName", "玛吉斯 205/55R16", "WCustId", "S1");
        // as the claim list opens a claim
        HxsqDetailActivity a = Robolectric.buildActivity(HxsqDetailActivity.class, new Intent().putExtra("id", "H1"))
                .setup().get();
        waitFor(() -> a.findViewById(R.id.ll_smht).getVisibility() == View.VISIBLE);
        for (int id : new int[]{R.id.ll_smck, R.id.iv_order_lt, R.id.tv_no_mjslt, R.id.cb_hsjt, R.id.tv_qrtj}) {
            assertTrue(a.findViewById(id).isShown());
        }

        scanTyre(a, "12345678902");

        assertFalse(a.findViewById(R.id.tv_qrtj).isEnabled()); // 确认提交 waits for 回收旧胎
        ((CheckBox) a.findViewById(R.id.cb_hsjt)).setChecked(true); // the old tyre was taken back
        a.findViewById(R.id.tv_qrtj).performClick();
        waitFor(a::isFinishing);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, claim.get("IsVerified").getAsInt());
        assertEquals("12345678902", claim.getAsJsonArray("ProductsExchange").get(0).getAsJsonObject()
                .get("BarCode").getAsString());
        assertTrue(server.store.find("tyres", "BarCode", "12345678902").get("Out").getAsBoolean());
    }
}
