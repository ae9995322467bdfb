package com.calvilia.maxxisscan.reception;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.receptioncar.ReceptionCarActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Reception by plate (接车): a found customer's page, or the buttons for a plate no customer has, never both. */
public class ReceptionCarTest extends ReceptionTestSupport {

    /** The plate typed on the plate keyboard page the screen opens (request 29). */
    private ReceptionCarActivity lookUp(String plate) {
        loginAs(addUser("shop1", "123456", "13800000001"));
        ReceptionCarActivity screen = Robolectric.buildActivity(ReceptionCarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReceptionCarActivity.class).putExtra("carCode", "")).setup().get();
        screen.findViewById(R.id.et_rc_cph).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, 29, new Intent().putExtra("cph", plate));
        return screen;
    }

    @Test
    public void anUnknownPlateShowsNoCustomerPage() {
        ReceptionCarActivity screen = lookUp("沪Z99999");
        waitFor(() -> screen.findViewById(R.id.fl_rc_context).getVisibility() == View.GONE);
        assertTrue(screen.findViewById(R.id.btn_rc_tjkh).isShown()); // 添加客户
        assertFalse(screen.findViewById(R.id.ll_rc_consumption_order).isShown()); // the customer's 消费下单
        assertFalse(screen.findViewById(R.id.rb_rc_hyk).isShown());
    }

    @Test
    public void aCustomersPlateShowsNoButtonsForAnUnknownOne() {
        storeCar(storeConsumer().get("ConsumerId").getAsString());
        ReceptionCarActivity screen = lookUp("沪A12345");
        waitFor(() -> screen.findViewById(R.id.ll_rc_noData).getVisibility() == View.GONE);
        assertTrue(screen.findViewById(R.id.ll_rc_consumption_order).isShown());
        assertFalse(screen.findViewById(R.id.btn_rc_tjkh).isShown());
        assertFalse(screen.findViewById(R.id.btn_rc_xfkd).isShown());
    }

    @Test
    public void aDisabledCustomersPlateShowsNoReceptionMenu() {
        storeCar(storeConsumer("Status", "0").get("ConsumerId").getAsString()); // 停用
        ReceptionCarActivity screen = lookUp("沪A12345");
        waitFor(() -> "客户已被停用!".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.findViewById(R.id.menu).isShown()); // the floating menu of the customer's pages
    }
}
