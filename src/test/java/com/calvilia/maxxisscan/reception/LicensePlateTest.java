/*
 * Tests the licence plate keyboard. Keys are tapped by looking up each label's position in the
 * string array behind its grid. The done key either finishes with the plate as the result or
 * refuses a plate that is too short with a toast.
 */
package com.calvilia.maxxisscan.reception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.LicensePlateActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The licence plate keyboard: province, letter and digit keys make the plate handed back to the consumption order. */
public class LicensePlateTest extends AppTestBase {
    /**
     * Built fresh before each test, with type 1 in its intent.
     */
    private LicensePlateActivity keyboard;

    @Before
    public void openKeyboard() {
        loginAs(addUser("shop1", "123456", "13800000001"));
        // as the consumption order's plate field opens it
        keyboard = Robolectric.buildActivity(LicensePlateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LicensePlateActivity.class).putExtra("type", 1)).setup().get();
    }

    private void tap(int grid, int keys, String key) {
        // A label missing from the array gives indexOf -1, so the tap would use position -1.
        int position = Arrays.asList(RuntimeEnvironment.getApplication().getResources().getStringArray(keys)).indexOf(key);
        ((GridView) keyboard.findViewById(grid)).performItemClick(null, position, position);
    }

    private void type(String letter, String digits) {
        // The province is always 沪, then one letter, then one digit key per character of digits.
        tap(R.id.gv_lp_sf, R.array.lp_sf_one, "沪");
        tap(R.id.gv_lp_zm, R.array.lp_zm, letter);
        for (char d : digits.toCharArray()) {
            tap(R.id.gv_lp_sz, R.array.lp_sz_one, String.valueOf(d));
        }
    }

    @Test
    public void typedPlateGoesBackToTheOrder() {
        type("A", "123456");
        // 沪, A and six digits make eight characters. One delete drops the last digit, leaving
        // 沪A12345.
        keyboard.findViewById(R.id.ll_lp_delete).performClick(); // one digit too many

        keyboard.findViewById(R.id.tv_lp_wc).performClick();

        assertTrue(keyboard.isFinishing());
        // The plate is returned under "cph" with result code 9.
        assertEquals(9, shadowOf(keyboard).getResultCode());
        assertEquals("沪A12345", shadowOf(keyboard).getResultIntent().getStringExtra("cph"));
    }

    @Test
    public void shortPlateIsRefused() {
        // 沪A123 is five characters, so it is refused and the keyboard stays open.
        type("A", "123");

        keyboard.findViewById(R.id.tv_lp_wc).performClick();

        assertEquals("车牌号不合法!", ShadowToast.getTextOfLatestToast());
        assertTrue(!keyboard.isFinishing());
    }
}
