/*
 * Drives the forgot-password flow through ForgetPwdActivity and ResetActivity against the test
 * server, and checks three ways it is refused. The main path enters a user and phone, requests a
 * code, reads it back with codeSentTo, and waits for the screen to store the phone. It then
 * follows the started intent into ResetActivity and checks that the stored user's PassWord
 * changed. Each refusal test checks the latest toast, and most also check that no next screen was
 * started.
 */
package com.calvilia.maxxisscan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.ForgetPwdActivity;
import com.calvilia.maxxisscan.activity.ResetActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Forgot password (from the login screen's link): SMS code, then a new password; the checks on the way. */
public class PasswordTest extends AccountTestBase {

    @Test
    public void forgottenPasswordIsReset() {
        JsonObject user = addUser("boss", "old-pass", "13800000000");
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.et_user, "boss");
        type(forget, R.id.et_phone, "13800000000");
        click(forget, R.id.tv_get_yzm);
        // codeSentTo reads the code recorded for this number, so the code has to be requested
        // first.
        type(forget, R.id.et_yzm, codeSentTo("13800000000"));
        // the screen keeps the number once the server has answered that the SMS went out
        await(() -> "13800000000".equals(field(forget, "Phone")));
        click(forget, R.id.ll_next);

        // A one-element array lets the lambda keep the intent it polls for, because a local
        // captured by a lambda must be effectively final.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(forget).getNextStartedActivity()) != null);
        assertEquals(ResetActivity.class.getName(), next[0].getComponent().getClassName());

        ResetActivity reset = Robolectric.buildActivity(ResetActivity.class, next[0]).setup().get();
        type(reset, R.id.et_new_psd, "new-pass");
        type(reset, R.id.et_new_psd_to, "new-pass");
        click(reset, R.id.ll_reset);
        await(reset::isFinishing);
        // This reads the object addUser returned, so it passes only if the reset updates that
        // stored object in place.
        assertEquals("new-pass", user.get("PassWord").getAsString());
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongCodeIsRefused() {
        addUser("boss", "old-pass", "13800000000");
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.et_user, "boss");
        type(forget, R.id.et_phone, "13800000000");
        click(forget, R.id.tv_get_yzm);
        String code = codeSentTo("13800000000");
        // Types a value that can never be the real code: 000000 normally, or 111111 when the sent
        // code happens to be 000000.
        type(forget, R.id.et_yzm, code.equals("000000") ? "111111" : "000000");
        click(forget, R.id.ll_next);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(forget).getNextStartedActivity());
    }

    @Test
    public void emptyUserNameIsRefusedBeforeAnyRequest() {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.et_phone, "13800000000");
        type(forget, R.id.et_yzm, "123456");
        click(forget, R.id.ll_next);
        // The toast is checked right after the click with no await, so the empty-name refusal has
        // to happen synchronously, before any request goes out.
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(forget).getNextStartedActivity());
    }

    @Test
    public void differentConfirmationIsRefused() {
        // Built with no intent from the forget screen; "new-pas" differs from "new-pass" only by
        // its last character.
        ResetActivity reset = Robolectric.buildActivity(ResetActivity.class).setup().get();
        type(reset, R.id.et_new_psd, "new-pass");
        type(reset, R.id.et_new_psd_to, "new-pas");
        click(reset, R.id.ll_reset);
        assertEquals("新密码与确认新密码不相同", ShadowToast.getTextOfLatestToast());
    }
}
