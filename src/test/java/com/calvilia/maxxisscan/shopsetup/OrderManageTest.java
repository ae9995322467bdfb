package com.calvilia.maxxisscan.shopsetup;

import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.order.OrderManageActivity;
import com.calvilia.maxxisscan.palmeshop.bean.SimpleOrderModel;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Order management: the shop's orders of the first tab (status 1), grouped by day, as the home page opens the screen. */
public class OrderManageTest extends AppTestBase {

    private static void order(String id, String status, String time) {
        JsonObject o = new JsonObject();
        o.addProperty("OrderId", id);
        o.addProperty("OrderCode", "XS" + id);
        o.addProperty("CarCode", "A12345");
        o.addProperty("Status", status);
        o.addProperty("PayStatus", "1");
        o.addProperty("CreateTime", time);
        server.store.table("consumeorders").add(o);
    }

    @Test
    public void listsTheOpenOrdersByDay() {
        loginAs(addUser("boss", "123456", "13800000000"));
        order("1", "1", "2026-12-01 09:00:00");
        order("2", "1", "2026-12-03 10:00:00");
        order("3", "4", "2026-12-03 11:00:00");
        OrderManageActivity activity = Robolectric.buildActivity(OrderManageActivity.class).setup().get();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.elv_wm);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);

        ExpandableListAdapter a = list.getExpandableListAdapter();
        assertEquals(1, a.getChildrenCount(0));
        assertEquals("2", ((SimpleOrderModel) a.getChild(0, 0)).getOrderId());
        assertEquals("1", ((SimpleOrderModel) a.getChild(1, 0)).getOrderId());
    }
}
