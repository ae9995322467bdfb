/*
 * Logs in, opens the system settings screen and clicks log out. It then checks three things: the
 * started intent targets LoginActivity, the SharedTools ISLOGIN flag is false, and the settings
 * screen is finishing. All three are checked straight after the click with no await, so logging
 * out must complete synchronously.
 */
package com.calvilia.maxxisscan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calvilia.maxxisscan.LoginActivity;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.SystemSettingActivity;
import com.calvilia.maxxisscan.utils.SharedTools;

import org.junit.Test;
import org.robolectric.Robolectric;

/** System settings: log out leaves the session and opens the login screen. */
public class SystemSettingTest extends AccountTestBase {

    @Test
    public void logOutReturnsToTheLoginScreen() {
        loginAs(addUser("boss", "123456", "13800000000"));
        SystemSettingActivity a = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        click(a, R.id.tv_login_out);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SharedTools.getBoolean(SharedTools.ISLOGIN));
        assertTrue(a.isFinishing());
    }
}
