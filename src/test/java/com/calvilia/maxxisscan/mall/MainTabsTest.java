package com.calvilia.maxxisscan.mall;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calvilia.maxxisscan.MainActivity;
import com.calvilia.maxxisscan.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The main screen's rebate and cart tabs list the shop's rebates and the cart's rows. */
public class MainTabsTest extends MallTestBase {

    @Test
    public void cartTabShowsTheCartsRows() {
        loginShop();
        addCartProduct("P1", "300", 2);
        addCartProduct("P2", "120", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.changeTab(3);
        LinearLayout rows = main.findViewById(R.id.ll_contents);
        waitFor(() -> rows.getChildCount() == 2);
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
        assertTrue(texts(lv.getAdapter().getView(1, null, lv)).contains("120"));
    }
}
