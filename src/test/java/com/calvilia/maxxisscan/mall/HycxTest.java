/*
 * Exercises the activity-promotion product list. addProduct stores products of activity A1 with a
 * purchase limit, and row() forces a layout so that a RecyclerView row can be read. The steppers
 * feed the total count and total price at the bottom of the screen. Committing posts the picked
 * quantities to the cart of customer Cshop1 and resets the totals.
 */
package com.calvilia.maxxisscan.mall;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.HycxActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The activity promotion: its products with steppers bounded by the purchase limit, picked ones go to the cart. */
public class HycxTest extends MallTestBase {

    private void addProduct(String id, String spec, String price, int limit) {
        JsonObject p = new JsonObject();
        p.addProperty("ProductId", id);
        p.addProperty("ActId", "A1");
        p.addProperty("Type", 2);
        p.addProperty("Specifications", spec);
        p.addProperty("TreadPattern", "MA-P3");
        p.addProperty("TireSize", "16");
        p.addProperty("ActPrice", price);
        p.addProperty("RestrictionNum", limit);
        server.store.table("products").add(p);
    }

    /**
     * Each call measures and lays out the list at 480×2000 before taking child i, because rows
     * exist only after a layout pass.
     */
    private View row(HycxActivity a, int i) {
        RecyclerView rv = a.findViewById(R.id.RecyclerView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv.getChildAt(i);
    }

    @Test
    public void pickedProductsGoToTheCart() {
        loginShop();
        // Both products have limit 0, and both taps on P1 still count, so a limit of 0 does not
        // stop the stepper.
        addProduct("P1", "205/55R16", "300", 0);
        addProduct("P2", "215/60R16", "450", 0);
        HycxActivity a = Robolectric.buildActivity(HycxActivity.class, new Intent()).setup().visible().get();
        RecyclerView rv = a.findViewById(R.id.RecyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        View first = row(a, 0);
        assertEquals("205/55R16 MA-P3", text(first, R.id.tv_title));
        first.findViewById(R.id.iv_add).performClick();
        first.findViewById(R.id.iv_add).performClick();
        row(a, 1).findViewById(R.id.iv_add).performClick();
        // The count is 2 for P1 plus 1 for P2, which gives 3.
        assertEquals("3", text(a, R.id.tv_total_num));
        // The price is 2 × 300 + 1 × 450 = 1050, shown with two decimals.
        assertEquals("1050.00", text(a, R.id.tv_total_price));

        a.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> "已成功添加购物车".equals(lastToast()));
        // There is one cart row per picked product, and P1's row carries its quantity of 2.
        assertEquals(2, server.store.where("cart", "CustomerId", "Cshop1").size());
        assertEquals(2, server.store.find("cart", "ProductId", "P1").get("Num").getAsInt());
        assertEquals("0", text(a, R.id.tv_total_num));
    }

    @Test
    public void theStepperStopsAtThePurchaseLimit() {
        loginShop();
        addProduct("P1", "205/55R16", "300", 2);
        HycxActivity a = Robolectric.buildActivity(HycxActivity.class, new Intent()).setup().visible().get();
        RecyclerView rv = a.findViewById(R.id.RecyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        View first = row(a, 0);
        for (int i = 0; i < 3; i++) {
            first.findViewById(R.id.iv_add).performClick();
        }
        // With a limit of 2, the third tap leaves the number at 2.
        assertEquals("2", text(first, R.id.tv_number));
        first.findViewById(R.id.iv_sub).performClick();
        first.findViewById(R.id.iv_sub).performClick();
        first.findViewById(R.id.iv_sub).performClick();
        // Stepping down from 2 ends with an empty number field rather than "0", while the total
        // shows 0.
        assertEquals("", text(first, R.id.tv_number));
        assertEquals("0", text(a, R.id.tv_total_num));
    }
}
