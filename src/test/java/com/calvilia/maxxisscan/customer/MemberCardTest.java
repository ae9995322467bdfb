/*
 * Checks the member card screen using a card written by MemberCardRenewTest.storeCard. One test
 * opens the screen in type 2 with only the card id and waits for the code, balance and end date to
 * load. It then checks that the renew button is refused once ISContinueCard is 0. The other opens
 * it in type 1 with the card object on an APOS A8 model and checks the text the Printer singleton
 * received.
 */
package com.calvilia.maxxisscan.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.customer.MemberCardActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import com.landicorp.android.eptapi.device.Printer;

/** The member card screen: the stored card is shown (opened by id, as after payment); a card whose package stopped renewals is not renewed; the card prints. */
public class MemberCardTest extends AppTestBase {

    @Test
    public void cardIsShownAndStoppedPackageIsNotRenewed() {
        loginAs(addUser("boss", "123456", "13800000000"));
        JsonObject consumer = MemberCardDealtTest.storeConsumer();
        JsonObject card = MemberCardRenewTest.storeCard(consumer);
        // Set to 0 on the returned object before the screen fetches the card by id.
        card.addProperty("ISContinueCard", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberCardActivity.class);
        intent.putExtra("type", 2);
        // With only an id, the screen has to fetch the card itself, hence the wait for the code
        // below.
        intent.putExtra("memberCardId", card.get("Id").getAsString());
        intent.putExtra("methodOfPayment", 0);
        intent.putExtra("customer", new Gson().fromJson(consumer, Customer.class));
        intent.putExtra("saleName", "");
        MemberCardActivity screen = Robolectric.buildActivity(MemberCardActivity.class, intent).setup().get();
        TextView code = screen.findViewById(R.id.tv_mc_hykh);
        waitFor(() -> "MN0001".equals(code.getText().toString()));
        // The balance shows the recharge of 100.00 alone; the 10 given is not added.
        assertEquals("100.00", ((TextView) screen.findViewById(R.id.tv_mc_knye)).getText().toString());
        assertEquals("2027-01-01", ((TextView) screen.findViewById(R.id.tv_mc_dqsj)).getText().toString());

        screen.findViewById(R.id.ll_member_card_xk).performClick();
        assertEquals("会员卡套餐已停用!", ShadowToast.getTextOfLatestToast());
        // Nothing was started, so the refusal stops the flow before the renewal screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void cardIsPrintedOnTheLandiTerminal() {
        loginAs(addUser("boss", "123456", "13800000000"));
        JsonObject consumer = MemberCardDealtTest.storeConsumer();
        JsonObject card = MemberCardRenewTest.storeCard(consumer);
        ShadowBuild.setModel("APOS A8");
        // Resets the shared printer's collected text and error code, so earlier tests leave
        // nothing behind.
        Printer.getInstance().clear();
        Printer.getInstance().setErrorCode(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberCardActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("memberCard", new Gson().fromJson(card, MemberCard.class));
        intent.putExtra("customer", new Gson().fromJson(consumer, Customer.class));
        MemberCardActivity screen = Robolectric.buildActivity(MemberCardActivity.class, intent).setup().get();
        waitFor(() -> "MN0001".equals(((TextView) screen.findViewById(R.id.tv_mc_hykh)).getText().toString()));

        // The title bar's print button must be visible on this model before it is clicked.
        assertTrue(screen.findViewById(R.id.iv_right).isShown());
        screen.findViewById(R.id.iv_right).performClick();
        waitFor(() -> Printer.getInstance().getPrintedText().contains("会员卡号:MN0001\n"));
        // The printed item shows the card's own 3 units.
        assertTrue(Printer.getInstance().getPrintedText().contains("洗车 x3\n"));
    }
}
