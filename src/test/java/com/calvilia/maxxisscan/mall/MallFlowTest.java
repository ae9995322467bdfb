/*
 * Drives the mall screens under Robolectric against the test server, whose `server.store` tables
 * the tests fill beforehand and read afterwards. Products go into the "products" table, and the
 * mall's RecyclerView is laid out by hand so that its rows exist as child views. A tap starts the
 * next screen; the test takes that intent from the shadow and builds the activity itself. waitFor
 * holds each step until the screen or the store shows the expected state. Several tests pause,
 * rotate or destroy a screen while one of its requests is still out.
 */
package com.calvilia.maxxisscan.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.MainActivity;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.ConfirmOrderActivity;
import com.calvilia.maxxisscan.activity.MallActivity;
import com.calvilia.maxxisscan.activity.MallDetailActivity;
import com.calvilia.maxxisscan.activity.MyOrderActivity;
import com.calvilia.maxxisscan.activity.OrderDetailsActivity;
import com.calvilia.maxxisscan.activity.fragment.ShoppingCarFragment;
import com.calvilia.maxxisscan.activity.order_jf_fragment.JfQuanBuFragment;
import com.calvilia.maxxisscan.activity.pay.OrderPayActivity;
import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.entity.ScanActivityCountdown;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.function.Supplier;

/** The mall: the activity's products, a product's page, the cart, an order made and listed back. */
public class MallFlowTest extends MallTestBase {

    /**
     * Adds one product to the server's table, always under activity "A1" with type 2, a fixed
     * specification and tread pattern "MA-P3"; only the id, the name, the ActPrice string and the
     * RestrictionNum value vary.
     */
    private void addProduct(String id, String name, String price, int limit) {
        JsonObject p = new JsonObject();
        p.addProperty("ProductId", id);
        p.addProperty("ActId", "A1");
        p.addProperty("Type", 2);
        p.addProperty("ProductName", name);
        p.addProperty("Specifications", "205/55R16");
        p.addProperty("TreadPattern", "MA-P3");
        p.addProperty("TireSize", "16");
        p.addProperty("ActPrice", price);
        p.addProperty("RestrictionNum", limit);
        p.addProperty("ActTotal", 100);
        p.addProperty("ActSaleNum", 100);
        p.addProperty("EndCountdownUnix", 3600000L);
        server.store.table("products").add(p);
    }

