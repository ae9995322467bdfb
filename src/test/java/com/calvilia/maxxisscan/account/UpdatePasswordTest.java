/*
 * Exercises the password-change screen opened with type 2 by a logged-in user. The tests cover a
 * successful change with an SMS code, refusal of the default password 123456, and a code request
 * made while offline. Each test calls loggedIn before open, then types into the fields and checks
 * the toast, the stored user row, the next started screen and the saved login flag.
 */
package com.calvilia.maxxisscan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calvilia.maxxisscan.LoginActivity;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.UpdatePasswordActivity;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Update password from the person page (type 2): SMS code and the new password, then back to the login screen. */
public class UpdatePasswordTest extends AccountTestBase {

    /** Logged in as the login screen leaves it: the login reply's Info carries the account name too. */
    private JsonObject loggedIn() {
        // old-pass is the stored password that the tests later compare against, to tell a change
        // from a refusal.
        JsonObject boss = addUser("boss", "old-pass", "13800000000");
        Employee e = loginAs(boss);
        e.setAccountName("boss");
        SharedTools.saveObject(e, SharedTools.EMPLOYEE);
        return boss;
    }

    private UpdatePasswordActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdatePasswordActivity.class);
        intent.putExtra("type", 2);
        return Robolectric.buildActivity(UpdatePasswordActivity.class, intent).setup().get();
    }

    @Test
    public void passwordIsChangedAndTheUserLogsInAgain() {
        JsonObject boss = loggedIn();
        UpdatePasswordActivity a = open();
        type(a, R.id.et_phone, "13800000000");
        // Idling the main looper lets the screen react to the typed phone number before the code
        // button's reachability is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertReachable(a.findViewById(R.id.tv_get_yzm));
        click(a, R.id.tv_get_yzm);
        // codeSentTo supplies the code recorded for that number, so the typed code matches what
        // the server expects.
        type(a, R.id.et_yzm, codeSentTo("13800000000"));
        type(a, R.id.et_new_password, "new-pass");
        type(a, R.id.et_new_password_sure, "new-pass");
        click(a, R.id.ll_update_password_determine);
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the found intent, because captured locals
        // must be effectively final.
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("new-pass", boss.get("PassWord").getAsString());
        // A false ISLOGIN flag shows that the change also ended the saved session.
        assertFalse(SharedTools.getBoolean(SharedTools.ISLOGIN));
    }

    @Test
    public void defaultPasswordIsRefused() {
        JsonObject boss = loggedIn();
        UpdatePasswordActivity a = open();
        type(a, R.id.et_phone, "13800000000");
        // Any code will do here, because the new password 123456 is refused locally. The stored
        // password stays old-pass and the screen stays open.
        type(a, R.id.et_yzm, "123456");
        type(a, R.id.et_new_password, "123456");
        type(a, R.id.et_new_password_sure, "123456");
        click(a, R.id.ll_update_password_determine);
        assertEquals(a.getString(R.string.update_password_newsame123456), ShadowToast.getTextOfLatestToast());
        assertEquals("old-pass", boss.get("PassWord").getAsString());
        assertFalse(a.isFinishing());
    }

    @Test
    public void withoutNetworkTheCodeCanBeAskedForAgain() throws Exception {
        loggedIn();
        UpdatePasswordActivity a = open();
        type(a, R.id.et_phone, "13800000000");
        // With no network, asking for a code shows the network-error toast.
        network(null);
        click(a, R.id.tv_get_yzm);
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        // The code button must stay enabled afterwards so the user can ask for the code again.
        assertTrue(a.findViewById(R.id.tv_get_yzm).isEnabled());
    }
}
