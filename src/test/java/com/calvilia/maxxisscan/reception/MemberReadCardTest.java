/*
 * Drives the member-card reading screen under Robolectric. A card number arrives either from a
 * swipe on the magnetic reader or typed into the code field. Rows stored in server.store resolve
 * that number to a customer, and the screen then starts the card consumption page for that
 * customer. Each test stores its rows before acting, then checks the intent the screen started or
 * the toast it showed.
 */
package com.calvilia.maxxisscan.reception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.MemberCardConsumptionActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.MemberReadCardActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.google.gson.JsonObject;
import com.landicorp.android.eptapi.device.MagCardReader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Member-card consumption: the swiped card finds its owner, whose card consumption page opens. */
public class MemberReadCardTest extends AppTestBase {
    /**
     * Rebuilt by openReader before every test through setup(), so each test gets a created,
     * started and resumed screen of its own.
     */
    private MemberReadCardActivity screen;

    @Before
    public void openReader() {
        // Logs in before the activity is built, so anything the screen loads while it is being
        // created already runs as this shop user.
        loginAs(addUser("shop1", "123456", "13800000001"));
        // as the consumption order's 会员卡消费 opens it
        screen = Robolectric.buildActivity(MemberReadCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemberReadCardActivity.class)).setup().get();
    }

    @Test
    public void swipedCardOpensItsOwnersCardConsumption() {
        // This consumer has no membercards row, so the swipe can only reach the owner through the
        // consumer's own CardCode.
        JsonObject consumer = new JsonObject();
        consumer.addProperty("ConsumerName", "李四");
        consumer.addProperty("CardCode", "VIP0001");
        consumer.addProperty("ShopId", "S1");
        consumer.addProperty("Status", "1");
        // insert fills in this object's ConsumerId; typedCardNumberOpensThatCard reads the same
        // field back to link a second card.
        server.store.insert("consumers", "ConsumerId", consumer);

        MagCardReader.getInstance().swipe("VIP0001");

        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line still finds it; calling get inside waitFor would consume it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MemberCardConsumptionActivity.class.getName(), next.getComponent().getClassName());
        // The consumption page receives type 2 and the whole Customer as a Serializable extra, so
        // the owner's name can be read straight from the intent.
        assertEquals(2, next.getIntExtra("type", 0));
        assertEquals("李四", ((Customer) next.getSerializableExtra("customer")).getConsumerName());

        // the consumption page is in front: the reader behind it no longer takes cards
        assertTrue(!MagCardReader.getInstance().isSearching());
        // The first launch has already been taken off the queue, so if this second swipe started
        // anything the null check below would fail; idling the main looper first lets any posted
        // reaction to the swipe run.
        MagCardReader.getInstance().swipe("VIP0001");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void emptyCardNumberIsRefused() {
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing is typed, so the code field is still empty when confirm is pressed and no lookup
        // starts.
        assertReachable(screen.findViewById(R.id.btn_member_read_card_qd));
        screen.findViewById(R.id.btn_member_read_card_qd).performClick();

        assertEquals("会员卡号不能为空!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void typedCardNumberOpensThatCard() {
        JsonObject consumer = new JsonObject();
        consumer.addProperty("CardCode", "VIP0001"); // the owner's stored card
        consumer.addProperty("ShopId", "S1");
        consumer.addProperty("Status", "1");
        // The typed code VIP0002 exists only in membercards, tied to this consumer by ConsumerId,
        // so the Customer must carry the typed code rather than the owner's stored VIP0001.
        server.store.insert("consumers", "ConsumerId", consumer);
        JsonObject card = new JsonObject();
        card.addProperty("CardCode", "VIP0002"); // another card of the same owner
        card.addProperty("ConsumerId", consumer.get("ConsumerId").getAsString());
        server.store.insert("membercards", "Id", card);

        ((android.widget.EditText) screen.findViewById(R.id.et_member_read_card_code)).setText("VIP0002");
        screen.findViewById(R.id.btn_member_read_card_qd).performClick();

        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("VIP0002", ((Customer) shadowOf(screen).getNextStartedActivity().getSerializableExtra("customer")).getCardCode());
    }

    @Test
    public void titleBarBackLeaves() {
        // Runs pending main-looper work so the layout has settled before the back arrow is checked
        // for reachability.
        shadowOf(Looper.getMainLooper()).idle();
        assertReachable(screen.findViewById(R.id.iv_left));
        screen.findViewById(R.id.iv_left).performClick();

        // isFinishing proves finish() was called, whether or not the activity has been destroyed
        // yet.
        assertTrue(screen.isFinishing());
    }
}