    /**
     * Measures the list at exactly 480 by 4000 pixels and lays it out. A RecyclerView creates its
     * child views only during layout, so after this getChildAt(i) reaches the rows of these short
     * lists.
     */
    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
    }

    /** Opens the mall on its activity (ActType 2) and lays out its list: the search row, then the products. */
    private static MallActivity openMall(int products) {
        // Sets up the same single activity that leavingTheMallBeforeItsProductsArriveDoesNotCrash
        // builds by hand.
        ScanActivityCountdown act = new ScanActivityCountdown();
        act.setActType(2);
        // A new list replaces whatever an earlier test left in the static field, so the mall sees
        // exactly one activity.
        MyApplication.scanActivityCountdown = new ArrayList<>();
        MyApplication.scanActivityCountdown.add(act);
        MallActivity mall = Robolectric.buildActivity(MallActivity.class, new Intent()).setup().visible().get();
        RecyclerView rv = mall.findViewById(R.id.RecyclerView);
        // The expected count is the header row plus one item per product; the list is laid out
        // only once every product is in the adapter.
        waitFor(() -> rv.getAdapter().getItemCount() == 1 + products);
        layout(rv);
        return mall;
    }

    @Test
    public void aProductIsPutInTheCartOrderedAndListedBack() {
        loginShop();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addProduct("P1", "玛吉斯 MA-P3", "300", 4);
        MallActivity mall = openMall(1);
        RecyclerView rv = mall.findViewById(R.id.RecyclerView);
        // Child 0 is the header and child 1 is the only product card.
        View card = rv.getChildAt(1);
        // This header view is kept for the last step of the test, where the same view shows the
        // no-results hint.
        TextView hint = rv.getChildAt(0).findViewById(R.id.tv_zwsp);
        assertEquals(View.GONE, hint.getVisibility());
        assertEquals("玛吉斯 MA-P3", text(card, R.id.tv_mall_item_name));
        assertReachable(mall.findViewById(R.id.iv_left));
        assertReachable(rv.getChildAt(0).findViewById(R.id.rcv_tab));
        assertReachable(card.findViewById(R.id.ll_mall_item));
        // Robolectric does not open the next screen on this click; the started intent is read back
        // and built into the detail activity by hand.
        card.findViewById(R.id.ll_mall_item).performClick();
        Intent toDetail = shadowOf(mall).getNextStartedActivity();
        assertEquals(MallDetailActivity.class.getName(), toDetail.getComponent().getClassName());

        MallDetailActivity detail = Robolectric.buildActivity(MallDetailActivity.class, toDetail).setup().get();
        // One tap on plus makes the quantity 2, so the quantity starts at 1.
        detail.findViewById(R.id.iv_add).performClick();
        waitFor(() -> true);
        assertEquals("2", text(detail, R.id.tv_number));
        detail.findViewById(R.id.tv_jrgwc).performClick();
        // Adding to the cart is a request to the server; the stored cart row's Num must carry the
        // 2 chosen on screen.
        waitFor(() -> server.store.find("cart", "ProductId", "P1") != null);
        assertEquals(2, server.store.find("cart", "ProductId", "P1").get("Num").getAsInt());
        waitFor(() -> true);
        // tv_qrqg goes straight to order confirmation, and the quantity of 2 goes with it.
        detail.findViewById(R.id.tv_qrqg).performClick();
        Intent toConfirm = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), toConfirm.getComponent().getClassName());

        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, toConfirm).setup().get();
        // The confirmation screen loads its data, so the test waits until tv_sum shows the carried
        // quantity of 2.
        waitFor(() -> text(confirm, R.id.tv_sum).equals("2"));
        confirm.findViewById(R.id.tv_qrxd).performClick();
        waitFor(() -> !server.store.table("orders").isEmpty());
        JsonObject order = server.store.table("orders").get(0);
        // The total is quantity times price: 2 × "300" gives "600.00", written with two decimals.
        assertEquals("600.00", order.get("TotalPrice").getAsString());
        // The pay screen starts only after the order request returns, so the test waits for a
        // started activity before taking it.
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent toPay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), toPay.getComponent().getClassName());

        // The order list is opened with the extra "order" set to 1; the one order just made is its
        // only item.
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("order", 1)).setup().get();
        RecyclerView list = orders.findViewById(R.id.RecyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertReachable(orders.findViewById(R.id.iv_left));
        // an order to pay, which may still be cancelled
        layout(list);
        View row = list.getChildAt(0);
        assertEquals("待付款", text(row, R.id.tv_source));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_pay).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_qxdd).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_qrsh).getVisibility());
        // the search box filters the orders by what was typed
        ((EditText) orders.findViewById(R.id.et_sousuo)).setText("雪地胎");
        // "雪地胎" matches neither the product's name nor its pattern, so the list empties; typing
        // "MA-P3" below brings the order back.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        ((EditText) orders.findViewById(R.id.et_sousuo)).setText("MA-P3");
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra("OrderId", order.get("OrderId").getAsString())).setup().get();
        // The details arrive by request, so the test waits until the stored order code appears
        // among the window's texts before it reads any other field.
        waitFor(() -> texts(details.getWindow().getDecorView()).contains(order.get("OrderCode").getAsString()));
        // The product name and "未入库" are searched for anywhere in the window's text, not in a
        // given view.
        assertTrue(texts(details.getWindow().getDecorView()).contains("玛吉斯 MA-P3") && texts(details.getWindow().getDecorView()).contains("未入库"));
        assertEquals("待支付", text(details, R.id.tv_order_pay_state));
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_pay).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_qxdd).getVisibility());

        // a search that finds nothing says so
        ((EditText) mall.findViewById(R.id.et_sousuo)).setText("雪地胎");
        // The mall activity from the start of the test is still alive, so its search runs after
        // the whole order flow.
        mall.findViewById(R.id.mbt_search).performClick();
        // hint was taken from the header before any search; it becomes visible once the empty
        // answer is in.
        waitFor(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals("暂无商品", hint.getText().toString());
    }

    @Test
    public void productsPutInTheCartAreListedOnceOnTheMainScreensCartTab() {
        loginShop();
        addProduct("P1", "玛吉斯 MA-P3", "300", 4);
        addProduct("P2", "玛吉斯 MA-P5", "120", 4);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        // The cart fragment's view is looked up once and kept. This test only pauses and restarts
        // MainActivity and never recreates it, so the kept view stays valid.
        View cart = screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(ShoppingCarFragment.class::isInstance).findFirst().get().getView();
        waitFor(() -> cart.findViewById(R.id.ll_gwc).getVisibility() == View.VISIBLE); // empty at login
        // The main screen is paused and stopped, as it would be when the mall opens over it.
        screen.pause().stop();
        MallActivity mall = openMall(2);
        // Rows 1 and 2 of the mall list are the two products; row 0 is the header.
        for (int i = 1; i <= 2; i++) {
            ((RecyclerView) mall.findViewById(R.id.RecyclerView)).getChildAt(i).findViewById(R.id.ll_mall_item).performClick();
            MallDetailActivity detail = Robolectric.buildActivity(MallDetailActivity.class, shadowOf(mall).getNextStartedActivity()).setup().get();
            detail.findViewById(R.id.tv_jrgwc).performClick();
            // The loop count is copied into an effectively final local so that the lambda below
            // can use it.
            int added = i;
            // The test waits for each add-to-cart request, so the second product is tapped only
            // once the first is stored.
            waitFor(() -> server.store.table("cart").size() == added);
        }
        // Resuming the main screen loads the cart again, and that load must not add the two rows a
        // second time.
        screen.restart().resume(); // back to the main screen
        screen.get().changeTab(3);
        LinearLayout rows = cart.findViewById(R.id.ll_contents);
        // The cart has been loaded at login and again on return, yet it must show exactly two
        // rows, one per product.
        waitFor(() -> rows.getChildCount() == 2);
        waitFor(() -> true);
        assertRowsStack(rows, 2);
        // With items in the cart, the empty-cart view ll_gwc is hidden and cb is shown.
        assertFalse(cart.findViewById(R.id.ll_gwc).isShown());
        assertTrue(cart.findViewById(R.id.cb).isShown());
    }

    @Test
    public void turningThePhoneWhileTheCartTabLoadsListsTheCartOnce() {
        loginShop();
        addCartProduct("P1", "300", 2);
        addCartProduct("P2", "120", 1);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        // A Supplier is used instead of a kept view. The configuration change below recreates the
        // activity and its fragments, so the rows must be looked up again on each check.
        Supplier<LinearLayout> rows = () -> (LinearLayout) screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(ShoppingCarFragment.class::isInstance).findFirst().get().getView().findViewById(R.id.ll_contents);
        waitFor(() -> rows.get().getChildCount() == 2); // the first load is in
        screen.pause().stop().restart().resume(); // back to the main screen: 正在加载… again
        // Copies the current configuration and changes only the orientation.
        Configuration landscape = new Configuration(screen.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        screen.configurationChange(landscape).visible(); // turned before the answer arrives
        screen.get().changeTab(3);
        // After the reload started before the turn and the new instance's own load, the list must
        // still end at two rows, one per cart product.
        waitFor(() -> rows.get().getChildCount() == 2);
        waitFor(() -> true);
        assertRowsStack(rows.get(), 2);
    }

    @Test
    public void aProductWithoutMarksShowsNoLabelList() {
        loginShop();
        addProduct("P1", "玛吉斯 MA-P3", "300", 4); // no coupon, points or 玛元 mark
        RecyclerView rv = openMall(1).findViewById(R.id.RecyclerView);
        assertTrue(rv.getChildAt(1).findViewById(R.id.tv_mall_item_name).isShown());
        // isShown also requires every parent to be visible, so the assertion holds even if a
        // parent hides the label list.
        assertTrue(!rv.getChildAt(1).findViewById(R.id.rcv_mall_item_label).isShown());
    }

    @Test
    public void aPatternPickedListsItsProductsOnly() throws Exception {
        loginShop();
        addProduct("P1", "玛吉斯 MA-P3", "300", 4);
        addProduct("P2", "玛吉斯 MS2", "280", 4);
        // addProduct always writes "MA-P3", so the second product's pattern is changed in the
        // store before the mall loads.
        server.store.table("products").get(1).addProperty("TreadPattern", "MS2");
        MallActivity mall = openMall(2);
        // hwList is private in MallActivity, so reflection is used to watch it. The list object is
        // read once, and its size is then polled until both patterns are in.
        java.lang.reflect.Field hwList = MallActivity.class.getDeclaredField("hwList");
        hwList.setAccessible(true);
        java.util.List<?> patterns = (java.util.List<?>) hwList.get(mall);
        waitFor(() -> patterns.size() == 2); // the patterns' request answers after the products'
        RecyclerView rv = mall.findViewById(R.id.RecyclerView);
        // The pattern filter tv_hw sits in the header row.
        View hw = rv.getChildAt(0).findViewById(R.id.tv_hw);
        assertReachable(hw);
        hw.performClick();
        // The tap opens a PopupWindow, whose content view is taken from the application shadow's
        // latest popup.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView rows = pop.findViewById(R.id.rcv);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("MS2", text(rows.getChildAt(1), R.id.tv_name));
        assertReachable(rows.getChildAt(1).findViewById(R.id.ll_item));
        rows.getChildAt(1).findViewById(R.id.ll_item).performClick();
        assertReachable(pop.findViewById(R.id.tv_qd));
        // tv_qd applies the picked pattern and loads the products again.
        pop.findViewById(R.id.tv_qd).performClick();
        // Two items now means the header plus only the MS2 product; the MA-P3 product has been
        // filtered out.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // The adapter changed, so the list is laid out again before its children are read.
        layout(rv);
        assertEquals("MS2", text(rv.getChildAt(0), R.id.tv_hw));
        assertEquals("玛吉斯 MS2", text(rv.getChildAt(1), R.id.tv_mall_item_name));
    }

    @Test
    public void leavingTheMallBeforeItsProductsArriveDoesNotCrash() {
        loginShop();
        addProduct("P1", "玛吉斯 MA-P3", "300", 4);
        // The same set-up as in openMall is repeated here, because openMall waits for the products
        // and they cannot arrive while the queue is stopped.
        ScanActivityCountdown act = new ScanActivityCountdown();
        act.setActType(2);
        MyApplication.scanActivityCountdown = new ArrayList<>();
        MyApplication.scanActivityCountdown.add(act);
        MyApplication.getRequestQueue().stop(); // a slow network: the answers come once the user has left
        ActivityController<MallActivity> mall = Robolectric.buildActivity(MallActivity.class, new Intent()).setup();
        // The list is taken before the activity is destroyed so its adapter can still be checked
        // afterwards.
        RecyclerView rv = mall.get().findViewById(R.id.RecyclerView);
        mall.pause().stop().destroy(); // back pressed before the first page is in
        MyApplication.getRequestQueue().start();
        // The header plus the one product: the late answer still reaches the destroyed screen's
        // list, and the test passes only if applying it throws nothing.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aSearchInTheScanOrdersListsTheOrdersItFinds() {
        loginShop();
        // Two orders with empty product lists, customer "Cshop1" and Status 1 are stored under the
        // key field "OrderId".
        for (String code : new String[] {"SO100", "SO200"}) {
            JsonObject o = new JsonObject();
            o.addProperty("CustomerId", "Cshop1");
            o.addProperty("OrderCode", code);
            o.addProperty("Status", 1);
            o.add("OrderProductDetail", new JsonArray());
            server.store.insert("orders", "OrderId", o);
        }
        // A plain FragmentActivity hosts the fragment, so the fragment is tested without its usual
        // screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JfQuanBuFragment orders = new JfQuanBuFragment();
        // commitNow attaches the fragment at once, so getView() already returns its view on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, orders).commitNow();
        RecyclerView list = orders.getView().findViewById(R.id.RecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // refrushData takes the search text; "SO200" matches one of the two order codes, so one
        // order is left.
        orders.refrushData("SO200");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }
}
