/*
 * Seeds consumers for shop S1 and drives the customer query screen through its first load, the
 * reload on resume, a phone search and the filter popup. The first test builds the activity in
 * stages, so a store change can be made between create and resume. That change tells the resume
 * reload apart from the first load. Rows are measured and laid out by hand in a 480 by 800 area,
 * so that row views exist as children and can be inspected.
 */
package com.calvilia.maxxisscan.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.customer.CustomerQueryActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Customer query: the shop's customers are listed, typing a phone number narrows the list to the stored customer, the filter to the members. */
public class CustomerQueryTest extends AppTestBase {

    @Test
    public void queryByPhoneShowsStoredCustomer() {
        loginAs(addUser("boss", "123456", "13800000000"));
        JsonObject c = new JsonObject();
        c.addProperty("ShopId", "S1");
        c.addProperty("Name", "李四");
        c.addProperty("ConsumerName", "李四");
        c.addProperty("Mobile", "13900000001");
        c.addProperty("CarCode", "沪A12345");
        // Both consumers belong to shop S1, but only the first has the phone number the search
        // uses later.
        server.store.insert("consumers", "Id", c);
        JsonObject other = new JsonObject();
        other.addProperty("ShopId", "S1");
        other.addProperty("ConsumerName", "王五");
        other.addProperty("CarCode", "沪B99999");
        server.store.insert("consumers", "Id", other);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerQueryActivity.class);
        // Only create and start run here, so the first load happens before the lifecycle reaches
        // resume.
        ActivityController<CustomerQueryActivity> screen = Robolectric.buildActivity(CustomerQueryActivity.class, intent).create().start();
        CustomerQueryActivity a = screen.get();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.RecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // the list loads again on resume: a customer stored in between tells that answer from the first,
        // which must not land after the search's
        server.store.insert("consumers", "Id", other.deepCopy());
        // Finishing the lifecycle triggers the resume reload; a count of three shows it picked up
        // the copy inserted after the first load.
        screen.postCreate(null).resume().visible();
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // 客户管理 shows several customers at once: each row is only as tall as its content
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // All three rows fit within 800 pixels, so each one is a laid-out child.
        assertEquals(3, list.getChildCount());
        assertTrue(list.getChildAt(2).getBottom() <= 800); // rows without a card, labels or type hold no empty space
        // the arrow shows a picture a finger can tap, and its first tap opens the customer's details
        View arrow = list.getChildAt(0).findViewById(R.id.ll_cqli_itemShowHidden);
        assertTrue(arrow.isShown() && arrow.getHeight() > 0);
        arrow.performClick();
        // After that first tap, row 0's member section is shown.
        assertTrue(list.getChildAt(0).findViewById(R.id.ll_cqli_member).isShown());
        ((EditText) a.findViewById(R.id.et_co_ssgjc)).setText("13900000001");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The list is laid out again because its children were rebuilt for the single result.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals("李四", ((TextView) list.getChildAt(0).findViewById(R.id.tv_customer_name)).getText().toString());
        assertEquals("13900000001", ((TextView) list.getChildAt(0).findViewById(R.id.tv_customer_mobile)).getText().toString());
    }

    @Test
    public void filterByMembersListsTheMembers() {
        loginAs(addUser("boss", "123456", "13800000000"));
        JsonObject member = new JsonObject();
        member.addProperty("ShopId", "S1");
        member.addProperty("ConsumerName", "李四");
        // IsVip is 1 on the consumer that should survive the member filter and 2 on the one that
        // should not.
        member.addProperty("IsVip", "1");
        server.store.insert("consumers", "Id", member);
        JsonObject other = new JsonObject();
        other.addProperty("ShopId", "S1");
        other.addProperty("ConsumerName", "王五");
        other.addProperty("IsVip", "2");
        server.store.insert("consumers", "Id", other);

        CustomerQueryActivity a = Robolectric.buildActivity(CustomerQueryActivity.class).setup().get();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.RecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertReachable(a.findViewById(R.id.iv_right_screening));
        a.findViewById(R.id.iv_right_screening).performClick();
        // The filter appears as a PopupWindow, read through the application's shadow once it
        // exists.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Picking the member option alone changes nothing. Tapping the confirm row applies the
        // filter, and the list drops to one.
        pop.findViewById(R.id.rb_customer_screening_member_hy).performClick();
        pop.findViewById(R.id.ll_customer_screening_qd).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertReachable(a.findViewById(R.id.iv_left)); // the title bar's back
        a.findViewById(R.id.iv_left).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void filterByTypeListsTheCustomersOfThatTypeAndKind() {
        loginAs(addUser("boss", "123456", "13800000000"));
        // ConsumerType stores the type name itself. The counts are 个人 1, 单位 2, 一级批发 1 and 二级批发 2,
        // so each list starts with three rows and each filter leaves two.
        for (String type : new String[]{"个人", "单位", "单位", "一级批发", "二级批发", "二级批发"}) {
            JsonObject c = new JsonObject();
            c.addProperty("ShopId", "S1");
            c.addProperty("ConsumerName", type);
            c.addProperty("ConsumerType", type); // as 新增客户 stores it
            server.store.insert("consumers", "Id", c);
        }
        // 企业 (ConsumerType 2) on the customer list; 二级批发 (5) on the wholesale list (type 888, kind=2)
        for (int[] c : new int[][]{{0, R.id.rb_customer_screening_qy}, {888, R.id.rb_customer_screening_two_pf}}) {
            CustomerQueryActivity a = Robolectric.buildActivity(CustomerQueryActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    CustomerQueryActivity.class).putExtra("type", c[0])).setup().get();
            RecyclerView list = (RecyclerView) a.findViewById(R.id.RecyclerView);
            // Type 0 lists 个人 and both 单位 rows; type 888 lists 一级批发 and both 二级批发 rows. Both lists
            // total three.
            waitFor(() -> list.getAdapter().getItemCount() == 3);
            a.findViewById(R.id.iv_right_screening).performClick();
            // The popup is fetched again on every check, and the wait also requires isShowing, so
            // a popup left over from the previous round is not taken for this screen's.
            java.util.function.Supplier<android.widget.PopupWindow> popup = () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            waitFor(() -> popup.get() != null && popup.get().isShowing());
            View pop = popup.get().getContentView();
            pop.findViewById(c[1]).performClick();
            pop.findViewById(R.id.ll_customer_screening_qd).performClick();
            // The filter keeps only the two consumers of the chosen kind.
            waitFor(() -> list.getAdapter().getItemCount() == 2);
        }
    }
}
