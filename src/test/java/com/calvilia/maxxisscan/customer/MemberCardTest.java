package com.calvilia.maxxisscan.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.customer.MemberCardActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The member card screen as the settlement opens it (by card id): the stored card is shown; a card whose package stopped renewals is not renewed. */
public class MemberCardTest extends AppTestBase {

    @Test
    public void cardIsShownAndStoppedPackageIsNotRenewed() {
        loginAs(addUser("boss", "123456", "13800000000"));
        JsonObject consumer = MemberCardDealtTest.storeConsumer();
        JsonObject card = MemberCardRenewTest.storeCard(consumer);
        card.addProperty("ISContinueCard", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberCardActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("memberCardId", card.get("Id").getAsString());
        intent.putExtra("methodOfPayment", 0);
        intent.putExtra("customer", new Gson().fromJson(consumer, Customer.class));
        intent.putExtra("saleName", "");
        MemberCardActivity screen = Robolectric.buildActivity(MemberCardActivity.class, intent).setup().get();
        TextView code = screen.findViewById(R.id.tv_mc_hykh);
        waitFor(() -> "MN0001".equals(code.getText().toString()));
        assertEquals("100.00", ((TextView) screen.findViewById(R.id.tv_mc_knye)).getText().toString());
        assertEquals("2027-01-01", ((TextView) screen.findViewById(R.id.tv_mc_dqsj)).getText().toString());

        screen.findViewById(R.id.ll_member_card_xk).performClick();
        assertEquals("会员卡套餐已停用!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
