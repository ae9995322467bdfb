/*
 * Seeds appointment rows, opens the appointment record list for one plate, and checks the
 * filtered, paged list and what it passes on. Clicking a row hands its ApptPageModel to the
 * appointment screen, which shows the plate and customer name. A separate test builds that screen
 * from a model made in code and checks that 开单 starts the reception order with an appointment that
 * has no services and no products. Paging is checked as ten rows first and five more after onLoad.
 */
package com.calvilia.maxxisscan.shopsetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionOrderActivity;
import com.calvilia.maxxisscan.palmeshop.activity.receptioncar.YuYueJiLuActivity;
import com.calvilia.maxxisscan.palmeshop.activity.yuyue.YuYueActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Appt;
import com.calvilia.maxxisscan.palmeshop.bean.ApptPageModel;
import com.calvilia.maxxisscan.view.AutoListView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Appointments: a car's appointment records (reception menu), newest first, and one opened in the appointment screen. */
public class YuYueTest extends AppTestBase {

    /**
     * Rows go straight into the appts table with the caller's ApptId, so the tests can identify
     * rows by those ids. Status is always "1".
     */
    private static void appt(String id, String car, String time, String name) {
        JsonObject a = new JsonObject();
        a.addProperty("ApptId", id);
        a.addProperty("CarCode", car);
        a.addProperty("ApptTime", time);
        a.addProperty("ConsumerName", name);
        a.addProperty("Status", "1");
        server.store.table("appts").add(a);
    }

    @Test
    public void listsTheCarsAppointmentsAndOpensOne() {
        loginAs(addUser("boss", "123456", "13800000000"));
        appt("1", "A12345", "2026-11-01 09:00:00", "张三");
        appt("2", "A12345", "2026-12-01 10:00:00", "张三");
        // Appointment 3 has another plate and must be filtered out, leaving two rows for A12345.
        appt("3", "B00001", "2026-12-02 10:00:00", "李四");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YuYueJiLuActivity.class);
        intent.putExtra("carCode", "A12345");
        YuYueJiLuActivity list = Robolectric.buildActivity(YuYueJiLuActivity.class, intent).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.alv_yyjl);
        waitFor(() -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 2);
        assertReachable(list.findViewById(R.id.iv_left));

        // The click is made with no view. Position 1 must resolve to appointment 2, the newer of
        // the two.
        lv.performItemClick(null, 1, 1);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("2", ((ApptPageModel) open.getSerializableExtra("apptPageModel")).getApptId());
        // The detail screen is built from the intent the list started, so it sees exactly the
        // extras the list put in.
        YuYueActivity detail = Robolectric.buildActivity(YuYueActivity.class, open).setup().get();
        assertEquals("A12345", ((TextView) detail.findViewById(R.id.tv_cph)).getText().toString());
        assertEquals("张三", ((TextView) detail.findViewById(R.id.tv_khName)).getText().toString());
        // Idling the main looper runs any posted work before the back view and tv_qkd are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertReachable(detail.findViewById(R.id.iv_left));
        assertReachable(detail.findViewById(R.id.tv_qkd));
    }

    @Test
    public void loadingMoreAfterTheFirstPageBringsTheSecondPage() {
        loginAs(addUser("boss", "123456", "13800000000"));
        // Each id equals its day number. After newest-first paging, the row following the first
        // ten is therefore id 14.
        for (int i = 10; i < 25; i++) { // a page and a half
            appt(String.valueOf(i), "A12345", "2026-11-" + i + " 09:00:00", "张三");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YuYueJiLuActivity.class);
        intent.putExtra("carCode", "A12345");
        YuYueJiLuActivity list = Robolectric.buildActivity(YuYueJiLuActivity.class, intent).setup().get();
        AutoListView lv = (AutoListView) list.findViewById(R.id.alv_yyjl);
        int extra = lv.getHeaderViewsCount() + lv.getFooterViewsCount();
        waitFor(() -> lv.getAdapter().getCount() - extra == 10);
        // Calling onLoad directly asks for page two without scrolling.
        lv.onLoad();
        waitFor(() -> lv.getAdapter().getCount() - extra == 15);
        assertEquals("14", ((ApptPageModel) lv.getAdapter().getItem(lv.getHeaderViewsCount() + 10)).getApptId());
    }

    @Test
    public void anAppointmentWithoutItemsOpensAnOrder() {
        // The model is built in code, not stored, so the screen has only the extras to work from.
        // Its item lists are never set.
        ApptPageModel appt = new ApptPageModel();
        appt.setApptId("1");
        appt.setCarCode("A12345");
        appt.setApptTime("2026-12-01 10:00:00");
        appt.setConsumerName("张三");
        appt.setStatus("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YuYueActivity.class)
                .putExtra("intentCode", 2).putExtra("apptPageModel", appt);
        YuYueActivity detail = Robolectric.buildActivity(YuYueActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertReachable(detail.findViewById(R.id.tv_qkd));
        detail.findViewById(R.id.tv_qkd).performClick(); // 开单
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(CustomerCarReceptionOrderActivity.class.getName(), order.getComponent().getClassName());
        Appt sent = (Appt) order.getSerializableExtra("appt");
        assertEquals("A12345", sent.getCarCode());
        // With nothing given, the Appt passed on must still carry empty lists rather than null, or
        // the isEmpty calls here would throw.
        assertTrue(sent.getServList().isEmpty() && sent.getProductItemList().isEmpty());
    }
}
