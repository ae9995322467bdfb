/*
 * Stores an owner with car A12345 and a few consumption rows, opens the consumption history screen
 * with only the plate, and checks what its list shows. One test checks that only this owner's
 * orders appear, newest first, each keeping its service lines. The other checks that a second load
 * appends the next page. Adapter positions are offset by the list's header views, and counts
 * subtract both headers and footers, because the list adds its own views around the data.
 */
package com.calvilia.maxxisscan.shopsetup;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.receptioncar.XiaoFeiLiShiActivity;
import com.calvilia.maxxisscan.palmeshop.bean.OrderHistory;
import com.calvilia.maxxisscan.view.AutoListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Reception: a car owner's consumption history, as the reception menu opens it with the car's plate. */
public class XiaoFeiLiShiTest extends AppTestBase {

    /**
     * Each order is stored with a generated Id and carries one service line priced the same as the
     * order. The row is returned so a caller can add more lines to its Services array.
     */
    private static JsonObject consumption(String consumerId, String time, String service, String price) {
        JsonObject c = new JsonObject();
        c.addProperty("ConsumerId", consumerId);
        c.addProperty("CarCode", "A12345");
        c.addProperty("Price", price);
        c.addProperty("CreateTime", time);
        c.addProperty("StateName", "完工");
        c.addProperty("PayStateName", "已结算");
        c.addProperty("ShopId", "S1");
        JsonArray lines = new JsonArray();
        JsonObject line = new JsonObject();
        line.addProperty("ServerName", service);
        line.addProperty("Price", price);
        lines.add(line);
        c.add("Services", lines);
        server.store.insert("consumptions", "Id", c);
        return c;
    }

    /** Logs in and stores 李四 with the car A12345; returns his id. */
    private String loginWithOwnerOfA12345() {
        loginAs(addUser("boss", "123456", "13800000000"));
        JsonObject owner = new JsonObject();
        owner.addProperty("ConsumerName", "李四");
        owner.addProperty("Status", "1");
        // The store generates the ConsumerId and returns it on the inserted row. The car row below
        // links to it through the field spelled ComsumerId.
        String id = server.store.insert("consumers", "ConsumerId", owner).get("ConsumerId").getAsString();
        JsonObject car = new JsonObject();
        car.addProperty("CarCode", "A12345");
        car.addProperty("ComsumerId", id);
        car.addProperty("ShopId", "S1");
        server.store.insert("cars", "Id", car);
        return id;
    }

    @Test
    public void listsTheOwnersOrdersNewestFirst() {
        String id = loginWithOwnerOfA12345();
        consumption(id, "2026-11-01 10:00:00", "精洗", "60");
        JsonObject wax = new JsonObject();
        wax.addProperty("ServerName", "打蜡");
        wax.addProperty("Price", "80");
        // The newer order gets a second line, 打蜡, so its row has two service lines to stack.
        consumption(id, "2026-12-01 10:00:00", "四轮定位", "150").getAsJsonArray("Services").add(wax);
        // This order is for the same plate but is stored under another consumer id. It must not
        // appear, so the list settles at two rows.
        consumption("999", "2026-12-02 10:00:00", "别人的", "1");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XiaoFeiLiShiActivity.class).putExtra("carCode", "A12345");
        XiaoFeiLiShiActivity activity = Robolectric.buildActivity(XiaoFeiLiShiActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.alv_xfls);
        int head = list.getHeaderViewsCount();
        waitFor(() -> list.getAdapter().getCount() - head - list.getFooterViewsCount() == 2);
        // getChildAt counts only views on screen. The data row at adapter position head is
        // therefore child head minus the first visible position, which is child head when nothing
        // is scrolled.
        assertReachable(activity.findViewById(R.id.iv_left));
        // the newest order's two lines stand one under another in its row
        assertRowsStack(list.getChildAt(head - list.getFirstVisiblePosition()).findViewById(R.id.ll_xfls_content_service), 2);

        // Position head is the first data row. It must be the newer order, priced 150, with 四轮定位
        // as its first line.
        OrderHistory newest = (OrderHistory) list.getAdapter().getItem(head);
        assertEquals("150", newest.getAmount());
        assertEquals("四轮定位", newest.getItemList().get(0).getProductName());
        assertEquals("精洗", ((OrderHistory) list.getAdapter().getItem(head + 1)).getItemList().get(0).getProductName());
    }

    @Test
    public void loadingMoreAfterTheFirstPageBringsTheSecondPage() {
        String id = loginWithOwnerOfA12345();
        // This stores fifteen orders, days 10 through 24. Newest first, the first page of ten runs
        // from 精洗24 down to 精洗15.
        for (int i = 10; i < 25; i++) { // a page and a half
            consumption(id, "2026-11-" + i + " 10:00:00", "精洗" + i, "60");
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XiaoFeiLiShiActivity.class).putExtra("carCode", "A12345");
        XiaoFeiLiShiActivity activity = Robolectric.buildActivity(XiaoFeiLiShiActivity.class, intent).setup().get();
        AutoListView list = (AutoListView) activity.findViewById(R.id.alv_xfls);
        int extra = list.getHeaderViewsCount() + list.getFooterViewsCount();
        waitFor(() -> list.getAdapter().getCount() - extra == 10);
        // onLoad is called directly in place of scrolling to the end, and it must add the
        // remaining five orders.
        list.onLoad();
        waitFor(() -> list.getAdapter().getCount() - extra == 15);
        // Header count plus 10 is the eleventh data row, the first row of page two, which is 精洗14
        // (day 14).
        OrderHistory eleventh = (OrderHistory) list.getAdapter().getItem(list.getHeaderViewsCount() + 10);
        assertEquals("精洗14", eleventh.getItemList().get(0).getProductName());
    }
}
