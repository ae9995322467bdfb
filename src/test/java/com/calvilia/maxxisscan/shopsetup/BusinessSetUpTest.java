/*
 * Drives the business set-up screen under Robolectric. Each test logs a user in through the shared
 * base class and builds the activity. One test clicks the item rows and reads the intents the
 * shadow recorded. The other stores a permission value before building the screen and checks which
 * rows are hidden. The value is saved before setup() so the screen already sees it when it is
 * created. The click helper is shared with the maintenance-record test.
 */
package com.calvilia.maxxisscan.shopsetup;

import static com.calvilia.maxxisscan.shopsetup.MaintenanceRecordTest.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.AccessoriesInformationSetActivity;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.SeviceInformationSetActivity;
import com.calvilia.maxxisscan.palmeshop.activity.set.BusinessSetUpActivity;
import com.calvilia.maxxisscan.palmeshop.activity.set.MemberPackageSetActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Permission;
import com.calvilia.maxxisscan.utils.SharedTools;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Shop set-up: the business set-up screen and the set-up screens it opens. */
public class BusinessSetUpTest extends AppTestBase {

    /**
     * Runs before each test, so every screen in this class is opened by a logged-in user.
     */
    @Before
    public void login() {
        loginAs(addUser("boss", "123456", "13800000000"));
    }

    @Test
    public void opensTheServicePartAndPackageSettings() {
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners exist before the clicks below.
        BusinessSetUpActivity activity = Robolectric.buildActivity(BusinessSetUpActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        click(activity.findViewById(R.id.rl_mc_serviceSet));
        // getNextStartedActivity() removes the intent it returns, so each click is checked against
        // the intent it started, in click order.
        Intent services = shadow.getNextStartedActivity();
        assertEquals(SeviceInformationSetActivity.class.getName(), services.getComponent().getClassName());
        // getIntExtra falls back to the default 0 when the extra is missing, so this also fails if
        // no type is passed.
        assertEquals(2, services.getIntExtra("type", 0));

        click(activity.findViewById(R.id.rl_mc_pjSet));
        Intent parts = shadow.getNextStartedActivity();
        assertEquals(AccessoriesInformationSetActivity.class.getName(), parts.getComponent().getClassName());
        assertEquals(2, parts.getIntExtra("type", 0));

        click(activity.findViewById(R.id.rl_mc_hyktcsz));
        assertEquals(MemberPackageSetActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hidesTheItemSettingsFromStaffWithoutTheBusinessPermission() {
        // Only the POS order permission is stored, and it is stored before the activity is built.
        // The two item rows must then be gone while the member-package row stays visible.
        SharedTools.saveData(SharedTools.Permission, Permission.POS_Order.getValue());
        BusinessSetUpActivity activity = Robolectric.buildActivity(BusinessSetUpActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_mc_serviceSet).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_mc_pjSet).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_mc_hyktcsz).getVisibility());
    }
}
