/*
 * Stages one return with one tyre line, hands it in as the model the list would pass, and checks
 * the staff name, the bar code and the hidden state.
 */
package com.calvilia.maxxisscan.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.return_goods.ReturnGoodsDetailsActivity;
import com.calvilia.maxxisscan.entity.ReturnProductModel;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 退货详情: a return as the return list opens it, read again from the server. */
public class ReturnGoodsDetailsTest extends WarrantyTestSupport {

    @Test
    public void showsTheReturnedTyres() {
        JsonArray items = new JsonArray();
        JsonObject it = new JsonObject();
        it.addProperty("BarCode", "12345678901");
        it.addProperty("Specifications", "玛吉斯 205/55R16");
        it.addProperty("Num", 1);
        it.addProperty("UnitPrice", "500");
        it.addProperty("ReturnPrice", "500");
        // Status 1 is the case the final check expects to leave the state view hidden.
        it.addProperty("ReturnStatus", 1);
        it.addProperty("ReturnStatusDesc", "待审核");
        it.addProperty("OrderID", "0");
        items.add(it);
        JsonObject ret = row("returns", "ReturnCode", "TH1001", "WCustId", "S1", "ReturnUserName", "张三",
                "ReturnTypeName", "退货", "ReturnTime", "2026-12-03 10:00:00", "Remark", "", "TotalReturnPrice", "500",
                "ProductItems", items);
        // Gson maps the row's keys onto ReturnProductModel's fields or their serialized names, so
        // the keys above must match them.
        ReturnProductModel listed = new Gson().fromJson(ret, ReturnProductModel.class);
        Intent i = new Intent().putExtra("returnProduct", listed);
        ReturnGoodsDetailsActivity a = Robolectric.buildActivity(ReturnGoodsDetailsActivity.class, i).setup().get();
        TextView staff = field(a, "tv_return_goods_details_staff");
        // The staff name appears once the screen has read the return again, so this wait marks the
        // load as done.
        waitFor(() -> "张三".equals(staff.getText().toString()));
        // shows searches the whole window for a TextView with exactly this text.
        assertTrue(shows(a.getWindow().getDecorView(), "12345678901"));
        // a tyre still under review (status 1) shows no return state
        assertEquals(View.GONE, a.findViewById(R.id.tv_add_return_goods_item_state).getVisibility());
    }
}
