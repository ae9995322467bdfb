/*
 * Checks the scan-activity jump. A promotion row with a centre point and a range is seeded, and a
 * location is injected through the location client. The activity opened with the scanned code is
 * then expected to start the promotion page. The injected location is cleared after each test so
 * it cannot carry over to others.
 */
package com.calvilia.maxxisscan.warranty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.calvilia.maxxisscan.activity.ActJumpActivity;
import com.calvilia.maxxisscan.activity.HycxActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/** 扫码活动: a promotion's code scanned within its range, once the shop's position is fixed, opens the promotion page. */
public class ActJumpTest extends WarrantyTestSupport {

    @After
    public void noFix() {
        // setLocation is static on the client class, so the value it holds is shared and must be
        // reset here.
        LocationClient.setLocation(null);
    }

    @Test
    public void scanWithinRangeOpensThePromotion() {
        row("scanactivities", "ActId", "A1", "Latitude", 31.2304, "Longitude", 121.4737, "RangeKm", 1);
        // This position lies about 0.0006 degrees north and 0.0003 degrees east of the centre,
        // roughly 70 metres away, well inside the 1 km range.
        LocationClient.setLocation(new BDLocation(31.2310, 121.4740, null));
        ActJumpActivity a = Robolectric.buildActivity(ActJumpActivity.class, new Intent().putExtra("result", "A1"))
                .setup().get();
        // peek is used rather than get, so the intent is still there for the check below.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(HycxActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
