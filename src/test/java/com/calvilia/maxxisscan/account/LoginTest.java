/*
 * Tests the first screen. openAccountLogin starts LoginActivity as the launcher does, with the
 * login permissions granted, and switches it to account-and-password entry. A right login goes to
 * MainActivity and saves the login flag and user name in SharedTools when shop S1 has a
 * shoplocations row. Without such a row, the login goes to ConfirmAddressActivity, whose
 * first-login form is then driven until it saves a title and address for S1. A wrong password
 * shows the server's message, and an empty name is refused on the device; in both cases the screen
 * stays.
 */
package com.calvilia.maxxisscan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import com.calvilia.maxxisscan.LoginActivity;
import com.calvilia.maxxisscan.MainActivity;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.ConfirmAddressActivity;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The first screen: account login opens the main screen (a shop without location confirms its address first); a wrong password and an empty name are refused. */
public class LoginTest extends AccountTestBase {

    /** The login screen as the launcher starts it, switched to account + password. */
    private LoginActivity openAccountLogin() {
        // Granted before the screen is built, so it is created with the permissions already held.
        grantLoginPermissions();
        // The launcher's action and category make the screen start as it does from the home
        // screen.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), LoginActivity.class.getName());
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        // The two taps switch the screen to account and password entry, tv_other before
        // tv_use_account.
        click(a, R.id.tv_other);
        click(a, R.id.tv_use_account);
        return a;
    }

    /**
     * A shoplocations row for S1 lets the login go straight to the main screen; the second test
     * leaves it out and gets the address screen instead.
     */
    private void shopHasLocation() {
        JsonObject place = new JsonObject();
        place.addProperty("WCustId", "S1");
        place.addProperty("Address", "上海市");
        server.store.table("shoplocations").add(place);
    }

    @Test
    public void accountLoginOpensTheMainScreen() {
        addUser("boss", "123456", "13800000000");
        shopHasLocation();
        LoginActivity a = openAccountLogin();
        type(a, R.id.et_login_name, "boss");
        type(a, R.id.et_login_password, "123456");
        click(a, R.id.ll_login);
        // A one-slot array lets the lambda keep the intent it finds. getNextStartedActivity
        // removes the intent it returns, so the first non-null result must be kept.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(SharedTools.getBoolean(SharedTools.ISLOGIN));
        assertEquals("boss", SharedTools.getString(SharedTools.UserName));
    }

    @Test
    public void shopWithoutLocationConfirmsItsAddressFirst() {
        addUser("boss", "123456", "13800000000");
        LoginActivity a = openAccountLogin();
        type(a, R.id.et_login_name, "boss");
        type(a, R.id.et_login_password, "123456");
        click(a, R.id.ll_login);
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(ConfirmAddressActivity.class.getName(), next[0].getComponent().getClassName());

        // A set position and address for the location client. The saved Address is its four parts
        // joined: 上海市 + 上海市 + 黄浦区 + 人民大道 = 上海市上海市黄浦区人民大道.
        LocationClient.setLocation(new BDLocation(31.238, 121.482, new Address("上海市", "上海市", "黄浦区", "人民大道")));
        // the user came by taps: the screen is in touch mode, where no view takes focus by itself
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        ConfirmAddressActivity confirm = Robolectric.buildActivity(ConfirmAddressActivity.class, next[0]).setup().get();
        // The current position is filled asynchronously from the location set above.
        await(() -> ((TextView) confirm.findViewById(R.id.tv_confirm_address_current_position)).length() > 0);
        // the first login's address screen offers 确定 only
        for (int id : new int[] {R.id.tv_right, R.id.ll_location_save, R.id.ll_location_submit_audit, R.id.ll_instructions, R.id.tv_confirm_address_cancel}) {
            assertEquals(View.GONE, confirm.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.ll_confirm_address_determine).getVisibility());
        // and no way back without an address: the title bar's back control is hidden, leaving nothing to tap
        assertFalse(confirm.findViewById(R.id.iv_left).isShown());
        // A width of 0 shows the back area takes no room at all, not just that it is invisible.
        assertEquals(0, confirm.findViewById(R.id.ll_base_back).getWidth());
        assertFalse(confirm.findViewById(R.id.ll_title_content_1).isShown());
        // searching swaps the map, its 定位 with it, for the results; 取消 brings it back
        confirm.findViewById(R.id.et_confirm_address_address).requestFocus();
        assertFalse(confirm.findViewById(R.id.ll_locate_button).isShown());
        assertTrue(confirm.findViewById(R.id.lv_confirm_address_search).isShown());
        click(confirm, R.id.tv_confirm_address_cancel);
        assertTrue(confirm.findViewById(R.id.ll_locate_button).isShown());
        // The title typed here is what the store's Title must hold after 确定.
        type(confirm, R.id.et_title_2, "总店");
        click(confirm, R.id.ll_confirm_address_determine);
        await(confirm::isFinishing);
        JsonObject place = server.store.find("shoplocations", "WCustId", "S1");
        assertEquals("总店", place.get("Title").getAsString());
        assertEquals("上海市上海市黄浦区人民大道", place.get("Address").getAsString());
    }

    /**
     * Runs after every test of the class. The set location and the touch mode belong to the whole
     * process and would otherwise carry into the next test.
     */
    @After
    public void noFix() {
        LocationClient.setLocation(null);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        addUser("boss", "123456", "13800000000");
        LoginActivity a = openAccountLogin();
        type(a, R.id.et_login_name, "boss");
        type(a, R.id.et_login_password, "654321");
        click(a, R.id.ll_login);
        // The message comes from the server's answer, so the test waits for it; no screen may
        // start.
        await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    @Test
    public void emptyNameIsRefused() {
        LoginActivity a = openAccountLogin();
        type(a, R.id.et_login_password, "123456");
        click(a, R.id.ll_login);
        // An empty name is caught before any request, so the toast is there at once.
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
