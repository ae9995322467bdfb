/*
 * Checks the shop inspection history and detail screens against one seeded activity of shop S1.
 * That activity holds one monthly cycle, plus one project and one image of that cycle. The history
 * screen must show the activity's name and the cycle's result, and its right-hand button must
 * start the next screen with the cycle's id. The detail screen is opened with the extras a cycle
 * carries, and must list the project and the no-reward text. A third test uses an activity with no
 * cycles, where the same button only shows a toast.
 */
package com.calvilia.maxxisscan.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.shop_inspection.ShopInspectionDetailActivity;
import com.calvilia.maxxisscan.activity.shop_inspection.ShopInspectionHistoryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** 店检管理: the inspection activity's monthly cycles and a cycle's photos. */
public class ShopInspectionTest extends WarrantyTestSupport {

    /**
     * The cycle is nested in the activity row as SubShopInspection, so it is served with its
     * activity. The project row joins on ActivityID and the image row on CycleId and ProjectID, so
     * the three tables must agree on ACT1, CY1 and P1.
     */
    private void seed() {
        JsonArray cycles = new JsonArray();
        JsonObject c = new JsonObject();
        c.addProperty("CycleId", "CY1");
        c.addProperty("CycleTime", "2026-11-01 00:00:00");
        c.addProperty("Status", 2);
        c.addProperty("AuditResult", 3);
        c.addProperty("Score", "95");
        c.addProperty("IsMonth", true);
        cycles.add(c);
        row("inspections", "ActivitieId", "ACT1", "ActivitieName", "冬季店检", "WCustId", "S1", "Status", 2,
                "SubShopInspection", cycles);
        row("inspectionprojects", "ActivityID", "ACT1", "ProjectID", "P1", "ProjectName", "门头照片", "ProjectImg", "");
        row("inspectionimages", "CycleId", "CY1", "ProjectID", "P1", "Img", "img1", "ImgId", 7, "ProjectStatus", 2);
    }

    @Test
    public void historyListsTheCyclesOfTheActivity() {
        seed();
        ShopInspectionHistoryActivity a = Robolectric.buildActivity(ShopInspectionHistoryActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rcv);
        // waitForCount also lays the rows out; without that the RecyclerView has no child views
        // for shows() to search.
        waitForCount(list, 1);
        TextView title = a.findViewById(R.id.tv_title_1);
        assertEquals("冬季店检", title.getText().toString());
        // 合格 is the text this cycle, with Status 2 and AuditResult 3, is expected to show.
        assertTrue(shows(list, "合格"));
        assertTrue(a.findViewById(R.id.tv_right).isShown()); // 当月申请 opens this month's cycle
        a.findViewById(R.id.tv_right).performClick();
        assertEquals("CY1", shadowOf(a).getNextStartedActivity().getStringExtra("CycleId"));
    }

    @Test
    public void detailShowsTheCyclesPhotos() {
        seed();
        // The extras repeat the seeded cycle's values. ActivitieId ACT1 is what links the cycle's
        // image to the project row named 门头照片.
        Intent i = new Intent().putExtra("CycleId", "CY1").putExtra("Status", 2).putExtra("AuditResult", 3)
                .putExtra("CycleTime", "2026-11-01 00:00:00").putExtra("ActivitieId", "ACT1");
        ShopInspectionDetailActivity a = Robolectric.buildActivity(ShopInspectionDetailActivity.class, i).setup().get();
        RecyclerView list = a.findViewById(R.id.rcv);
        waitForCount(list, 1);
        assertTrue(shows(list, "门头照片"));
        // passed without a coupon
        TextView noReward = a.findViewById(R.id.tv_no_reward);
        assertTrue(noReward.isShown());
        assertEquals("暂无奖励", noReward.getText().toString());
    }

    @Test
    public void currentMonthOfAnActivityWithoutCyclesHasNothingToApply() {
        // The row has no SubShopInspection, so there are no cycles to count; the test waits for
        // the title to fill in instead.
        row("inspections", "ActivitieId", "ACT2", "ActivitieName", "春季店检", "WCustId", "S1", "Status", 1);
        ShopInspectionHistoryActivity a = Robolectric.buildActivity(ShopInspectionHistoryActivity.class).setup().get();
        TextView title = a.findViewById(R.id.tv_title_1);
        waitFor(() -> "春季店检".equals(title.getText().toString()));
        assertReachable(a.findViewById(R.id.tv_right));
        a.findViewById(R.id.tv_right).performClick(); // 当月申请
        assertEquals("没有可提交的申请", ShadowToast.getTextOfLatestToast());
    }
}
