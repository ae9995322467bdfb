/*
 * Drives ChangeBindPhoneActivity against the test server. A logged-in user types a new number,
 * asks for the SMS code, reads that code from the server's store through codeSentTo, and submits.
 * A free number finishes the screen and changes the user's Mobile in the store. A number held by
 * another user leaves the screen open and the old number in place. Submitting with no code is
 * refused on the device.
 */
package com.calvilia.maxxisscan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.ChangeBindPhoneActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Change the bound phone: the new number with its SMS code; a number bound to another account is refused. */
public class ChangeBindPhoneTest extends AccountTestBase {

    @Test
    public void newNumberIsBound() {
        JsonObject boss = addUser("boss", "123456", "13800000000");
        loginAs(boss);
        ChangeBindPhoneActivity a = Robolectric.buildActivity(ChangeBindPhoneActivity.class).setup().get();
        type(a, R.id.et_phone, "13911112222");
        click(a, R.id.tv_get_yzm);
        type(a, R.id.et_yzm, codeSentTo("13911112222"));
        click(a, R.id.ll_complete);
        // The finish comes only after the server's answer arrives, so it is awaited instead of
        // asserted at once.
        await(a::isFinishing);
        // addUser returns the record the server stores, so this reads the change the server made
        // to it.
        assertEquals("13911112222", boss.get("Mobile").getAsString());
        assertEquals("换绑成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void numberOfAnotherAccountIsRefused() {
        JsonObject boss = addUser("boss", "123456", "13800000000");
        // A second user already holds the number the boss asks to move to.
        addUser("clerk1", "abcdef", "13911112222");
        loginAs(boss);
        ChangeBindPhoneActivity a = Robolectric.buildActivity(ChangeBindPhoneActivity.class).setup().get();
        type(a, R.id.et_phone, "13911112222");
        click(a, R.id.tv_get_yzm);
        type(a, R.id.et_yzm, codeSentTo("13911112222"));
        click(a, R.id.ll_complete);
        // The refusal text comes from the server's answer, which arrives later, hence the await.
        await(() -> "该手机号已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals("13800000000", boss.get("Mobile").getAsString());
    }

    @Test
    public void emptyCodeIsRefused() {
        loginAs(addUser("boss", "123456", "13800000000"));
        ChangeBindPhoneActivity a = Robolectric.buildActivity(ChangeBindPhoneActivity.class).setup().get();
        type(a, R.id.et_phone, "13911112222");
        // No code was requested or typed, so the check runs before any request; the toast is there
        // at once, with no await.
        click(a, R.id.ll_complete);
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
