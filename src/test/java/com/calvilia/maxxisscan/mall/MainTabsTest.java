/*
 * Opens MainActivity on a logged-in shop with data seeded in server.store and switches tabs with
 * changeTab: 1 for the mall, 2 for rebates, 3 for the cart. Assertions find each tab's views
 * through page, which returns the root view of the attached fragment of a given class. The cart
 * tests check rows, the empty state, and the order button after the last checked row is deleted,
 * reading the store to confirm the deletion.
 */
package com.calvilia.maxxisscan.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calvilia.maxxisscan.MainActivity;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.fragment.MallFragment;
import com.calvilia.maxxisscan.activity.fragment.ShoppingCarFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The main screen's rebate and cart tabs list the shop's rebates and the cart's rows; the mall tab. */
public class MainTabsTest extends MallTestBase {

    @Test
    public void cartTabShowsTheCartsRows() {
        loginShop();
        addCartProduct("P1", "300", 2);
        addCartProduct("P2", "120", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.changeTab(3);
        LinearLayout rows = main.findViewById(R.id.ll_contents);
        // Two products were added, so two row views are expected before the layout checks.
        waitFor(() -> rows.getChildCount() == 2);
        waitFor(() -> true);
        assertRowsStack(rows, 2);
        assertReachable(page(main, ShoppingCarFragment.class).findViewById(R.id.tv_qrxd));
    }

    @Test
    public void rebateTabListsTheYearsRebates() {
        loginShop();
        addRebate("S1", "1", rebateYear(), "3", "120");
        addRebate("S1", "2", rebateYear(), "3", "999"); // outbound: the tab lists the inbound rebates
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.changeTab(2);
        ListView lv = main.findViewById(R.id.alv_rebate);
        // a refresh header and a load-more footer stand around the rows
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() - 2 == 1);
        // Position 0 is the refresh header, so position 1 is the first rebate row.
        assertTrue(texts(lv.getAdapter().getView(1, null, lv)).contains("120"));
    }

    /** The view of the main screen's page of that fragment class. */
    private static View page(MainActivity main, Class<?> of) {
        // Takes the first attached fragment of that class; get() throws if the tab's fragment is
        // not attached.
        return main.getSupportFragmentManager().getFragments().stream().filter(of::isInstance).findFirst().get().getView();
    }

    @Test
    public void emptyCartTabSaysSoAndOffersNoOrder() {
        loginShop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.changeTab(3);
        View cart = page(main, ShoppingCarFragment.class);
        // The empty-cart block appears only after loading; once it shows, the order button and
        // select-all box must be hidden.
        waitFor(() -> cart.findViewById(R.id.ll_gwc).isShown());
        assertTrue(texts(cart.findViewById(R.id.ll_gwc)).contains("购物车是空的"));
        assertFalse(cart.findViewById(R.id.tv_qrxd).isShown());
        assertFalse(cart.findViewById(R.id.cb).isShown());
    }

    @Test
    public void mallTabShowsNoExchangeRulesAndItsCategoriesOnlyOnTheirTab() {
        loginShop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.changeTab(1);
        View mall = page(main, MallFragment.class);
        // On the mall tab the exchange rules are hidden and the first exchange image is shown;
        // after the 我的兑换 tap both that image and ll_rmtj are hidden.
        assertFalse(mall.findViewById(R.id.tv_dhgz).isShown());
        assertTrue(mall.findViewById(R.id.iv_jfdh_1).isShown());
        waitFor(() -> true);
        assertReachable(mall.findViewById(R.id.ll_smcp)); // the last category, 数码产品
        assertReachable(mall.findViewById(R.id.ll_mydh));
        mall.findViewById(R.id.ll_mydh).performClick(); // 我的兑换
        assertFalse(mall.findViewById(R.id.iv_jfdh_1).isShown());
        assertFalse(mall.findViewById(R.id.ll_rmtj).isShown());
    }

    @Test
    public void deletingTheLastCheckedRowLeavesNothingToOrder() {
        loginShop();
        addCartProduct("P1", "300", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.changeTab(3);
        View cart = page(main, ShoppingCarFragment.class);
        LinearLayout rows = cart.findViewById(R.id.ll_contents);
        waitFor(() -> rows.getChildCount() == 1);
        waitFor(() -> true);
        View row = rows.getChildAt(0);
        assertReachable(row.findViewById(R.id.shopping_car_item_cb));
        row.findViewById(R.id.shopping_car_item_cb).performClick(); // the row itself, not 全选
        // Checking the one row, quantity 2, makes tv_sum read "2".
        assertEquals("2", text(cart, R.id.tv_sum));
        assertReachable(row.findViewById(R.id.ll_order_itemDelete));
        row.findViewById(R.id.ll_order_itemDelete).performClick();
        // The deletion is confirmed in the store before the sum is checked, which must return to
        // "0".
        waitFor(() -> server.store.table("cart").isEmpty());
        assertEquals("0", text(cart, R.id.tv_sum));
        // Clears earlier launches so that the null check below sees only what the order tap
        // started.
        shadowOf(main).clearNextStartedActivities();
        cart.findViewById(R.id.tv_qrxd).performClick();
        assertEquals("请选择要下单的商品", lastToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
