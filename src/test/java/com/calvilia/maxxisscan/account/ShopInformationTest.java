/*
 * Supplies a fixed location fix through LocationClient.setLocation and opens the shop information
 * form. Two submissions are refused first, one for a 10-digit mobile and one for a start time
 * later than the end time. A valid submission then saves a record in the server's shopinfos table.
 * A second instance of the screen must load that record read-only while it is under review. The
 * location fix is static, so noFix clears it after each test.
 */
package com.calvilia.maxxisscan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.ShopInformationActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shop information (门店信息, from the person page): the form is checked, sent for review, then shown read-only. */
public class ShopInformationTest extends AccountTestBase {

    @After
    public void noFix() {
        LocationClient.setLocation(null);
    }

    /**
     * Clicks the given view to open its picker, sets hour:00, confirms, and idles the main looper
     * so the chosen time reaches the form before the next step; hour 18 is later saved as 18:00.
     */
    private void pickTime(ShopInformationActivity a, int id, int hour) {
        click(a, id);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String text(ShopInformationActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void shopInformationIsCheckedSentForReviewAndShownBack() {
        grantLoginPermissions();
        loginAs(addUser("boss", "123456", "13800000000"));
        LocationClient.setLocation(new BDLocation(31.238, 121.482, new Address("上海市", "上海市", "黄浦区", "人民大道200号")));
        ShopInformationActivity a = Robolectric.buildActivity(ShopInformationActivity.class).setup().get();
        await(() -> !text(a, R.id.et_xxdz).isEmpty());
        // The address is the fix's province, city, district and street joined with no separators.
        assertEquals("上海市上海市黄浦区人民大道200号", text(a, R.id.et_xxdz));
        // nothing sent yet: no review, so nothing to send again
        assertFalse(a.findViewById(R.id.tv_cxtj).isShown());

        // "1390000000" has only 10 digits, which trips the 11-digit check below.
        type(a, R.id.et_sjh, "1390000000");
        type(a, R.id.et_rxdh, "021-12345678");
        click(a, R.id.tv_tj);
        assertEquals("请填写11位手机号", ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_sjh, "13900000000");
        click(a, R.id.ll_ssq);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(text(a, R.id.tv_update_customer_area).isEmpty());
        pickTime(a, R.id.tv_kssj, 18);
        // A start at 18 and an end at 9 puts the start after the end, so submission is refused.
        pickTime(a, R.id.tv_jssj, 9);
        click(a, R.id.tv_tj);
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());

        // Moving the end to 21 gives 18:00 to 21:00, which is accepted and saved.
        pickTime(a, R.id.tv_jssj, 21);
        click(a, R.id.tv_tj);
        await(a::isFinishing);
        JsonObject info = server.store.find("shopinfos", "WCustId", "S1");
        assertEquals("13900000000", info.get("Mobile").getAsString());
        assertEquals("18:00", info.get("BankingHoursStart").getAsString());
        assertEquals("21:00", info.get("BankingHoursEnd").getAsString());
        // The saved Province must match what the form displayed, not a fixed value.
        assertEquals(text(a, R.id.tv_update_customer_province), info.get("Province").getAsString());

        // A fresh instance loads the saved record from the server instead of the location fix.
        ShopInformationActivity again = Robolectric.buildActivity(ShopInformationActivity.class).setup().get();
        await(() -> "审核中".equals(text(again, R.id.tv_shnr)));
        assertEquals("13900000000", text(again, R.id.et_sjh));
        assertFalse(again.findViewById(R.id.et_sjh).isEnabled());
        // under review it can't be sent again
        assertTrue(again.findViewById(R.id.tv_shnr).isShown());
        assertFalse(again.findViewById(R.id.tv_cxtj).isShown());
    }
}
