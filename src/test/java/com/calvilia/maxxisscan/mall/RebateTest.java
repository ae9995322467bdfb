package com.calvilia.maxxisscan.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.RebateActivity;
import com.calvilia.maxxisscan.activity.RebateDetailActivity;
import com.calvilia.maxxisscan.entity.RebateModel;
import com.calvilia.maxxisscan.utils.Utils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Rebates: the year's list from the left menu, then a month's details (its valid scans, inbound or outbound). */
public class RebateTest extends MallTestBase {

    @Test
    public void rebateListOpensTheMonthsDetails() {
        loginShop();
        String year = rebateYear();
        // These S1 rows of Type 1 for months 3 and 4 make up the default list. The Type 2 row and
        // S2's row must stay off it.
        addRebate("S1", "1", year, "3", "120");
        addRebate("S1", "1", year, "4", "80");
        addRebate("S1", "2", year, "3", "999");
        addRebate("S2", "1", year, "3", "777");
        // For March, the default detail counts B001 and B002, giving 2. B003 with result 0 is left
        // out, and C001, marked Type 2, is counted only in the outbound month.
        addScanRecord("B001", year + "-03-05T10:00:00", "1", "15");
        addScanRecord("B002", year + "-03-06T10:00:00", "2", "16");
        addScanRecord("B003", year + "-03-07T10:00:00", "0", "16");
        addScanRecord("C001", year + "-03-08T10:00:00", "1", "16").addProperty("Type", 2);

        RebateActivity list = Robolectric.buildActivity(RebateActivity.class, new Intent()).setup().get();
        ListView lv = list.findViewById(R.id.alv_rebate);
        // the list holds a refresh header and a load-more footer around the rows
        waitFor(() -> lv.getAdapter().getCount() - 2 == 2);
        // Positions 1 and 2 are the two data rows that follow the header at position 0.
        String rows = texts(lv.getAdapter().getView(1, null, lv)) + texts(lv.getAdapter().getView(2, null, lv));
        assertTrue(rows, rows.contains("120玛元") && rows.contains("80玛元"));
        assertTrue(!rows.contains("999玛元") && !rows.contains("777玛元"));

        assertReachable(lv.getChildAt(1)); // the first month's row, below the refresh header
        lv.performItemClick(null, 1, 1);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(RebateDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", ((RebateModel) next.getSerializableExtra("RebateModel")).getSMonth());

        RebateDetailActivity detail = Robolectric.buildActivity(RebateDetailActivity.class, next).setup().get();
        assertEquals(year + "-03", text(detail, R.id.tv_time));
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.tv_time_to_time).getVisibility());
        waitFor(() -> text(detail, R.id.tv_yx).equals("有效2条"));

        // the outbound rebates' month lists the outbound scans
        assertReachable(list.findViewById(R.id.ll_ckfl));
        list.findViewById(R.id.ll_ckfl).performClick();
        // The outbound list holds S1's single Type 2 row, month 3. Its detail counts C001 alone.
        waitFor(() -> lv.getAdapter().getCount() - 2 == 1);
        lv.performItemClick(null, 1, 1);
        RebateDetailActivity outbound = Robolectric.buildActivity(RebateDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        waitFor(() -> text(outbound, R.id.tv_yx).equals("有效1条"));
    }

    @Test
    public void pickingAnotherYearListsThatYearsRebates() {
        loginShop();
        String year = rebateYear();
        // The previous year's rows, months 7 and 8, should appear only after that year is picked.
        String last = String.valueOf(Integer.parseInt(year) - 1);
        addRebate("S1", "1", year, "3", "120");
        addRebate("S1", "1", last, "7", "66");
        addRebate("S1", "1", last, "8", "55");
        RebateActivity list = Robolectric.buildActivity(RebateActivity.class, new Intent()).setup().get();
        ListView lv = list.findViewById(R.id.alv_rebate);
        waitFor(() -> lv.getAdapter().getCount() - 2 == 1);

        assertReachable(list.findViewById(R.id.iv_rebate_year));
        list.findViewById(R.id.iv_rebate_year).performClick();
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.DatePicker) dialog.getWindow().findViewById(R.id.datePicker)).updateDate(Integer.parseInt(last), 0, 1);
        dialog.getWindow().findViewById(R.id.okButton).performClick();
        // Once the picked year is confirmed, the list reloads with last year's two rows.
        waitFor(() -> lv.getAdapter().getCount() - 2 == 2);
        assertTrue(texts(lv.getAdapter().getView(1, null, lv)).contains("66玛元"));
    }

    @Test
    public void aRunOutLoginAsksToLogInAgain() {
        loginShop();
        // Clearing the store after login removes whatever the login stored there, even though the
        // user row is added back. Opening the list then brings up an alert dialog.
        server.store.clear();
        addUser("shop1", "pw123456", "13800000000");
        RebateActivity list = Robolectric.buildActivity(RebateActivity.class, new Intent()).setup().get();
        waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()) != null);
        assertTrue(list.findViewById(R.id.alv_rebate) != null);
    }
}
