/*
 * Takes the cart through to a placed order against cart rows and coupons seeded into server.store.
 * Rows load into the cart, one is deleted, the rest are picked and sent to the confirm page, and
 * submitting empties the cart table and lists the order under My Orders. Other tests cover a
 * coupon lowering the paid price, the refusal when nothing is picked, and the empty-cart notice.
 * Results are checked on screen and in the store's cart, coupons and orders tables.
 */
package com.calvilia.maxxisscan.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.LinearLayout;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.ConfirmOrderActivity;
import com.calvilia.maxxisscan.activity.MyOrderActivity;
import com.calvilia.maxxisscan.activity.ShoppingCarActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The shopping cart: its rows from the stand-in, removing one, and ordering what is left (which empties the cart). */
public class ShoppingCartTest extends MallTestBase {

    /**
     * Grants location and storage permissions on top of the shop login. Only the two tests that go
     * on to ConfirmOrderActivity use this; the other two log in plainly.
     */
    private void loginWithPermissions() {
        loginShop();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void aRowIsRemovedAndTheRestOrdered() {
        loginWithPermissions();
        // Prices and quantities give 300×2 + 120×1 + 50×1. After P2 is removed, the picked total
        // is 3 items for 650.00.
        addCartProduct("P1", "300", 2);
        addCartProduct("P2", "120", 1);
        addCartProduct("P3", "50", 1);
        ShoppingCarActivity cart = Robolectric.buildActivity(ShoppingCarActivity.class, new Intent()).setup().get();
        LinearLayout rows = cart.findViewById(R.id.ll_contents_all);
        waitFor(() -> rows.getChildCount() == 3);
        // ll_gwc is the empty-cart notice, so it stays hidden once rows exist.
        assertEquals(android.view.View.GONE, cart.findViewById(R.id.ll_gwc).getVisibility());
        assertRowsStack(rows, 3);

        assertReachable(rows.getChildAt(1).findViewById(R.id.ll_order_itemDelete));
        // Deleting the middle row (P2) goes through the server. The wait is on the cart table, and
        // the on-screen row count is only checked after that.
        rows.getChildAt(1).findViewById(R.id.ll_order_itemDelete).performClick();
        waitFor(() -> server.store.table("cart").size() == 2);
        assertEquals(2, rows.getChildCount());

        // cb picks every remaining row: 2 + 1 = 3 items, and 600 + 50 = 650.00.
        cart.findViewById(R.id.cb).performClick();
        assertEquals("3", text(cart, R.id.tv_sum));
        assertEquals("￥650.00", text(cart, R.id.tv_heji));
        waitFor(() -> true);
        assertRowsStack(rows, 2);
        assertReachable(cart.findViewById(R.id.tv_sum));
        assertReachable(cart.findViewById(R.id.tv_qrxd));
        cart.findViewById(R.id.tv_qrxd).performClick();
        Intent toConfirm = shadowOf(cart).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), toConfirm.getComponent().getClassName());
        // The cart hands the confirm page type 1 in its intent.
        assertEquals(1, toConfirm.getIntExtra("type", 0));

        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, toConfirm).setup().get();
        waitFor(() -> true);
        assertRowsStack(confirm.findViewById(R.id.ll_contents), 2);
        assertReachable(((LinearLayout) confirm.findViewById(R.id.ll_contents)).getChildAt(1));
        assertReachable(confirm.findViewById(R.id.tv_qrxd));
        confirm.findViewById(R.id.tv_qrxd).performClick();
        // A non-empty orders table shows the submit went through. The cart table must be empty by
        // then, because ordering clears what was ordered.
        waitFor(() -> !server.store.table("orders").isEmpty());
        assertTrue(server.store.table("cart").isEmpty());
        // The first line of the stored order is P1, the first row left in the cart.
        assertEquals("P1", server.store.table("orders").get(0).getAsJsonArray("OrderProductDetail")
                .get(0).getAsJsonObject().get("ProductId").getAsString());

        // listed back with both its lines, one under the other
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("order", 1)).setup().get();
        android.support.v7.widget.RecyclerView list = orders.findViewById(R.id.RecyclerView);
        // The adapter is set only after the orders load, so the wait checks for null before
        // counting.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertRowsStack(list.getChildAt(0).findViewById(R.id.ll_contents), 2);
        assertReachable(list.getChildAt(0).findViewById(R.id.tv_pay));
    }

    @Test
    public void aCouponPickedLowersWhatTheOrderCosts() {
        loginWithPermissions();
        addCartProduct("P1", "300", 2);
        // A coupon for shop S1 with DeAmount 50. The cart total is 600 (P1 at 300×2), and the
        // coupon brings it to 550.00, both on screen and as the order's PayPrice.
        JsonObject coupon = new JsonObject();
        coupon.addProperty("ShopId", "S1");
        coupon.addProperty("ID", "K1");
        coupon.addProperty("FullAmount", "100");
        coupon.addProperty("DeAmount", "50");
        server.store.table("coupons").add(coupon);
        ShoppingCarActivity cart = Robolectric.buildActivity(ShoppingCarActivity.class, new Intent()).setup().get();
        waitFor(() -> ((LinearLayout) cart.findViewById(R.id.ll_contents_all)).getChildCount() == 1);
        cart.findViewById(R.id.cb).performClick();
        waitFor(() -> true);
        cart.findViewById(R.id.tv_qrxd).performClick();
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class,
                shadowOf(cart).getNextStartedActivity()).setup().get();
        // The coupon count text appears only once the coupons for the order are loaded.
        waitFor(() -> text(confirm, R.id.tv_coupon_num).equals("1张可用"));
        assertReachable(confirm.findViewById(R.id.tv_coupon_num));
        confirm.findViewById(R.id.tv_coupon_num).performClick();
        // The coupon chooser is a PopupWindow, so its content comes from the application's latest
        // popup rather than the activity's views.
        android.view.View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        android.support.v7.widget.RecyclerView usable = pop.findViewById(R.id.rcv_coupon_enable);
        waitFor(() -> usable.getChildCount() == 1);
        assertReachable(usable.getChildAt(0).findViewById(R.id.cb_item));
        usable.getChildAt(0).findViewById(R.id.cb_item).performClick();
        assertReachable(pop.findViewById(R.id.tv_sure));
        // tv_sure applies the ticked coupon, and tv_heji is updated at once, with no wait.
        pop.findViewById(R.id.tv_sure).performClick();
        assertEquals("￥550.00", text(confirm, R.id.tv_heji));
        confirm.findViewById(R.id.tv_qrxd).performClick();
        waitFor(() -> !server.store.table("orders").isEmpty());
        assertEquals("550.00", server.store.table("orders").get(0).get("PayPrice").getAsString());
    }

    @Test
    public void orderingWithNothingPickedIsRefused() {
        loginShop();
        addCartProduct("P1", "300", 2);
        ShoppingCarActivity cart = Robolectric.buildActivity(ShoppingCarActivity.class, new Intent()).setup().get();
        LinearLayout rows = cart.findViewById(R.id.ll_contents_all);
        waitFor(() -> rows.getChildCount() == 1);
        assertTrue(cart.findViewById(R.id.cb_all).isShown()); // 到店付款 has a row, 在线支付 none
        // cb_online is hidden because no cart row falls in that section.
        assertFalse(cart.findViewById(R.id.cb_online).isShown());
        // With nothing picked, the tap only shows a toast and starts no activity.
        cart.findViewById(R.id.tv_qrxd).performClick();
        assertEquals("请选择要下单的商品", lastToast());
        assertEquals(null, shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void anEmptyCartSaysSo() {
        loginShop();
        ShoppingCarActivity cart = Robolectric.buildActivity(ShoppingCarActivity.class, new Intent()).setup().get();
        // The empty notice is shown only after the cart load returns no rows, hence the wait.
        waitFor(() -> cart.findViewById(R.id.ll_gwc).isShown());
        assertTrue(texts(cart.findViewById(R.id.ll_gwc)).contains("购物车是空的"));
        assertFalse(cart.findViewById(R.id.tv_qrxd).isShown());
    }
}
