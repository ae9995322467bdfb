/*
 * Opens add car for a customer and taps the plate field, which starts the plate keyboard for
 * result. The test first keys a plate that is one digit short, then a full one, and checks that
 * the plate lands back in the form. The two activities are built separately, so the keyboard's
 * result is handed to add car with receiveResult.
 */
package com.calvilia.maxxisscan.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.LicensePlateActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.AddCarActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Add car -> plate keyboard: province, letter and digits are keyed in; a plate too short is refused, a whole one goes back. */
public class LicensePlateKeyboardTest extends AppTestBase {

    @Test
    public void keyedPlateReachesTheCarForm() {
        loginAs(addUser("boss", "123456", "13800000000"));
        Customer customer = new Customer();
        // Only the consumer id is set on the customer, and the form opens with just that.
        customer.setConsumerId("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCarActivity.class);
        intent.putExtra("customer", customer);
        AddCarActivity add = Robolectric.buildActivity(AddCarActivity.class, intent).setup().get();
        // Idling lets posted start-up work finish before the plate field is checked and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        assertReachable(add.findViewById(R.id.tv_car_cph));
        add.findViewById(R.id.tv_car_cph).performClick();
        ShadowActivity.IntentForResult open = shadowOf(add).getNextStartedActivityForResult();
        LicensePlateActivity keys = Robolectric.buildActivity(LicensePlateActivity.class, open.intent).setup().get();

        GridView provinces = keys.findViewById(R.id.gv_lp_sf);
        GridView letters = keys.findViewById(R.id.gv_lp_zm);
        GridView digits = keys.findViewById(R.id.gv_lp_sz);
        shadowOf(Looper.getMainLooper()).idle();
        // Every control the test touches, including back and done, must be reachable before any
        // key is pressed.
        for (View v : new View[]{keys.findViewById(R.id.iv_left), provinces, letters, digits, keys.findViewById(R.id.tv_lp_wc)}) {
            assertReachable(v);
        }
        shadowOf(provinces).performItemClick(2); // 沪
        shadowOf(letters).performItemClick(3); // D
        // One province, one letter and four digits make six characters; done refuses this with a
        // toast and leaves the keyboard open.
        for (int i = 0; i < 4; i++) {
            shadowOf(digits).performItemClick(7); // 8
        }
        keys.findViewById(R.id.tv_lp_wc).performClick();
        assertEquals("车牌号不合法!", ShadowToast.getTextOfLatestToast());
        assertFalse(keys.isFinishing());

        // A fifth digit makes seven characters, which done accepts, finishing with result code 19.
        shadowOf(digits).performItemClick(7);
        keys.findViewById(R.id.tv_lp_wc).performClick();
        assertEquals(19, shadowOf(keys).getResultCode());
        shadowOf(add).receiveResult(open.intent, 19, shadowOf(keys).getResultIntent());
        // The form shows the plate assembled from the keys in the order they were pressed.
        assertEquals("沪D88888", ((TextView) add.findViewById(R.id.tv_car_cph)).getText().toString());
        // the title bar's back closes the form with result 13
        assertReachable(add.findViewById(R.id.iv_left));
        add.findViewById(R.id.iv_left).performClick();
        assertEquals(13, shadowOf(add).getResultCode());
    }
}
