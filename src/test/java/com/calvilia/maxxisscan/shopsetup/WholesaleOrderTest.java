/*
 * Walks a wholesale order from start to finish. A big customer with one past consumption is
 * seeded, and the wholesale page is opened with the customer object as an extra. The consultant is
 * picked from a staff dialog. The order button starts the reception order screen, which is then
 * built from that intent and submitted. The placed consumption is read back from the server store
 * to check its kind. A second test checks that a customer with no consumption history gets no
 * records tab. Services are picked with a helper from the reception order test.
 */
package com.calvilia.maxxisscan.shopsetup;

import static com.calvilia.maxxisscan.shopsetup.MaintenanceRecordTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionOrderActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Employee;
import com.calvilia.maxxisscan.palmeshop.bean.OrderHelper;
import com.calvilia.maxxisscan.palmeshop.maxxis.WholesaleOrderActivity;
import com.calvilia.maxxisscan.reception.ReceptionOrderTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Wholesale orders: a big customer's page, picking the sales consultant and placing the wholesale order (kind 2). */
public class WholesaleOrderTest extends AppTestBase {

    @Test
    public void opensTheWholesaleOrderWithTheChosenConsultant() {
        loginAs(addUser("boss", "123456", "13800000000"));
        // A second user, whose real name is the one picked in the staff dialog below.
        JsonObject clerk = addUser("lisi", "123456", "13700000000");
        clerk.addProperty("RealName", "李销售");
        JsonObject row = new JsonObject();
        row.addProperty("ConsumerName", "王总");
        // The ConsumerId is read back from row right after this insert, so insert is relied on to
        // set it there.
        server.store.insert("consumers", "ConsumerId", row);
        JsonObject bought = new JsonObject();
        bought.addProperty("ConsumerId", row.get("ConsumerId").getAsString());
        // One consumption for this customer gives it a history. The second test leaves it out and
        // expects the records tab to stay hidden.
        server.store.table("consumptions").add(bought);

        Customer customer = new Customer();
        customer.setConsumerId(row.get("ConsumerId").getAsString());
        customer.setName("王总");
        customer.setEnterprise("大车队物流");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WholesaleOrderActivity.class).putExtra("customer", customer);
        WholesaleOrderActivity activity = Robolectric.buildActivity(WholesaleOrderActivity.class, intent).setup().get();
        // A freshly inflated copy of the layout shows the starting visibility of the big-customer
        // views, before the activity changes them.
        View fresh = android.view.LayoutInflater.from(activity).inflate(R.layout.activity_wholesale_order, null);
        assertEquals(View.GONE, fresh.findViewById(R.id.ll__wholesale_order_bigcustomers).getVisibility()); // until the history is in
        assertEquals(View.GONE, fresh.findViewById(R.id.v_bigcustomers).getVisibility());
        assertEquals("大车队物流", ((TextView) activity.findViewById(R.id.tv_wholesale_order_qymc)).getText().toString());
        assertReachable(activity.findViewById(R.id.iv_left)); // back
        // The test waits for the pager's adapter because it is not there right after setup, and
        // reading it earlier could give null.
        waitFor(() -> activity.getCustomViewPager().getAdapter() != null);
        assertEquals(2, activity.getCustomViewPager().getAdapter().getCount());
        View records = activity.findViewById(R.id.rb_ccr_xfjl);
        // isShown alone would pass for a view of zero width, so the width is checked as well.
        assertTrue(records.isShown() && records.getWidth() > 0); // the second tab has room beside the first
        assertReachable(records);
        click(records);
        // Clicking the records tab moves the pager to page 1.
        assertEquals(1, activity.getCustomViewPager().getCurrentItem());

        assertReachable(activity.findViewById(R.id.tv_order_sales_consultant));
        // Each check clicks again, so the wait ends as soon as a click has opened an AlertDialog.
        waitFor(() -> {
            click(activity.findViewById(R.id.tv_order_sales_consultant));
            return ShadowDialog.getLatestDialog() instanceof AlertDialog;
        });
        ListView staff = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog);
        // at stays -1 if no row matches, and if several match, the last one wins.
        int at = -1;
        for (int i = 0; i < staff.getAdapter().getCount(); i++) {
            at = "李销售".equals(((EShop_Employee) staff.getAdapter().getItem(i)).getEmployeeName()) ? i : at;
        }
        // A null view is passed, so only the position reaches the item-click listener.
        staff.performItemClick(null, at, 0);
        assertEquals("李销售", ((TextView) activity.findViewById(R.id.tv_order_sales_consultant)).getText().toString());

        assertReachable(activity.findViewById(R.id.rl_wholesale_order_kd));
        click(activity.findViewById(R.id.rl_wholesale_order_kd));
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerCarReceptionOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(892, order.getIntExtra("type", 0));
        // The type extra must be exactly 892, and the chosen consultant travels inside the
        // serialized OrderHelper.
        assertEquals("李销售", ((OrderHelper) order.getSerializableExtra("orderHelper")).getMarketEmployee().getEmployeeName());
        // Starting the order also closes the wholesale page.
        assertTrue(activity.isFinishing());

        // The reception screen is built from the exact intent the wholesale page started, so it
        // receives the same type and helper.
        CustomerCarReceptionOrderActivity wholesale = Robolectric.buildActivity(CustomerCarReceptionOrderActivity.class, order).setup().get();
        for (int hidden : new int[] {R.id.iv_right, R.id.rl_order_bq, R.id.cb_order_servicefee, R.id.et_order_workinghours_amount}) {
            assertTrue(!wholesale.findViewById(hidden).isShown()); // no car check, order tags or service fees
        }
        // Adds one service line with a price, so the order has something to submit.
        ReceptionOrderTest.pickService(wholesale, "P1", "轮胎", "500");
        assertReachable(wholesale.findViewById(R.id.rl_order));
        wholesale.findViewById(R.id.rl_order).performClick();
        // Submitting does not block, so the screen closing is taken as the sign that the order was
        // placed.
        waitFor(wholesale::isFinishing);
        // The row is found by customer name, and the seeded consumption has no name, so it is not
        // matched here.
        JsonObject placed = server.store.where("consumptions", "ConsumerName", "王总").get(0);
        assertEquals("2", placed.get("Kind").getAsString()); // listed in 施工管理's second tab
        // The placed order must not be marked as an extension order.
        assertEquals("0", placed.get("IsExtensionOrder").getAsString());
    }

    @Test
    public void aCustomerWithoutOrdersHasNoRecordsTab() {
        loginAs(addUser("boss", "123456", "13800000000"));
        JsonObject row = new JsonObject();
        row.addProperty("ConsumerName", "王总");
        server.store.insert("consumers", "ConsumerId", row);
        Customer customer = new Customer();
        customer.setConsumerId(row.get("ConsumerId").getAsString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WholesaleOrderActivity.class).putExtra("customer", customer);
        WholesaleOrderActivity activity = Robolectric.buildActivity(WholesaleOrderActivity.class, intent).setup().get();
        // The tabs are checked only after the pager's adapter is set.
        waitFor(() -> activity.getCustomViewPager().getAdapter() != null);
        assertTrue(activity.findViewById(R.id.rb_ccr_yhxx).isShown());
        // Without a consumption row, the info tab shows and the records tab stays hidden.
        assertTrue(!activity.findViewById(R.id.rb_ccr_xfjl).isShown());
    }
}
