/*
 * Drives the scan-history screens against scans seeded through the base class. The first test
 * builds the month list from four scans in two months, expands one month to its scans, then runs a
 * keyword search through the search page to the results page, where matches come back grouped by
 * month. The second test checks that the search page's date picker rejects a start date later than
 * the end date already shown. Each test logs in as a shop before any activity is built, and every
 * activity is built from the intent the previous screen actually started.
 */
package com.calvilia.maxxisscan.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.HistoryActivity;
import com.calvilia.maxxisscan.activity.HistorySearchActivity;
import com.calvilia.maxxisscan.activity.HistorySearchResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Scan history: the months with their counts, a month's scans, and the search with its results. */
public class ScanHistoryTest extends MallTestBase {

    @Test
    public void monthsOpenToTheirScansAndTheSearchFindsByKeyword() {
        loginShop();
        // Two scans fall in 2024-05 and two in 2024-04. In May, A101's "0" is what makes the
        // invalid count 1 and brings up the 非本店条码 row. In April, both "2" and "1" count as valid,
        // as the asserts on the search result show.
        addScanRecord("A100", "2024-05-02T09:00:00", "1", "15");
        addScanRecord("A101", "2024-05-03T09:00:00", "0", "16");
        addScanRecord("B200", "2024-04-20T09:00:00", "2", "17");
        addScanRecord("B201", "2024-04-25T09:00:00", "1", "17");

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, new Intent()).setup().visible().get();
        RecyclerView months = history.findViewById(R.id.RecyclerView);
        // The month list fills asynchronously, so the test waits for both groups. It then measures
        // and lays out the RecyclerView by hand, because without that it has no child views for
        // getChildAt to return.
        waitFor(() -> months.getAdapter().getItemCount() == 2);
        months.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        months.layout(0, 0, 480, 2000);
        // Child 0 is 2024-05, so the newer month is listed first.
        View may = months.getChildAt(0);
        assertEquals("2024-05", ((TextView) may.findViewById(R.id.tv_group_time)).getText().toString());
        assertEquals("共2条", ((TextView) may.findViewById(R.id.tv_group_count)).getText().toString());
        assertEquals("1", ((TextView) may.findViewById(R.id.tv_group_invalid_count)).getText().toString());

        // Clicking the header expands the month. Its scans are added to ll_content later, hence
        // the wait for two children.
        may.findViewById(R.id.ll_history_item).performClick();
        android.widget.LinearLayout scans = may.findViewById(R.id.ll_content);
        waitFor(() -> scans.getChildCount() == 2);
        assertTrue(texts(scans).contains("A100") && texts(scans).contains("非本店条码"));
        waitFor(() -> true);
        assertRowsStack(scans, 2);
        assertReachable(history.findViewById(R.id.iv_history_search));

        history.findViewById(R.id.iv_history_search).performClick();
        // The intent the search icon really sent is reused to build the next screen, so any extras
        // reach it as they would in the app.
        Intent toSearch = shadowOf(history).getNextStartedActivity();
        assertEquals(HistorySearchActivity.class.getName(), toSearch.getComponent().getClassName());
        HistorySearchActivity search = Robolectric.buildActivity(HistorySearchActivity.class, toSearch).setup().get();
        ((EditText) search.findViewById(R.id.et_history_search)).setText("B2");
        search.findViewById(R.id.ll_history_search).performClick();
        Intent toResult = shadowOf(search).getNextStartedActivity();
        assertEquals(HistorySearchResultActivity.class.getName(), toResult.getComponent().getClassName());

        HistorySearchResultActivity result = Robolectric.buildActivity(HistorySearchResultActivity.class, toResult).setup().get();
        ExpandableListView found = result.findViewById(R.id.melv_history);
        // the found scans are grouped by month, as the month list is
        waitFor(() -> found.getExpandableListAdapter().getGroupCount() == 1);
        // Index 1 holds B200 although it was added before B201, so the later scan is listed first
        // within its month.
        Object scan = found.getExpandableListAdapter().getChild(0, 1);
        assertEquals("B200", ((com.calvilia.maxxisscan.entity.ScanRecord) scan).getBarCode());
        // The header view is taken straight from the adapter with no convertView. This lets it be
        // checked without laying out the ExpandableListView.
        View month = found.getExpandableListAdapter().getGroupView(0, true, null, found);
        assertEquals("2024-04", text(month, R.id.tv_group_time));
        assertEquals("共2条", text(month, R.id.tv_group_count));
        assertEquals("2", text(month, R.id.tv_group_valid_count));
        assertEquals("0", text(month, R.id.tv_group_invalid_count));
    }

    @Test
    public void aStartDateAfterTheEndDateIsRefused() {
        loginShop();
        // The endTime extra and the end-date TextView both carry 2024-05-01, so the comparison has
        // an end date to check against.
        Intent intent = new Intent().putExtra("type", 1).putExtra("endTime", "2024-05-01");
        HistorySearchActivity search = Robolectric.buildActivity(HistorySearchActivity.class, intent).setup().get();
        ((TextView) search.findViewById(R.id.tv_history_search_endTime)).setText("2024-05-01");
        search.findViewById(R.id.ll_history_search_startTime).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so this picks 2024-06-10, which is later than the
        // 2024-05-01 end date.
        picker.updateDate(2024, 5, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "开始时间不能大于结束时间".equals(lastToast()));
        // A refused start date leaves the start field empty, and the valid checkbox keeps its
        // checked state.
        assertEquals("", ((TextView) search.findViewById(R.id.tv_history_search_startTime)).getText().toString());
        assertTrue(((CheckBox) search.findViewById(R.id.cb_history_search_valid)).isChecked());
    }
}
