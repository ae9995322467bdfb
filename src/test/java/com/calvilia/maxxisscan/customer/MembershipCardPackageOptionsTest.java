/*
 * Checks which packages the card-type options screen offers and what it hands back to the
 * card-dealing screen. Five packages are stored with different types, statuses and owners. Only P1
 * and P2 are expected in the grid: both are type 1, status 1, and owned by shop S1 or its company
 * 1. The test picks the chain package, checks the MemberType in the result, and passes that result
 * back to the dealing screen to check the label it shows.
 */
package com.calvilia.maxxisscan.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.customer.MemberCardDealtActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.MembershipCardPackageOptionsActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.MemberType;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Package options of the card-opening screen: the enabled packages of the chosen card type, of the shop and of its
 * chain; a chain package comes back marked as such.
 */
public class MembershipCardPackageOptionsTest extends AppTestBase {

    /**
     * Writes one package row; only id, name, type, status and owner vary, while price and EndDay
     * are the same for all.
     */
    private static void pkg(String id, String name, int type, String status, String owner) {
        JsonObject p = new JsonObject();
        p.addProperty("CustCardPkgID", id);
        p.addProperty("Name", name);
        p.addProperty("PkgType", type);
        p.addProperty("Status", status);
        p.addProperty("CompanyID", owner);
        p.addProperty("Price", "100");
        p.addProperty("EndDay", "6");
        server.store.table("custcardpkgs").add(p);
    }

    @Test
    public void chainPackageIsOfferedAndMarked() {
        loginAs(addUser("boss", "123456", "13800000000")); // shop S1 of company 1
        pkg("P1", "门店综合卡", 1, "1", "S1");
        pkg("P2", "连锁综合卡", 1, "1", "1");
        // P3 is type 2, P4 has status 4 and P5 belongs to shop S2, so each of them must be left
        // out.
        pkg("P3", "门店储值卡", 2, "1", "S1");
        pkg("P4", "停用综合卡", 1, "4", "S1");
        pkg("P5", "他店综合卡", 1, "1", "S2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberCardDealtActivity.class);
        intent.putExtra("customer", new Gson().fromJson(MemberCardDealtTest.storeConsumer(), Customer.class));
        MemberCardDealtActivity deal = Robolectric.buildActivity(MemberCardDealtActivity.class, intent).setup().get();
        deal.findViewById(R.id.rl_mcd_memberType).performClick();
        // The card-type row starts the options screen for a result; this intent is reused so the
        // answer can be routed back.
        ShadowActivity.IntentForResult open = shadowOf(deal).getNextStartedActivityForResult();
        MembershipCardPackageOptionsActivity options = Robolectric.buildActivity(MembershipCardPackageOptionsActivity.class, open.intent).setup().get();
        GridView grid = options.findViewById(R.id.gv_mcpo);
        // Exactly two packages remain, and the chain package is the second.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertEquals("连锁综合卡", ((MemberType) grid.getAdapter().getItem(1)).getMemberTypeName());

        shadowOf(Looper.getMainLooper()).idle();
        assertRowsStack(grid, 2); // each package laid out in the scrolling page, not only the first
        assertReachable(grid.getChildAt(1));
        // Clicking the second cell chooses the chain package and sets the screen's result.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent chosen = shadowOf(options).getResultIntent();
        assertEquals("1", ((MemberType) chosen.getSerializableExtra("memberType")).getType());
        shadowOf(deal).receiveResult(open.intent, shadowOf(options).getResultCode(), chosen);
        // The dealing screen labels the choice with card type, chain mark and package name joined
        // by dashes.
        assertEquals("综合卡—连锁—连锁综合卡", ((TextView) deal.findViewById(R.id.tv_mcd_memberType)).getText().toString());
    }
}
