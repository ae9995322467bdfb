/*
 * Drives the returns list screen against rows seeded into the test server's store. The first test
 * seeds one return of shop S1 and one of S2, and expects only TH1001 in both the activity's list
 * field and its adapter's first row. The second test seeds 25 returns of S1 and waits for a first
 * page of 20. It then asks for the next page once without network and once with the network back,
 * and expects 25 rows.
 */
package com.calvilia.maxxisscan.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.NetworkInfo;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.return_goods.ReturnGoodsListActivity;
import com.calvilia.maxxisscan.view.AutoListView;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** 退货记录: the shop's returns are listed, another shop's are not. */
public class ReturnGoodsListTest extends WarrantyTestSupport {

    @Test
    public void listsTheShopsReturns() {
        row("returns", "ReturnCode", "TH1001", "WCustId", "S1", "ReturnTime", "2026-12-03 10:00:00",
                "ProductItems", new JsonArray());
        row("returns", "ReturnCode", "TH1002", "WCustId", "S2", "ReturnTime", "2026-12-03 11:00:00",
                "ProductItems", new JsonArray());
        ReturnGoodsListActivity l = Robolectric.buildActivity(ReturnGoodsListActivity.class).setup().get();
        List<?> rows = field(l, "returnProductModelList");
        // The list field is polled because it fills after the screen is set up; a count of exactly
        // 1 also means the S2 return was left out.
        waitFor(() -> rows.size() == 1);
        BaseAdapter adapter = field(l, "returnGoodsListViewAdapter");
        assertEquals(1, adapter.getCount());
        assertTrue(shows(adapter.getView(0, null, (ListView) l.findViewById(R.id.alv_return_goods_list)), "TH1001"));
    }

    @Test
    public void aNextPageThatFailedIsLoadedOnTheNextTry() {
        // TH1010 to TH1034 make 25 returns: a first page of 20 and 5 more for the second page.
        for (int i = 10; i < 35; i++) {
            row("returns", "ReturnCode", "TH10" + i, "WCustId", "S1", "ReturnTime", "2026-12-03 10:00:00",
                    "ProductItems", new JsonArray());
        }
        ReturnGoodsListActivity l = Robolectric.buildActivity(ReturnGoodsListActivity.class).setup().get();
        List<?> rows = field(l, "returnProductModelList");
        waitFor(() -> rows.size() == 20);
        AutoListView list = l.findViewById(R.id.alv_return_goods_list);
        // The info that network(null) hands back is kept so that the same connection can be
        // restored before the second load.
        NetworkInfo online = network(null);
        list.onLoad(); // the list's end reached without network
        // The condition is always true, so this waits on nothing and only gives the failed request
        // its turn. If the failure had counted the second page as loaded, the next onLoad would
        // ask for a third page, get nothing, and stay at 20.
        waitFor(() -> true);
        network(online);
        list.onLoad();
        waitFor(() -> rows.size() == 25);
    }
}
