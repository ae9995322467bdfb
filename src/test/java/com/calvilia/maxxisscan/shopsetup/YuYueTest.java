package com.calvilia.maxxisscan.shopsetup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.receptioncar.YuYueJiLuActivity;
import com.calvilia.maxxisscan.palmeshop.activity.yuyue.YuYueActivity;
import com.calvilia.maxxisscan.palmeshop.bean.ApptPageModel;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Appointments: a car's appointment records (reception menu), newest first, and one opened in the appointment screen. */
public class YuYueTest extends AppTestBase {

    /**
     * Adds the row straight to the table with the given ApptId, so the id opened below is known in
     * advance.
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
        // Another plate, so it must not be listed.
        appt("3", "B00001", "2026-12-02 10:00:00", "李四");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YuYueJiLuActivity.class);
        intent.putExtra("carCode", "A12345");
        YuYueJiLuActivity list = Robolectric.buildActivity(YuYueJiLuActivity.class, intent).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.alv_yyjl);
        waitFor(() -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 2);
        assertReachable(list.findViewById(R.id.iv_left));

        // Positions count any header views. Position 1 is expected to open appointment 2, the
        // newest.
        lv.performItemClick(null, 1, 1);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("2", ((ApptPageModel) open.getSerializableExtra("apptPageModel")).getApptId());
        YuYueActivity detail = Robolectric.buildActivity(YuYueActivity.class, open).setup().get();
        assertEquals("A12345", ((TextView) detail.findViewById(R.id.tv_cph)).getText().toString());
        assertEquals("张三", ((TextView) detail.findViewById(R.id.tv_khName)).getText().toString());
        // Runs posted main-thread work so the detail screen's late layout is in place before the
        // reachability checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertReachable(detail.findViewById(R.id.iv_left));
        assertReachable(detail.findViewById(R.id.tv_qkd));
    }
}
