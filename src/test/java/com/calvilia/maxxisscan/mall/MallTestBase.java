package com.calvilia.maxxisscan.mall;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.utils.Utils;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowToast;

/** Shared set-up of the scan / mall tests: a logged-in shop user and rows stored in the stand-in. */
abstract class MallTestBase extends AppTestBase {

    /**
     * Returns the row from addUser after logging in with it, so a test can inspect or reuse it.
     */
    protected JsonObject loginShop() {
        JsonObject u = addUser("shop1", "pw123456", "13800000000");
        loginAs(u);
        return u;
    }

    /** Stores a scan record of shop S1 (the test user's shop). */
    protected JsonObject addScanRecord(String barCode, String scanTime, String validateResult, String tireSize) {
        JsonObject rec = new JsonObject();
        rec.addProperty("ShopId", "S1");
        rec.addProperty("BarCode", barCode);
        rec.addProperty("Specifications", tireSize + " 花纹A");
        rec.addProperty("TireSize", tireSize);
        rec.addProperty("ScanTime", scanTime);
        rec.addProperty("ValidateResult", validateResult);
        // Only a result of "0" gets a validation message; every other result stores an empty one.
        rec.addProperty("ValidateMessage", "0".equals(validateResult) ? "非本店条码" : "");
        // The row is inserted keyed on ScanID and then returned, so callers can set more fields on
        // it.
        return server.store.insert("scanrecords", "ScanID", rec);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Every TextView text under the view, joined by "|". */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    /**
     * Walks the tree depth-first in child order, and each TextView adds its text plus a trailing
     * "|". A single TextView reading A gives "A|", and a tree with no TextView gives an empty
     * string.
     */
    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A product of activity A1 in the cart of the test user (Cshop1). */
    protected void addCartProduct(String id, String price, int num) {
        JsonObject p = new JsonObject();
        p.addProperty("ProductId", id);
        p.addProperty("ActId", "A1");
        p.addProperty("Type", 2);
        p.addProperty("ProductName", "轮胎" + id);
        p.addProperty("Specifications", "205/55R16");
        p.addProperty("TreadPattern", "MA-P3");
        p.addProperty("ActPrice", price);
        server.store.table("products").add(p);
        JsonObject c = new JsonObject();
        c.addProperty("CustomerId", "Cshop1");
        c.addProperty("ProductId", id);
        c.addProperty("ActId", "A1");
        c.addProperty("Num", num);
        // The product row is stored first, and the cart row points to it by ProductId and ActId
        // A1.
        server.store.insert("cart", "Id", c);
    }

    /** The year whose rebates the lists show: last month's. */
    protected static String rebateYear() {
        String year = Utils.getCurrentYear();
        String month = Utils.getCurrentYearMonth().substring(4);
        // The characters after the first four of getCurrentYearMonth are taken as the month. In
        // January the previous year is returned, and in every other month the current year.
        return "01".equals(month) ? String.valueOf(Integer.parseInt(year) - 1) : year;
    }

    protected void addRebate(String shop, String type, String year, String month, String gValue) {
        JsonObject r = new JsonObject();
        r.addProperty("ShopId", shop);
        r.addProperty("Type", type);
        r.addProperty("SYear", year);
        r.addProperty("SMonth", month);
        r.addProperty("GValue", gValue);
        // Only the G values change between calls: GTotal repeats gValue, and the S values are
        // fixed at 5 and 0.
        r.addProperty("SValue", "5");
        r.addProperty("GTuning", "0");
        r.addProperty("STuning", "0");
        r.addProperty("GTotal", gValue);
        r.addProperty("STotal", "5");
        server.store.table("rebates").add(r);
    }

}
