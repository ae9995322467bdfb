package com.calvilia.maxxisscan.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.SqybActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** 换新申请: applying for new tyres under 安心跑 cover; ticking no tyre is refused. */
public class SqybTest extends WarrantyTestSupport {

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
        waitFor(() -> rows.getChildCount() == 1);
        ((android.view.View) field(a, "tv_qrtj")).performClick();
        assertEquals("请勾选需要理赔的轮胎", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("claims").isEmpty());
    }

}
